/*
 * Base for overlays whose pixels live in a region of the shared texture. A subclass's createBitmap
 * fills bitmap and returns its size, the manager picks a position, and load copies the bitmap
 * there and then frees it. updateParams turns that position and size into texture-space uniforms,
 * so the fragment shader samples only this overlay's region, and adds a background colour.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

public class SubOverlay extends OpenGLOverlay {
    private static final String TAG = "SubOverlay";
    protected float bgA;
    protected float bgB;
    protected float bgG;
    protected float bgR;
    protected Bitmap bitmap;
    protected int textHeight;
    protected int textWidth;
    protected float startX;
    protected float startY;

    public SubOverlay(String imagePath, int displayWidth, int displayHeight, int textureId, int textWidth, int textHeight) {
        super(imagePath, displayWidth, displayHeight, textureId);
        this.textWidth = textWidth;
        this.textHeight = textHeight;
    }

    /**
     * The default produces no bitmap, so the managers skip this overlay.
     */
    public Rect createBitmap() {
        return null;
    }

    /**
     * Does nothing unless createBitmap has set bitmap. The bitmap is recycled at the end, so each
     * later load needs a fresh createBitmap call.
     */
    public void load(int textHandle, int startX, int startY) {
        Utils.printLog("SubOverlay", "startX:" + startX + "  startY:" + startY);
        if(bitmap != null){
            GLES20.glActiveTexture(this.textureId + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textHandle);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            this.imageWidth = this.bitmap.getWidth();
            this.imageHeight = this.bitmap.getHeight();
            if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                // ALPHA_8 rows use one byte per pixel, so the default
                // 4-byte alignment would misread widths not divisible by 4. It is set back to 4
                // afterwards.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, this.bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, this.bitmap);
            }
            // GL errors are only logged with a stack trace; the position and size below are still
            // stored.
            int glError = GLES20.glGetError();
            if (glError != GLES20.GL_NO_ERROR) {
                Log.e(TAG, "load: texSubImage2D() " + glError);
                new Throwable().printStackTrace();
            }
            // These offsets are what updateParams turns into the sX and sY uniforms.
            this.startX = (float) startX;
            this.startY = (float) startY;
            this.widthRatio = this.imageWidth / this.displayWidth;
            this.heightRatio = this.imageHeight / this.displayHeight;
            // The pixels now live in the texture, so the bitmap's memory is released.
            this.bitmap.recycle();
            initPos();
        }
    }

    /**
     * The no-argument load and unload do nothing; uploading goes through load(textHandle, startX,
     * startY).
     */
    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }

    /**
     * Unpacks an ARGB int into channels divided by 256. For example, 0x80FF0000 gives R 255/256 ≈
     * 0.996, G 0, B 0 and A 128/256 = 0.5.
     */
    public void setBgColor(int bgColor) {
        this.bgB = (float) (bgColor & 255);
        this.bgG = (float) ((bgColor >> 8) & 255);
        this.bgR = (float) ((bgColor >> 16) & 255);
        this.bgA = (float) ((bgColor >> 24) & 255);
        this.bgB /= 256.0f;
        this.bgG /= 256.0f;
        this.bgR /= 256.0f;
        this.bgA /= 256.0f;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // Normalises the region to texture coordinates. With startX 256, imageWidth 512 and
        // textWidth 1024, sX is 0.25 and fW is 0.5, so the shader's s in 0..1 maps to 0.25..0.75.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sX"), this.startX / ((float) this.textWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "sY"), this.startY / ((float) this.textHeight));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fW"), this.imageWidth / ((float) this.textWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mProgram, "fH"), this.imageHeight / ((float) this.textHeight));
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.mProgram, "bgColor"), this.bgR, this.bgG, this.bgB, this.bgA);
    }
}
