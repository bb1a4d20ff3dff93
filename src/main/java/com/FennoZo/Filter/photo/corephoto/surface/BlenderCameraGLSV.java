/*
 * Camera preview variant that renders each frame through a BlenderOverlay. Every frame latches the
 * newest camera image, recomputes the fill values, and passes the overlay its scale, fill and
 * splitV-based offsets before drawing.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.BlenderOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderCameraGLSV extends CameraGLSV {

    public BlenderCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // Overrides the base split value used below for the blend offsets.
        splitV = 0.2f;
    }

    @Override
    protected void drawFrame() {
        float[] mSTMatrix = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surface.updateTexImage();

        surface.getTransformMatrix(mSTMatrix);

        computeFillRatio();

        curOverlay.setSX(sX);
        curOverlay.setSY(sY);
        curOverlay.setFH(fH);
        curOverlay.setFW(fW);
        ((BlenderOverlay) curOverlay).setDeltaH(splitV * 30 / surWidth);
        ((BlenderOverlay) curOverlay).setDeltaV(splitV * 30 / surHeight);
        curOverlay.draw();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new overlay is built each time the surface is created, replacing any earlier one.
        curOverlay = new BlenderOverlay();
        super.onSurfaceCreated(gl, config);
    }
}
