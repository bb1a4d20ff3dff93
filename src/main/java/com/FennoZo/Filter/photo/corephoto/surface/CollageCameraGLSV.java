/*
 * Runs a collage camera in which each part of a layout is filled in turn. Parts already shot show
 * their stored capture, and the current part shows the live camera cropped to that part's shape.
 * Each frame draws a background over the whole surface, then for each part sets a viewport,
 * computes a crop, draws the overlay and a rounded-corner mask. Each capture request stores the
 * current part as a texture and advances curIndex; at the last part the whole view is read back
 * and handed to the listener. A new layout passed through setOperation restarts the sequence.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.CollageCameraOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.MaskOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraGLSV extends CameraGLSV {
    /**
     * Shadows the inherited curOverlay; onSurfaceCreated assigns the same object to both, so
     * superclass code and this class drive one overlay.
     */
    private CollageCameraOverlay curOverlay;
    /**
     * Index of the part being drawn in drawFrame, read by computeFillRatio.
     */
    private int curRenderIndex;
    private ILayout grid;
    protected BackgroundOverlay surfaceBgOverlay;
    /**
     * textIds holds each part's texture-unit offset from GL_TEXTURE0, and textureIds holds the
     * texture names loaded from the captured parts.
     */
    private int[] textIds = new int[20];
    private int[] textureIds = new int[20];
    private List bitmaps = new ArrayList();
    /**
     * Index of the part the next capture fills; parts below it already have stored bitmaps.
     */
    private int curIndex = 0;
    /**
     * Shadows the inherited list; updateBackground reads this one.
     */
    protected List patterns = HelperUtils.loadPatterns(0);
    /**
     * Corner radius as a fraction of the surface width, read once from preferences with 0.02 as
     * the default.
     */
    protected float borderRadius = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    protected MaskOverlay maskOverlay;

    public CollageCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    private void bindTextures() {
        // i advances only on non-null bitmaps, so each stored capture is rebound to the unit and
        // texture name at its position among the non-null ones.
        int i = 0;
        for (Bitmap bitmap : (List<Bitmap>) this.bitmaps) {
            if (bitmap != null) {
                GLES20.glActiveTexture(this.textIds[i] + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[i]);
                i++;
            }
        }
    }

    private void releaseBitmaps() {
        for (Bitmap bitmap : (List<Bitmap>) this.bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.bitmaps.clear();
    }

    @Override
    protected void captureImage() {
        if (this.requestToCapture) {
            // Each part except the last is captured alone and kept as a texture; the listener gets
            // null to mark that a part was stored rather than a finished image.
            if (this.curIndex != this.grid.getPartCount() - 1) {
                RectF viewPort = this.grid.getViewPort(this.curIndex);
                // The viewport fields act as fractions of the surface: left and top give the
                // origin, and right and bottom give the width and height, as in drawFrame.
                Bitmap partBitmap = createBitmapFromGLSurface((int) (viewPort.left * this.surWidth), (int) (viewPort.top * this.surHeight), (int) (this.surWidth * viewPort.right), (int) (this.surHeight * viewPort.bottom));
                this.textureIds[this.curIndex] = OpenGLUtils.loadTexture(this.textIds[this.curIndex] + GLES20.GL_TEXTURE0, partBitmap);
                this.bitmaps.add(partBitmap);
                this.requestToCapture = false;
                this.listener.onImageReady(null);
                this.curIndex++;
                return;
            }
            // The last capture reads the whole view, including earlier parts now drawn from their
            // textures, and then frees the stored bitmaps; curIndex stays where it is until
            // resetIndex is called.
            Bitmap finalBitmap = createBitmapFromGLSurface(0, 0, getWidth(), getHeight());
            this.requestToCapture = false;
            this.listener.onImageReady(finalBitmap);
            releaseBitmaps();
        }
    }

    @Override
    protected void computeFillRatio() {
        // An out-of-range index leaves the previous crop values unchanged.
        if (this.curRenderIndex >= this.grid.getPartCount()) {
            return;
        }
        RectF viewPort = this.grid.getViewPort(this.curRenderIndex);
        float partWidth = this.surWidth * viewPort.right;
        float partHeight = this.surHeight * viewPort.bottom;
        float cropHeight;
        float cropWidth;
        // Crops the camera frame to the part's aspect ratio. Example: camW 720, camH 1280 and a
        // 540x540 part give 1 < 1.78, so cropWidth = 720, cropHeight = 720, fW = 1, fH = 0.5625,
        // sX = 0 and sY = 0.219.
        if (partHeight >= partWidth) {
            if (partHeight / partWidth >= this.camHeight / this.camWidth) {
                cropHeight = this.camHeight;
                cropWidth = partWidth * cropHeight / partHeight;
            } else {
                cropWidth = this.camWidth;
                cropHeight = partHeight * cropWidth / partWidth;
            }
        } else if (!(partWidth / partHeight >= this.camWidth / this.camHeight)) {
            cropHeight = this.camHeight;
            cropWidth = partWidth * cropHeight / partHeight;
        } else {
            cropWidth = this.camWidth;
            cropHeight = partHeight * cropWidth / partWidth;
        }
        // Both ratios stay at most 1 and one of them equals 1, so the crop is the largest centered
        // window of the part's shape.
        this.fW = cropWidth / this.camWidth;
        this.fH = cropHeight / this.camHeight;
        this.sX = (1.0f - this.fW) / 2.0f;
        this.sY = (1.0f - this.fH) / 2.0f;
    }

    @Override
    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The camera frame is latched once and shared by every part drawn in this frame.
        this.surface.updateTexImage();
        // The background is drawn across the full surface before any part viewport is set.
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        this.surfaceBgOverlay.draw();
        for (int i = 0; i < this.grid.getPartCount(); i++) {
            RectF viewPort = this.grid.getViewPort(i);
            this.curRenderIndex = i;
            computeFillRatio();
            this.curOverlay.setSX(this.sX);
            this.curOverlay.setSY(this.sY);
            this.curOverlay.setFW(this.fW);
            this.curOverlay.setFH(this.fH);
            // The split mode is negative for parts already captured, zero for the current part and
            // positive for parts not reached yet.
            this.curOverlay.setSplitMode(i - this.curIndex);
            this.curOverlay.setInputImageTextureSplit(this.textIds[i]);
            float partWidth = viewPort.right * this.surWidth;
            float partHeight = viewPort.bottom * this.surHeight;
            // The top fraction is passed as GL's viewport y, which counts up from the bottom edge
            // of the surface.
            GLES20.glViewport((int) (viewPort.left * this.surWidth), (int) (viewPort.top * this.surHeight), (int) partWidth, (int) partHeight);
            this.curOverlay.draw();
            // The mask receives the part's shorter side as a fraction of its longer one; an
            // 800x400 part gives 0.5 and 1.
            if (partWidth > partHeight) {
                this.maskOverlay.setWH(partHeight / partWidth, 1.0f);
            } else {
                this.maskOverlay.setWH(1.0f, partWidth / partHeight);
            }
            // The radius is rescaled by the part width, so corners stay a fixed fraction of the
            // surface width: 0.02 on a 1080-wide surface with a 540-wide part gives 0.04.
            this.maskOverlay.setRadius((this.borderRadius * this.surWidth) / partWidth);
            this.maskOverlay.draw();
        }
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public String getCurIndexLabel() {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        // Shows the next part counting from one; curIndex 1 of 4 parts gives " 2/4".
        sb.append(this.curIndex + 1);
        sb.append("/");
        sb.append(this.grid.getPartCount());
        return sb.toString();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.maskOverlay = new MaskOverlay();
        CollageCameraOverlay collageCameraOverlay = new CollageCameraOverlay();
        // Both overlay references are set before super.onSurfaceCreated, so the parent finds a
        // non-null overlay and reinitializes it instead of creating a CameraOverlay.
        super.curOverlay = collageCameraOverlay;
        this.curOverlay = collageCameraOverlay;
        super.onSurfaceCreated(gl, config);
        // Devices reporting at most 8 texture units get offsets 2 through 7 for six parts; others
        // get offsets 7 through 17 for eleven parts, and the remaining slots stay 0.
        if (this.maxNumOfText <= 8) {
            int[] ids = this.textIds;
            ids[0] = 2;
            ids[1] = 3;
            ids[2] = 4;
            ids[3] = 5;
            ids[4] = 6;
            ids[5] = 7;
            return;
        }
        int[] ids = this.textIds;
        ids[0] = 7;
        ids[1] = 8;
        ids[2] = 9;
        ids[3] = 10;
        ids[4] = 11;
        ids[5] = 12;
        ids[6] = 13;
        ids[7] = 14;
        ids[8] = 15;
        ids[9] = 16;
        ids[10] = 17;
    }

    public void resetIndex() {
        this.curIndex = 0;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    @Override
    public void setOperation(IOperation[] operations) {
        // operations[1] holds the layout; a different layout drops the stored captures and
        // restarts at the first part before its border width is applied.
        if (!(operations == null || this.grid == operations[1])) {
            releaseBitmaps();
            this.curIndex = 0;
            this.grid = (ILayout) operations[1];
            updateBorderWidth();
        }
        if (this.curOverlay != null) {
            final IOperation[] queuedOperations = operations;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // On the GL thread the overlay takes the new operations, the crop is
                    // recomputed and the stored captures are rebound to their units.
                    CollageCameraGLSV.this.curOverlay.setOperations(queuedOperations);
                    CollageCameraGLSV.this.computeFillRatio();
                    CollageCameraGLSV.this.bindTextures();
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Utils.printLog(CameraGLSV.TAG, "surfaceDestroyed Start");
        // Captured bitmaps are recycled before the superclass tears down the surface.
        releaseBitmaps();
        super.surfaceDestroyed(holder);
        Utils.printLog(CameraGLSV.TAG, "surfaceDestroyed End");
    }

    // The high byte selects the background type: 0 = plain color, 1 = pattern index in the low bytes.
    public void updateBackground(final int color) {
        if (this.surfaceBgOverlay != null) {
            // The shift is signed, so a color whose top bit is set yields a negative high byte and
            // matches neither branch. A plain color is applied at once, while a pattern switch is
            // queued to the GL thread; a high byte of 1 with low bits 3 gives both overlays
            // patterns.get(3).
            if ((color >> 24) == 0) {
                this.surfaceBgOverlay.setColor(color);
                this.maskOverlay.setColor(color);
                requestRender();
            } else if ((color >> 24) == 1) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        CollageCameraGLSV.this.surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) CollageCameraGLSV.this.patterns.get(color & 16777215)});
                        CollageCameraGLSV.this.maskOverlay.setOperations(new IOperation[]{(IOperation) CollageCameraGLSV.this.patterns.get(color & 16777215)});
                        CollageCameraGLSV.this.requestRender();
                    }
                });
            }
        }
    }

    public void updateBorderWidth() {
        // Needs grid to be set, and setOperation calls this only after assigning it; the stored
        // width, default 0.02, is pushed to the layout and its parts are recomputed.
        float prefValue = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        this.grid.setBorderWidth(prefValue);
        this.grid.updateParts();
    }
}
