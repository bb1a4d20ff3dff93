/*
 * Renders a collage into an offscreen framebuffer, then draws that framebuffer to the screen.
 * createSurfaceView installs the inner EditorGLSV. Each onSurfaceChanged rebuilds a screen-sized
 * texture on unit 7, a framebuffer around it, and a full-view overlay given the same unit.
 * addOverlays queues photo overlays onto the renderer thread. drawFrame paints the background and
 * every overlay into the framebuffer and finishes with the full-view overlay. Touch lookup tries
 * text, then stickers, then the first photo overlay.
 */
package com.FennoZo.Filter.photo.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.FBOOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
    public CollageEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    /**
     * The argument is discarded: this helper always builds its own EditorGLSV, with itself as
     * listener, before the base setup runs.
     */
    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        surfaceView = new EditorGLSV(activity, this);
        super.createSurfaceView(surfaceView);
    }

    class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer, MultiTouchController.MultiTouchObjectCanvas {
        private static final String TAG = "EditorGLSV";
        private IntBuffer fboIds;
        private int textureFBO;

        public EditorGLSV(Context context, GLSVListener listener) {
            super(context, listener);
            textTextureId = 8;
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);
            // Rebuilt on every size change so it matches the new surface. Its updateParams
            // override binds the default framebuffer (0) before the base work, so whatever follows
            // updateParams targets the screen rather than the offscreen framebuffer.
            curOverlay = new OpenGLOverlay("", 0, (int) surWidth, (int) surHeight, 7, 1) {
                protected void updateParams() {
                    glBindFramebuffer(GL_FRAMEBUFFER, 0);
                    super.updateParams();
                }
            };
            // On a later size change the previous framebuffer and its texture are deleted before
            // new ones are made, so repeated resizes do not pile up GL objects.
            if (fboIds != null) {
                glDeleteFramebuffers(1, fboIds);
                glDeleteTextures(1, new int[]{textureFBO}, 0);
            }
            // The texture is created while unit 7 is active, the same unit handed to the full-view
            // overlay above.
            glActiveTexture(GL_TEXTURE7);
            textureFBO = OpenGLUtils.createTexture(width, height, GL_RGBA);
            fboIds = IntBuffer.allocate(1);
            glGenFramebuffers(1, fboIds);
            // After the attach and the status check this framebuffer stays bound. An incomplete
            // status is only logged.
            glBindFramebuffer(GL_FRAMEBUFFER, fboIds.get(0));
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureFBO, 0);
            int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
            if (status == GL_FRAMEBUFFER_COMPLETE) {
                Utils.printLog(TAG, "FBO setup successfully. ");
            } else {
                Utils.printLog(TAG, "Error to setup FBO. ");
            }
        }

        public void addOverlays(final File[] files) {
            // queueEvent runs the loop on the renderer thread rather than the caller's thread, so
            // the overlays list is changed where it is drawn. A null array adds nothing.
            queueEvent(new Runnable() {
                public void run() {
                    if (files != null) {
                        for (File f : files) {
                            // Each overlay takes the list size as its texture unit, so three files
                            // added to an empty list get 0, 1 and 2; from the eighth on, units 7
                            // (framebuffer) and 8 (text) are skipped.
                            int unit = overlays.size() < 7 ? overlays.size() : overlays.size() + 2;
                            final FBOOverlay overlay = new FBOOverlay(f.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, unit, 1);
                            overlays.add(overlay);
                        }
                    }
                }
            });
        }

        public void drawFrame() {
            glViewport(0, 0, (int) surWidth, (int) surHeight);
            glClear(GL_COLOR_BUFFER_BIT);
            surfaceBgOverlay.draw();
            // The background is drawn twice: once into whatever framebuffer was bound on entry,
            // then again into the offscreen framebuffer after clearing it. Overlays follow in list
            // order, so later ones cover earlier ones.
            glBindFramebuffer(GL_FRAMEBUFFER, fboIds.get(0));
            glClear(GL_COLOR_BUFFER_BIT);
            surfaceBgOverlay.draw();

            for (Overlay overlay : (List<Overlay>) overlays) {
                overlay.draw();
            }
            // These four values are reset to 0, 0, 1, 1 before every final draw, so changes made
            // to them since the last frame have no effect here.
            curOverlay.setSX(0);
            curOverlay.setSY(0);
            curOverlay.setFW(1);
            curOverlay.setFH(1);
            curOverlay.draw();
        }

        /**
         * Text wins over stickers, and stickers are checked only when a sticker manager exists.
         * The fallback is the first photo overlay regardless of where the touch landed, so with
         * any photo loaded a touch always selects something. The listener is notified and a redraw
         * requested only when the selection changes; touching the same object again just returns
         * it.
         */
        public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
            Overlay obj = textManager.getDraggableObjectAtPoint(touchPoint);
            if (obj == null && stickerManager != null) {
                obj = stickerManager.getDraggableObjectAtPoint(touchPoint);
            }
            if (obj == null && !overlays.isEmpty()) {
                obj = (Overlay) overlays.get(0);
            }
            if (obj != selectedOverlay) {
                selectedOverlay = obj;
                listener.onOverlaySelect(selectedOverlay);
                requestRender();
            }
            return obj;
        }
    }
}
