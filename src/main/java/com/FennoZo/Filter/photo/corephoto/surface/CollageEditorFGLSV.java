/*
 * Edits a collage of image parts composed in an offscreen framebuffer. addOverlays creates one
 * part overlay per file, each on its own texture unit, and loadOverlays sizes and loads them
 * before notifying the listener. drawFrame draws the background on screen, then draws background,
 * parts and a border around the selected part into the framebuffer, and finally draws the result
 * on screen through fboToScreenOverlay. setOperation applies filters to every part, and
 * setBgOperation applies them to that final screen pass.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.FBOBgOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartFOverlay;

import java.io.File;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {

    private static final String TAG = "CollageEditorFGLSV";

    protected Overlay fboBorderOverlay;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
    }

    @Override
    public void addOverlays(final File filePaths[]) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // A null array adds nothing, and a null file still adds a part with a null path.
                for (int i = 0;  filePaths!= null && i < filePaths.length; i++) {

                    String filePath = null;
                    if (filePaths[i] != null) {
                        filePath = filePaths[i].getAbsolutePath();
                    }
                    // Parts take consecutive units from startTextureId, e.g. the third part added
                    // lands on startTextureId + 2.
                    int textureId = overlays.size() + startTextureId;
                    Overlay overlay = new PartFOverlay(filePath, (int) surWidth, (int) surHeight, textureId);
                    overlays.add(overlay);
                    // The first part stays current however many are added.
                    curOverlay = (OpenGLOverlay) overlays.get(0);
                }
            }
        });
    }

    @Override
    public void drawFrame() {

        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();

        // Everything drawn from here until the unbind lands in the framebuffer, not on screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw(); // drawing into fbo

        for (int i = 0; i < overlays.size(); i++) {
            Overlay overlay = (Overlay) overlays.get(i);
            overlay.draw();  // drawing into fbo

            // Skipped while a capture is pending, so a frame drawn for capture carries no
            // selection border.
            if (!requestToCapture && selectedOverlay == overlay) {
                // draw border for selected part
                fboBorderOverlay.setDisplayHeight(surHeight);
                // The border takes the selected part's display size, transform and image size so
                // it lies over that part.
                fboBorderOverlay.setDisplayWidth(surWidth);
                // transformation
                fboBorderOverlay.setCenterX(selectedOverlay.getCenterX());
                fboBorderOverlay.setCenterY(selectedOverlay.getCenterY());
                fboBorderOverlay.setScaleX(selectedOverlay.getScaleX());
                fboBorderOverlay.setScaleY(selectedOverlay.getScaleY());
                fboBorderOverlay.setAngle(selectedOverlay.getAngle());

                fboBorderOverlay.setWidthRatio(selectedOverlay.getWidthRatio());
                fboBorderOverlay.setHeightRatio(selectedOverlay.getHeightRatio());
                fboBorderOverlay.setImageWidth(selectedOverlay.getImageWidth());
                fboBorderOverlay.setImageHeight(selectedOverlay.getImageHeight());
                // border properties
                ((FBOBgOverlay) fboBorderOverlay).setBorderThickness(10.0F);
                // Drawn with a fixed thickness of 10, right after its part and before the parts
                // that follow.
                fboBorderOverlay.draw(); // drawing into fbo
            }
        }

        // Back to the default framebuffer before the composed result is drawn on screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboToScreenOverlay.draw(); // drawing on screen
    }

    @Override
    public void loadOverlays() {
        queueEvent(new Runnable() {

            public void run() {

                for (Iterator iterator = overlays.iterator(); iterator.hasNext(); ) {
                    Overlay overlay = (Overlay) iterator.next();
                    overlay.updateWH((int) surWidth, (int) surHeight);
                    overlay.load();
                }
                // Fires on the GL thread, only after every part has been sized and loaded.
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        int[] maxTextureUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
        maxNumOfText = maxTextureUnits[0];
        // Up to 8 units: FBO on 3, parts from 4. More units: FBO, text and sticker on the top
        // three, so the parts from 4 get every unit between (nine parts on sixteen units).
        if (maxNumOfText <= 8) {
            fboTextureId = 3;
            startTextureId = fboTextureId + 1;
        } else {
            fboTextureId = maxNumOfText - 1;
            textTextureId = fboTextureId - 1;
            stickerTextureId = fboTextureId - 2;
            startTextureId = 4;
        }
        // The unit ids are already set when the base setup runs.
        super.onSurfaceCreated(gl, config);

        fboBorderOverlay = new FBOBgOverlay();
    }

    public void setBgOperation(final IOperation ops[]) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                // These act on the final screen pass, so they reach the whole composed image,
                // background included.
                fboToScreenOverlay.setOperations(ops);
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final IOperation ops[]) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                // Every part gets the same operations array.
                for (int i = 0; i < overlays.size(); i++) {
                    ((OpenGLOverlay) overlays.get(i)).setOperations(ops);
                }
                requestRender();
            }
        });
    }
}
