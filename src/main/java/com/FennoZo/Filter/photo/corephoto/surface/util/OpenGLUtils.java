package com.FennoZo.Filter.photo.corephoto.surface.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.FennoZo.Filter.effect.utils.Utils;

/**
 * Texture helpers. Every texture is linear-filtered and clamped to its edges.
 */
public class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    private static int genTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * An empty w x h texture of the given format (GL_RGBA, GL_ALPHA...), bound on the active unit.
     */
    public static int createTexture(int w, int h, int format) {
        int id = genTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, w, h, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        return id;
    }

    /**
     * Uploads the bitmap to a new texture on unit textureUnit (GL_TEXTURE0 + n) and returns its
     * name. The bitmap is left for the caller to recycle.
     */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        GLES20.glActiveTexture(textureUnit);
        int id = genTexture(GLES20.GL_TEXTURE_2D);
        // ALPHA_8 rows are one byte per pixel, so rows must not be read 4-byte aligned.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        return id;
    }

    /**
     * One external texture for a camera SurfaceTexture.
     */
    public static int[] createOESTextures() {
        return new int[]{genTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)};
    }

    /**
     * Logs and clears any pending GL errors.
     */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Utils.printLog(TAG, op + ": glError " + error);
        }
    }
}
