/*
 * Composes the background and image overlays into an offscreen framebuffer whose color attachment
 * is a texture, then draws that texture to the screen through fboToScreenOverlay. onSurfaceCreated
 * builds the screen overlay, and onSurfaceChanged rebuilds the framebuffer and texture at the new
 * size. drawFrame needs both to have run. setOperation applies its operations to the final
 * composed image rather than to any single overlay.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.FBOOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FBOEditorBaseGLSV extends EditorBaseGLSV {
    private static final String TAG = "FBOEditorBaseGLSV";
    /**
     * Holds the one framebuffer name created in onSurfaceChanged.
     */
    protected IntBuffer fboIds;
    protected OpenGLOverlay fboToScreenOverlay;
    /**
     * Texture unit offset where the framebuffer texture is created; fboToScreenOverlay is built
     * with the same value.
     */
    protected int fboTextureId = 7;
    private int fboTexId;

    public FBOEditorBaseGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
    }

    /**
     * Text and sticker layers are not drawn here.
     */
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surfaceBgOverlay.draw();

        for (Overlay overlayObj : (List<Overlay>) this.overlays) {
            overlayObj.draw();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With the default framebuffer bound again, this draws the composed texture to the screen.
        fboToScreenOverlay.draw();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!isSquare() || width == height) {
            super.onSurfaceChanged(gl, width, height);
            // The previous framebuffer and its texture are deleted on every size change before new
            // ones are built at the new size.
            if (fboIds != null) {
                GLES20.glDeleteFramebuffers(1, fboIds);
                GLES20.glDeleteTextures(1, new int[]{fboTexId}, 0);
            }

            // Selecting this unit first means the new texture is created while unit fboTextureId
            // is active.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + fboTextureId);
            fboTexId = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);

            fboIds = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, fboIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, fboTexId, 0);

            // The status is only logged; drawing goes ahead whether or not the framebuffer is
            // complete.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Utils.printLog(TAG, "\tFBO setup successfully. ");
            } else {
                Utils.printLog(TAG, "\tError to setup FBO. ");
            }

            // Sizes the screen overlay to the new surface so the texture fills it.
            fboToScreenOverlay.setImageHeight(height);
            fboToScreenOverlay.setImageWidth(width);
            fboToScreenOverlay.updateWH(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // Created after super.onSurfaceCreated, which has already called
        // listener.onSurfaceCreated.
        fboToScreenOverlay = new OpenGLOverlay("", 0, 0, fboTextureId);
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, overlays.size(), 1);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (fboToScreenOverlay != null) {
                    fboToScreenOverlay.setOperations(ops);
                    requestRender();
                }
            }
        });
    }
}
