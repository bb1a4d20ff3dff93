/*
 * Provides a base GLSurfaceView that acts as its own renderer and splits each frame into
 * overridable hooks. The first onDrawFrame only reports onViewReady to the listener. Later frames,
 * once onSurfaceChanged has run, call drawFrame, drawStickers, drawTexts and captureImage in that
 * order, and any exception from them is logged rather than thrown. A capture is requested from any
 * thread by setting a flag and scheduling a render; the next frame then reads the surface back
 * into a Bitmap for the listener.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CmGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "CmGLSV";
    protected String className;
    protected OpenGLOverlay curOverlay;
    /**
     * isInit makes the first frame only signal readiness, and isSurfaceChanged keeps drawing off
     * until a surface size is known.
     */
    protected boolean isInit;
    protected boolean isSurfaceChanged;
    protected GLSVListener listener;
    protected int maxNumOfText;
    protected int maxTextSize;
    protected boolean requestToCapture;
    protected float splitV;
    /**
     * Current surface size in pixels, stored as floats by onSurfaceChanged and used by subclasses
     * for crop and viewport math.
     */
    protected float surHeight;
    protected float surWidth;

    public CmGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
        this.className = getClass().getName();
    }

    protected void captureImage() {
        // Runs after the draw hooks, so the readback holds the finished frame; the flag is cleared
        // before the listener is called.
        if (this.requestToCapture) {
            Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) this.surWidth, (int) this.surHeight);
            this.requestToCapture = false;
            this.listener.onImageReady(bitmap);
        }
    }

    /**
     * Reads a width by height block at x, y in GL window coordinates, whose origin is the
     * bottom-left, and returns null if glReadPixels throws GLException. Two int arrays of
     * width*height are allocated, so a large area can raise OutOfMemoryError.
     */
    protected Bitmap createBitmapFromGLSurface(int x, int y, int width, int height) throws OutOfMemoryError {
        int[] pixels = new int[(width * height)];
        int[] converted = new int[(width * height)];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        try {
            // Rows arrive bottom-up.
            GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            // Flip rows vertically and swap the red and blue channels (RGBA -> ARGB).
            for (int row = 0; row < height; row++) {
                int srcOffset = row * width;
                // Example: with height 4, source row 0 lands in row 3 and source row 3 lands in
                // row 0.
                int flippedRow = (height - row) - 1;
                int dstOffset = flippedRow * width;
                for (int col = 0; col < width; col++) {
                    int pixel = pixels[srcOffset + col];
                    converted[col + dstOffset] = (pixel & -16711936) | ((pixel << 16) & 16711680) | ((pixel >> 16) & 255);
                }
            }
            return Bitmap.createBitmap(converted, width, height, Bitmap.Config.ARGB_8888);
        } catch (GLException unused) {
            return null;
        }
    }

    public int getMaxNumOfText() {
        return this.maxNumOfText;
    }

    public float getSplitV() {
        return this.splitV;
    }

    protected void drawFrame() {
    }

    protected void drawStickers() {
    }

    protected void drawTexts() {
    }

    public boolean isSquare() {
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The first frame after creation only signals readiness, even when the size is already
        // known, so drawing starts on the next render.
        if (!this.isInit) {
            this.listener.onViewReady();
            this.isInit = true;
        } else if (this.isSurfaceChanged) {
            try {
                OpenGLUtils.checkGlError(this.className + " onDrawFrame Starts.");
                drawFrame();
                drawStickers();
                drawTexts();
                captureImage();
            } catch (Exception e) {
                Utils.printLogException(e);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surWidth = (float) width;
        this.surHeight = (float) height;
        this.isSurfaceChanged = true;
        // The viewport covers the whole surface; subclasses that set their own viewports replace
        // it during each frame.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] values = new int[1];
        // The number of texture units is stored in preferences.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        this.maxNumOfText = values[0];
        CfManager.getInstantce().setPrefValue("PREF_MAX_NUM_OF_TEXTURE", this.maxNumOfText);
        // The same one-element buffer is reused for the maximum texture size once the texture-unit
        // count has been copied out.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        this.maxTextSize = values[0];
    }

    /**
     * Callable from the UI thread: it only sets the flag and schedules a frame, and captureImage
     * does the readback on the GL thread.
     */
    public void requestToCapture() {
        this.requestToCapture = true;
        requestRender();
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }
}
