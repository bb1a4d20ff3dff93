/*
 * Camera preview that draws through a ShapeOverlay on texture unit 7. The overlay is created
 * before the base surface setup runs. Each frame then latches the newest camera image, recomputes
 * the fill ratios and passes the scale, fill and split values to the overlay before drawing.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.ShapeOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {
	public static final int SHAPE_TEXT_ID = 7;

	public ShapeCameraGLSV(Context context, GLSVListener listener) {
		super(context, listener);
	}

	protected void drawFrame() {
		float[] matrix = new float[16];
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// Latches the newest camera frame into the texture; it must come before the overlay draws.
		this.surface.updateTexImage();
		this.surface.getTransformMatrix(matrix);

		computeFillRatio();
		this.curOverlay.setSX(this.sX);
		this.curOverlay.setSY(this.sY);
		this.curOverlay.setFH(this.fH);
		this.curOverlay.setFW(this.fW);
		((ShapeOverlay) this.curOverlay).setSplitV(this.splitV);
		this.curOverlay.draw();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.curOverlay = new ShapeOverlay(SHAPE_TEXT_ID);
		super.onSurfaceCreated(gl, config);
	}
}
