/*
 * Draws a collage whose parts can have curved shapes by masking with the stencil buffer.
 * setCollage renders the ICurve's paths into a one-byte-per-pixel bitmap, uploads it as the
 * stencil overlay's texture and keeps a copy of its bytes for hit tests. drawFrame first writes
 * part numbers and a selection mark into the stencil, then draws each photo only where its number
 * was written. Touches, border changes and drawBorderMark use the bitmap, canvas and curve that
 * setCollage creates, so setCollage must run before them.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartSOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.StencilOverlay;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {

    protected static final String TAG = "CollageSGLSV";
    protected StencilOverlay stencilOverlay;
    protected BackgroundOverlay photoBgOverlay;

    /**
     * Texture unit holding the collage mask, set in onSurfaceCreated.
     */
    protected int stencilTextureId;
    protected int curIndex;

    private ICurve curCurve;

    protected float borderWidth = CfManager.getInstantce().getPrefValue(
            "PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);

    /**
     * Set at the end of setCollage; until then it stays 0, and drawFrame's part loops draw
     * nothing.
     */
    private int partCount;
    /**
     * Surface-sized ALPHA_8 mask, created in setCollage and redrawn in place through collageCanvas
     * by drawBorderMark and updateBorderWidth.
     */
    private Bitmap collageBitmap;
    private Canvas collageCanvas;
    /**
     * Copy of the mask bytes, one per pixel in row order, used to find the touched part.
     */
    private ByteBuffer bitmapBuffer;

    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        curIndex = -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Unit 1 is for text and unit 2 for the mask. With more than 8 units, stickers get 4 and
        // parts start at 5; otherwise parts start at 4, and addOverlays gives part i the unit
        // startTextureId + i.
        int temps[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, temps, 0);
        maxNumOfText = temps[0];
        textTextureId = 1;
        stencilTextureId = 2;
        if (maxNumOfText > 8) {
            stickerTextureId = 4;
            startTextureId = 5;
        } else {
            startTextureId = 4;
        }

        stencilOverlay = new StencilOverlay(stencilTextureId);
        photoBgOverlay = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();

        // The stencil is cleared to 0 each frame, so pixels outside every part match no part and
        // show only the surface background.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // write each part's number into the stencil buffer only
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        // Part i writes reference i wherever the stencil overlay produces fragments while set to
        // i/256 (part 3: value 3, 3/256). GL_ALWAYS with REPLACE overwrites any earlier value.
        for (int i = 1; i <= partCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE,
                    GLES20.GL_REPLACE);
            stencilOverlay.setIValue(1.0f * i / 256.0f);
            stencilOverlay.draw();
        }
        if (curIndex != -1 && !requestToCapture) {
            // Value 255 marks the selection border, above any part number.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 255, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE,
                    GLES20.GL_REPLACE);
            stencilOverlay.setIValue(255.0f / 256.0f);
            stencilOverlay.draw();
        }

        // Color writes are restored; from here on the stencil only gates drawing.
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        // GL_EQUAL limits drawing to pixels tagged i. Gray fills them first; a part with no
        // overlay at list position i − 1 stays gray, and any other part is covered by its own
        // background color and, when it has an image, its photo.
        for (int i = 1; i <= partCount; i++) {
            photoBgOverlay.setColor(0xFF888888);
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            photoBgOverlay.draw();
            int pos = i - 1;
            if (pos < overlays.size()) {
                PartSOverlay overlay = (PartSOverlay) overlays.get(pos);
                photoBgOverlay.setColor(overlay.getBgColor());
                photoBgOverlay.draw();
                if (overlay.getImagePath() != null) {
                    overlay.draw();
                }
            }
        }

        // The border is painted red over stencil value 255, and skipped while capturing.
        if (curIndex != -1 && !requestToCapture) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 255, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            photoBgOverlay.setColor(0xFFFF0000);
            photoBgOverlay.draw();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);

    }

    /**
     * The curve is stored at once and the mask is built on the GL thread at the current surface
     * size; at 1080×1920 the bitmap and the buffer each hold 2,073,600 bytes. partCount is set
     * last, after the upload, and calling this again replaces the bitmap, canvas and buffer.
     */
    public void setCollage(final ICurve collage) {
        curCurve = collage;
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int surWidth = (int) CollageEditorSGLSV.this.surWidth;
                int surHeight = (int) CollageEditorSGLSV.this.surHeight;
                collageBitmap = Bitmap.createBitmap(surWidth, surHeight,
                        Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);
                collageCanvas = new Canvas(collageBitmap);
                collage.setBorderWidth(borderWidth);
                collage.initPaths(surWidth, surHeight);
                collage.drawPaths(collageCanvas);
                if (curIndex != -1) {
                    collage.drawBorder(collageCanvas, curIndex);
                }
                stencilOverlay.updateWH(surWidth, surHeight);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();

                bitmapBuffer = ByteBuffer.allocate(surWidth * surHeight);
                // copyPixelsToBuffer fills the buffer from position 0, which gives the byte layout
                // the touch lookup indexes by x + y × width.
                collageBitmap.copyPixelsToBuffer(bitmapBuffer);
                partCount = collage.getPartCount();
            }
        });
    }

    /**
     * Redraws the current curve's paths, plus the selected part's border when one is selected,
     * into the existing canvas, then re-uploads the mask and requests a frame. Callers run it only
     * when curIndex changes.
     */
    private void drawBorderMark() {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int surWidth = (int) CollageEditorSGLSV.this.surWidth;
                int surHeight = (int) CollageEditorSGLSV.this.surHeight;
                Utils.printLog(TAG, "drawBorderMark-> width:" + surWidth
                        + " height:" + surHeight);
                curCurve.drawPaths(collageCanvas);
                if (curIndex != -1) {
                    curCurve.drawBorder(collageCanvas, curIndex);
                }
                stencilOverlay.updateWH(surWidth, surHeight);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }

    /**
     * Hands paths, in order, to overlays with no image and stops when the paths run out; paths [x]
     * with overlays [a, empty, empty] fill only the second.
     */
    public void fillImageForEmptyOverlays(final String[] extraPaths) {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int pos = 0;
                for (Overlay overlay : (List<Overlay>) overlays) {
                    if (overlay.getImagePath() == null
                            && pos < extraPaths.length) {
                        overlay.setImagePath(extraPaths[pos]);
                        overlay.load();
                        pos++;
                    }
                }
            }
        });
    }

    /**
     * Also true for an empty list.
     */
    public boolean isScreenEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    public int getNumOfEmptyOverlays() {
        int num = 0;
        for (Overlay overlay : (List<Overlay>) overlays) {
            if (overlay.getImagePath() == null) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                if (files != null) {
                    String filePath = null;
                    for (int i = 0; i < files.length; i++) {
                        if (files[i] != null) {
                            filePath = files[i].getAbsolutePath();
                        } else {
                            filePath = null;
                        }
                        int textureId = startTextureId + i;
                        PartSOverlay overlay = new PartSOverlay(filePath,
                                (int) surWidth, (int) surHeight, textureId);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        Overlay newSelectedOverlay = textManager
                .getDraggableObjectAtPoint(touchPoint);
        if (newSelectedOverlay == null && stickerManager != null) {

            newSelectedOverlay = stickerManager
                    .getDraggableObjectAtPoint(touchPoint);
        }
        if (newSelectedOverlay != null) {
            if (curIndex != -1) {
                curIndex = -1;
                drawBorderMark();
            }
        } else {
            // the collage bitmap holds part number + 1 at each pixel
            int touchedIndex = (bitmapBuffer.get((int) touchPoint.getX()
                    + (int) touchPoint.getY() * (int) surWidth) & 0x000000FF) - 1;
            // Example: a touch at (10, 2) on a 1080-wide surface reads byte 2170, where a byte of
            // 3 gives part 2 and a byte of 0 gives -1. Results outside the overlay list clear the
            // selection. The touch must lie inside the surface.
            if (touchedIndex < 0 || touchedIndex >= overlays.size()) {
                if (curIndex != -1) {
                    curIndex = -1;
                    drawBorderMark();
                }
            } else {
                newSelectedOverlay = (Overlay) overlays.get(touchedIndex);
                // The mask is redrawn only when the index changes, so repeated touches on the same
                // part don't re-upload it.
                if (curIndex != touchedIndex) {
                    curIndex = touchedIndex;
                    drawBorderMark();
                }
            }
        }
        // The listener and render run only when the selected object changes.
        if (newSelectedOverlay != selectedOverlay) {
            selectedOverlay = newSelectedOverlay;
            if (selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) selectedOverlay).setCurIndex(curIndex);
            }
            listener.onOverlaySelect(selectedOverlay);
            requestRender();
        }
        return newSelectedOverlay;
    }

    @Override
    public void swapOverlays(int toIdx, int fromIdx) {
        // Only the list order changes; nothing is reloaded or re-rendered here. The moved photo
        // stays selected in its new cell, so a tap on the other cell selects anew.
        Collections.swap(overlays, toIdx, fromIdx);
        selectedOverlay = (Overlay) overlays.get(fromIdx);
    }

    public void updateCurrentOverlay(final File file) {
        // The part picked now, even if a touch clears curIndex before the runnable runs.
        final int index = curIndex;
        queueEvent(new Runnable() {

            @Override
            public void run() {
                // The bounds are checked on the GL thread, against the list as it is when the
                // runnable runs.
                if (index >= 0 && index < overlays.size()) {
                    Overlay overlay = (Overlay) overlays.get(index);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.load();
                    }
                }
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * The field changes at once, so getBorderWidth reflects the new value. The mask is then
     * redrawn on the GL thread with the curve's existing paths and the new width.
     */
    public void updateBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int surWidth = (int) CollageEditorSGLSV.this.surWidth;
                int surHeight = (int) CollageEditorSGLSV.this.surHeight;
                curCurve.setBorderWidth(borderWidth);
                curCurve.drawPaths(collageCanvas);
                if (curIndex != -1) {
                    curCurve.drawBorder(collageCanvas, curIndex);
                }
                stencilOverlay.updateWH(surWidth, surHeight);
                stencilOverlay.updateBitmap(collageBitmap);
                stencilOverlay.load();
                requestRender();
            }
        });
    }

    /**
     * Drops the part selection and redraws the mask; selectedOverlay and the listener are left
     * unchanged.
     */
    public void clearBorderMark() {
        if (curIndex != -1) {
            curIndex = -1;
            drawBorderMark();
        }
    }
}
