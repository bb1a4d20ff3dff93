/*
 * Runs a camera preview split into collage parts and shoots the parts one at a time. setCollage
 * draws the layout into a one-byte-per-pixel mask and uploads it as the stencil texture. drawFrame
 * writes each part's number into the stencil buffer, then draws the camera overlay once per part,
 * clipped to that number. captureImage keeps each finished part as a texture on its own unit and
 * advances curIndex; at the last part it hands the whole composed frame to the listener instead.
 * Calls made off the GL thread queue their GL work with queueEvent.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.CollageCameraSOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.StencilOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {

    protected static final String TAG = "CollageSCameraGLSV";

    /**
     * First texture unit for captured parts: part n lives on unit startTextureId + n - 1, chosen
     * in onSurfaceCreated.
     */
    protected int startTextureId;
    protected int stencilTextureId;
    protected StencilOverlay stencilOverlay;
    protected BackgroundOverlay surfaceBgOverlay;
    protected float borderWidth;
    private ByteBuffer bitmapBuffer;
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    /**
     * Captured part bitmaps in capture order; bindTextures relies on that order to pair each with
     * its entry in textureIds.
     */
    private List bitmaps;

    private int partCount;
    /**
     * 1-based index of the part being shot live; parts below it are already stored as textures.
     */
    protected int curIndex;
    private int textureIds[];

    private ICurve curCurve;

    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);

        // Room for 20 captured-part texture ids, indexed by curIndex - 1.
        textureIds = new int[20];
        bitmaps = new ArrayList();
        curIndex = 1;
    }

    /**
     * Puts each stored part back on unit startTextureId + i, the unit drawFrame reads for part i +
     * 1.
     */
    private void bindTextures() {

        int i = 0;
        for (Iterator iterator = bitmaps.iterator(); iterator.hasNext(); ) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + startTextureId + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                i++;
            }
        }
    }

    /**
     * Frees the part bitmaps; the GL texture ids in textureIds are not deleted here.
     */
    private void releaseBitmaps() {

        for (Iterator iterator = bitmaps.iterator(); iterator.hasNext(); ) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                bitmap.recycle();
            }

        }
        bitmaps.clear();
    }

    @Override
    protected void captureImage() {

        if (requestToCapture) {

            // With 4 parts, curIndex 1 to 3 each store one part, and at curIndex 4 the else branch
            // captures the composed frame.
            if (curIndex != curCurve.getPartCount()) {

                Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) surWidth, (int) surHeight);
                // Part curIndex goes to unit startTextureId + curIndex - 1, the same unit
                // drawFrame samples for that part.
                textureIds[curIndex - 1] = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + startTextureId + curIndex - 1, bitmap);
                bitmaps.add(bitmap);

                requestToCapture = false;
                // A null image tells the listener that a part was stored but the collage is not
                // finished.
                listener.onImageReady(null);
                curIndex++;
            } else {
                // curIndex is not advanced here, so later captures keep taking this branch until
                // resetIndex is called.
                Bitmap bitmap = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
                requestToCapture = false;
                listener.onImageReady(bitmap);
                releaseBitmaps();
            }
        }
    }

    @Override
    public void drawFrame() {

        // Latches the newest camera frame into the surface texture before drawing.
        surface.updateTexImage();

        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Pass 1 writes only the stencil, since color and depth writes are off while the mask is
        // drawn.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        for (int i = 1; i <= partCount; i++) {
            // Pixels of part i get stencil value i.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The part number is passed to the overlay scaled into 0..1, e.g. part 2 as 2 / 256 =
            // 0.0078125.
            stencilOverlay.setIValue(i * 1.0F / 256F);
            stencilOverlay.draw();
        }

        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        for (int i = 1; i <= partCount; i++) {
            // Pass 2 draws the camera overlay once per part, limited to pixels whose stencil
            // equals i.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            // Split mode below is i - curIndex: negative for captured parts, zero for the live
            // part, positive for parts to come (curIndex 2 gives part 1 a mode of -1). Part i
            // reads unit startTextureId + i - 1, where captureImage loaded it.
            computeFillRatio();
            curOverlay.setSX(sX);
            curOverlay.setSY(sY);
            curOverlay.setFW(fW);
            curOverlay.setFH(fH);

            ((CollageCameraSOverlay) curOverlay).setSplitMode(i - curIndex);
            ((CollageCameraSOverlay) curOverlay).setInputImageTextureSplit(startTextureId + (i - 1));
            curOverlay.draw();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        int[] maxTextureUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnits, 0);
        maxNumOfText = maxTextureUnits[0];
        // More than 8 units puts parts from unit 7, otherwise from unit 2; the stencil mask sits
        // on unit 1 in both cases.
        if (maxNumOfText > 8) {
            startTextureId = 7;
            stencilTextureId = 1;
        } else {
            startTextureId = 2;
            stencilTextureId = 1;
        }

        stencilOverlay = new StencilOverlay(stencilTextureId);

        surfaceBgOverlay = new BackgroundOverlay();
        curOverlay = new CollageCameraSOverlay();

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Alpha blending lets each overlay composite over what is already drawn.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onSurfaceCreated(gl, config);
    }

    public void resetIndex() {
        curIndex = 1;
    }

    public void setCollage(final ICurve collage) {

        curCurve = collage;
        // Parts shot for the previous layout are freed before the new one is built.
        releaseBitmaps();

        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);

        // Mask and stencil texture are built on the GL thread at the current surface size.
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int width = (int) surWidth;
                int height = (int) surHeight;

                // ALPHA_8 holds one byte per pixel, which is why bitmapBuffer is width * height
                // bytes.
                collageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);
                collageCanvas = new Canvas(collageBitmap);

                collage.setBorderWidth(borderWidth);
                collage.initPaths(width, height);
                collage.drawPaths(collageCanvas);

                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();

                bitmapBuffer = ByteBuffer.allocate(width * height);
                collageBitmap.copyPixelsToBuffer(bitmapBuffer);
                // partCount is set only when this event runs, so drawFrame keeps the old part
                // count until then.
                partCount = collage.getPartCount();
            }
        });
    }

    @Override
    public void setOperation(final IOperation ops[]) {

        if (curOverlay != null) {
            queueEvent(new Runnable() {
                public void run() {
                    curOverlay.setOperations(ops);
                    // Runs on the GL thread after the new operations are set, so captured parts
                    // end up bound to their units.
                    bindTextures();
                }
            });
        }

    }

    public void updateBackground(final int value) {

        // The top byte picks the kind and the low 24 bits carry the payload, e.g. 0x01000005
        // selects pattern 5. Any other top byte changes nothing.
        int valueType = value >> 24 & 255;

        if (valueType == 0) { // color
            surfaceBgOverlay.setColor(value);
            requestRender();
        } else if (valueType == 1) { // pattern

            queueEvent(new Runnable() {
                public void run() {
                    surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(value & 0xFFFFFF)});
                    requestRender();
                }
            });
        }

    }

    /**
     * Needs setCollage to have run first, since it reuses curCurve and collageCanvas and redraws
     * on the existing canvas without calling initPaths again.
     */
    public void updateBorderWidth() {
        borderWidth = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surWidth;
                int height = (int) surHeight;

                curCurve.setBorderWidth(borderWidth);
                curCurve.drawPaths(collageCanvas);

                stencilOverlay.updateWH(width, height);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }
}
