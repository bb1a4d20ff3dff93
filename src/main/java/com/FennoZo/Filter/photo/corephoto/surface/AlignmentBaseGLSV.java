/*
 * Draws the loaded photo with a fixed model shape texture alpha-blended on top of it. addOverlays
 * queues one overlay per file and appends the model overlay last. drawFrame draws only when
 * exactly two overlays exist, which is one photo plus the model. While a capture is pending the
 * model is skipped, so the read-back bitmap passed to the listener holds only the photo.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Image alignment base: draws the loaded image with a model shape on top.
 *
 */
public class AlignmentBaseGLSV extends EditorBaseGLSV {
    private static final String TAG = "AlignmentGLSV";
    
    /**
     * Asset path of the model texture, which is loaded as the last overlay.
     */
    private String MODEL_FILE_NAME = "textures/shapes/model.png";

    public AlignmentBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }
    
    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files != null)
                {
                    for(File f : files)
                    {
                        OpenGLOverlay overlay = new OpenGLOverlay(f.getAbsolutePath(), 0, (int)surWidth, (int)surHeight, overlays.size(), 1);
                        overlays.add(overlay);
                    }
                    // The model is appended after the photos, so with a single file it lands at
                    // index 1, where drawFrame and getDraggableObjectAtPoint expect it.
                    OpenGLOverlay overlay = new OpenGLOverlay(MODEL_FILE_NAME, 1, (int)surWidth, (int)surHeight, overlays.size(), 1);
                    overlays.add(overlay);
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // Blend state is set after the base setup. SRC_ALPHA with ONE_MINUS_SRC_ALPHA gives
        // ordinary alpha compositing, so the photo shows through the model's transparent areas,
        // and the listener is told only once this is done.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable( GLES20.GL_DEPTH_TEST );
        GLES20.glEnable (GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        listener.onSurfaceCreated();
    }
    
    @Override
    public void drawFrame() {
        // Skips drawing until the queued overlay creation has produced exactly two overlays; any
        // other number of files never draws.
        if(overlays.size() != 2) return;
        
        // Clears to white with zero alpha.
        GLES20.glClearColor(1f, 1f, 1f, 0f);
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
        GLES20.glViewport(0, 0, (int)surWidth, (int)surHeight);
        ((Overlay)overlays.get(0)).draw();
        
        // the model overlay is left out of captured images
        if(!requestToCapture)
            ((Overlay)overlays.get(1)).draw();
        
        
    }
    
    @Override
    public void captureImage() {
        if(requestToCapture) {
            // Reads back the whole surface. Clearing the flag afterwards makes the next frame draw
            // the model again.
            Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int)surWidth, (int)surHeight);
            listener.onImageReady(bitmap);
            requestToCapture = false;
        }
    }
    
    @Override
    public void selectObject(Overlay overlay, MultiTouchController.PointInfo currPoint) {}
    
    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        // Every touch, wherever it lands, drags the photo overlay, so the model stays fixed.
        return (Overlay) overlays.get(0);
    }
}
