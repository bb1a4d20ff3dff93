/*
 * Shows the live camera preview on an OpenGL ES 2 surface that redraws only when a new camera
 * frame arrives. On the GL thread, onSurfaceCreated makes an external texture and a SurfaceTexture
 * over it, and attaches that to the camera if one was set. onSurfaceChanged then picks a preview
 * size and marks the crop values stale. Each new frame calls requestRender. drawFrame then latches
 * the frame, recomputes sX, sY, fW and fH when they are stale, and passes them to the current
 * overlay.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CameraUtils;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.CameraOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSV extends CmGLSV implements SurfaceTexture.OnFrameAvailableListener {
    protected static final String TAG = "CameraGLSV";
    /**
     * camWidth holds the chosen preview height and camHeight its width; both are swapped into
     * place in onSurfaceChanged.
     */
    protected float camHeight;
    protected float camWidth;
    /**
     * fW and fH are the fractions of the camera frame shown on each axis, and sX and sY are the
     * offsets that center that window; the overlay receives all four on every frame.
     */
    protected float fH;
    protected float fW;
    protected Camera mCamera;
    protected List patterns;
    protected float sX;
    protected float sY;
    /**
     * Set true on each surface change; computeFillRatio works only while it is true and then
     * clears it, so the crop is computed once per size.
     */
    protected boolean shouldUpdateBound;
    protected SurfaceTexture surface;
    protected int[] textures;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        Utils.printLog(TAG, "CameraGLSurfaceView Start");
        this.patterns = HelperUtils.loadPatterns(0);
        // GL ES 2 context with 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer;
        // because rendering is on demand, a frame is drawn only after requestRender, which
        // onFrameAvailable calls for each camera frame.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    // Scales the camera frame so it fills the surface while keeping its aspect ratio.
    protected void computeFillRatio() {
        float fillHeight;
        float fillWidth;
        // Nothing is computed until both camera sizes are nonzero. Example: a 1080x2160 surface
        // with camW 720 and camH 1280 takes the first inner branch since 2 >= 1.78, so fillWidth =
        // 2160*720/1280 = 1215 and fillHeight = 2160, which gives fW = 0.889, fH = 1, sX = 0.056
        // and sY = 0.
        if (this.shouldUpdateBound && this.camHeight != 0.0f && this.camWidth != 0.0f) {
            float width = this.surWidth;
            float height = this.surHeight;
            // In each branch one fill side equals the surface side and the other is at least as
            // large, so the scaled frame covers the surface on both axes.
            if (height >= width) {
                float camH = this.camHeight;
                float camW = this.camWidth;
                if (height / width >= camH / camW) {
                    fillWidth = (height * camW) / camH;
                    fillHeight = height;
                } else {
                    fillHeight = (width * camH) / camW;
                    fillWidth = width;
                }
            } else {
                float camW = this.camWidth;
                float camH = this.camHeight;
                if (width / height > camW / camH) {
                    fillHeight = (width * camH) / camW;
                    fillWidth = width;
                } else {
                    fillWidth = (height * camW) / camH;
                    fillHeight = height;
                }
            }
            // Each ratio is at most 1 and one of them is 1, so the visible part is a centered
            // window of the frame; sX and sY split the cropped remainder equally between both
            // sides.
            this.fW = width / fillWidth;
            this.fH = height / fillHeight;
            this.sX = (1.0f - this.fW) / 2.0f;
            this.sY = (1.0f - this.fH) / 2.0f;
            this.shouldUpdateBound = false;
            Utils.printLog(TAG, "sX: " + this.sX + " sY:" + this.sY + " fW:" + this.fW + " fH:" + this.fH);
        }
    }

    @Override
    protected void drawFrame() {
        float[] matrix = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // updateTexImage latches the newest camera frame into the external texture and has to run
        // on this GL thread before the overlay samples it.
        this.surface.updateTexImage();
        this.surface.getTransformMatrix(matrix);
        computeFillRatio();
        this.curOverlay.setSX(this.sX);
        this.curOverlay.setSY(this.sY);
        this.curOverlay.setFH(this.fH);
        this.curOverlay.setFW(this.fW);
        this.curOverlay.draw();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Utils.printLog(TAG, "onSurfaceChanged Start: width " + width + " height " + height);
        // The superclass stores surWidth and surHeight first, and the preview-size lookup below
        // reads them.
        super.onSurfaceChanged(gl, width, height);
        if (this.mCamera != null) {
            try {
                // The preview is stopped while its size changes and started again afterwards. The
                // lookup receives the surface height before the width, and the chosen size's
                // height and width are stored swapped into camWidth and camHeight.
                this.mCamera.stopPreview();
                Camera.Parameters parameters = this.mCamera.getParameters();
                Camera.Size perfectPreviewSize = CameraUtils.getPerfectPreviewSize(parameters.getSupportedPreviewSizes(), (int) this.surHeight, (int) this.surWidth);
                this.camWidth = (float) perfectPreviewSize.height;
                this.camHeight = (float) perfectPreviewSize.width;
                parameters.setPreviewSize(perfectPreviewSize.width, perfectPreviewSize.height);
                this.mCamera.setParameters(parameters);
                this.mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even when no camera is attached, so the next drawFrame recomputes the crop for the
        // new surface size.
        this.shouldUpdateBound = true;
        this.listener.onSurfaceChanged(width, height);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        Utils.printLog(TAG, "onSurfaceChanged End");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Utils.printLog(TAG, "onSurfaceCreated Start");
        super.onSurfaceCreated(gl, config);
        this.textures = OpenGLUtils.createOESTextures();
        // Camera frames stream into textures[0].
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textures[0]);
        // A SurfaceTexture left from an earlier GL context is released before a new one is built
        // on the new texture.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new SurfaceTexture(this.textures[0]);
        this.surface.setOnFrameAvailableListener(this);
        // The preview is attached here only if setCamera ran before the surface was created;
        // setCamera by itself does not attach it.
        if (this.mCamera != null) {
            try {
                this.mCamera.setPreviewTexture(this.surface);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An existing overlay is kept when the surface is recreated; only its GL state is rebuilt
        // for the new context.
        if (this.curOverlay == null) {
            this.curOverlay = new CameraOverlay();
        } else {
            this.curOverlay.initOpenGL();
        }
        this.listener.onSurfaceCreated();
        Utils.printLog(TAG, "onSurfaceCreated End");
    }

    public void setCamera(Camera camera) {
        this.mCamera = camera;
    }

    public void setOperation(IOperation[] operations) {
        Utils.printLog(TAG, "setOperation: ");
        final IOperation[] queuedOperations = operations;
        // The overlay change is queued to the GL thread, so it happens between frames with the GL
        // context current.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (CameraGLSV.this.curOverlay != null) {
                    CameraGLSV.this.curOverlay.setOperations(queuedOperations);
                }
            }
        });
    }
}
