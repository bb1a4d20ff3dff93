/*
 * Editor view that blends two images through one BlenderOverlay with adjustable split and blur.
 * addOverlays only hands the two paths to the overlay. loadOverlays queues sizing and loading on
 * the GL thread and then tells the listener the images are loaded. drawFrame pushes the current
 * splitV and blurV on every frame, so the setters take effect at the next render.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.BlenderOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlenderEditorGLSV extends EditorBaseGLSV {

    private float blurV;

    public BlenderEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        splitV = 0.50f;
        // Starting values for the split and blur sent to the overlay on each frame.
        blurV = 0.05f;
        textTextureId = 9;
    }

    @Override
    public void addOverlays(File[] files) {
        // Any file count other than two is ignored and the previous paths stay. The cast needs
        // curOverlay from onSurfaceCreated to already exist.
        if (files != null && files.length == 2) {
            ((BlenderOverlay) curOverlay).setImagePaths(files[0].getAbsolutePath(), files[1].getAbsolutePath());
        }
    }

    @Override
    protected void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);

        ((BlenderOverlay) curOverlay).setSplitV(splitV);
        ((BlenderOverlay) curOverlay).setBlurV(blurV);
        curOverlay.draw();
    }

    public float getBlurV() {
        return blurV;
    }

    @Override
    protected void loadOverlays() {
        super.loadOverlays();

        // Queued after the base loading. It sizes the overlay with the surface size current when
        // the event runs, loads it, and only then notifies the listener.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                curOverlay.updateWH((int) surWidth, (int) surHeight);
                curOverlay.load();
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Built with whatever size the fields hold at this point, and loadOverlays later resizes
        // it through updateWH.
        curOverlay = new BlenderOverlay((int) surWidth, (int) surHeight);
        super.onSurfaceCreated(gl, config);
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }
}
