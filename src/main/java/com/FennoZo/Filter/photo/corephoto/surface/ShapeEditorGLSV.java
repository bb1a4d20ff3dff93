/*
 * Renders the shape editor in two passes. Every overlay loaded from files draws into the first
 * offscreen framebuffer, then the ShapeOverlay draws to the screen using splitV. The ShapeOverlay
 * is rebuilt on each accepted surface change, so setOperation and updateShapeBg act on the overlay
 * current at that time.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.widget.Toast;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.FBOOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.ShapeOverlay;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {
	protected static final String TAG = "ShapeGLSV";
	public static final int SHAPE_TEXTURE_ID = 1;
	public static final int PATTERN_TEXTURE_ID = 2;
	Context mContext;

	public ShapeEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);

		// splitV defaults to 0.8 when the preference is unset.
		this.splitV = CfManager.getInstantce().getPrefValue(
				"PREF_SHAPE_BG_TRANSPARENT", 0.8F);
		this.fboTextureId = 3;

		this.textTextureId = 7;
		mContext = context;
	}

	public void addOverlays(final File[] files) {
		queueEvent(new Runnable() {
			public void run() {
				if (files != null) {
					// Each file adds one FBOOverlay, so repeated calls add to the list; a null
					// array adds nothing.
					for (File file : files) {
						FBOOverlay overlay = new FBOOverlay(
								file.getAbsolutePath(),
								0,
								(int) ShapeEditorGLSV.this.surWidth,
								(int) ShapeEditorGLSV.this.surHeight,
								0,
								1);
						ShapeEditorGLSV.this.overlays.add(overlay);
					}
				}
			}
		});
	}

	public void drawFrame() {
		GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// The clear colour set here takes effect at the next clear, which is the framebuffer clear
		// just below.
		GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		// Overlays render into fboIds[0], then binding 0 returns to the
		// default framebuffer for curOverlay.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboIds.get(0));
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		for (Overlay overlay : (List<Overlay>) this.overlays) {
			overlay.draw();
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		((ShapeOverlay) this.curOverlay).setSplitV(this.splitV);
		this.curOverlay.draw();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if ((isSquare()) && (width != height)) {
			return;
		}
		this.surWidth = width;
		this.surHeight = height;
		// The size is stored first because the new overlay is built with it; operations set on the
		// previous overlay are not copied over.
		this.curOverlay = new ShapeOverlay((int) this.surWidth,
				(int) this.surHeight, SHAPE_TEXTURE_ID);
		super.onSurfaceChanged(gl, width, height);
	}

	public void setOperation(final IOperation[] ops) {
		Utils.printLog("ShapeGLSV", "setOperation: ");
		queueEvent(new Runnable() {
			public void run() {
				if (ShapeEditorGLSV.this.curOverlay != null) {
					ShapeEditorGLSV.this.curOverlay.setOperations(ops);
					ShapeEditorGLSV.this.requestRender();
				}
			}
		});
	}

	/**
	 * A colour with alpha 0 puts the overlay in colour mode with its RGB values, e.g. 0x00FF8000
	 * gives r 1.0, g ≈ 0.502, b 0; any other alpha turns colour mode off. A failure, such as no
	 * overlay yet, shows a toast.
	 */
	public void updateShapeBg(final int color) {
		try {
			if (Color.alpha(color) == 0) {
				// Channels are divided by 255, so 255 gives 1.0.
				final float r = Color.red(color) / 255.0F;
				final float g = Color.green(color) / 255.0F;
				final float b = Color.blue(color) / 255.0F;

				((ShapeOverlay) this.curOverlay).setColor(r, g, b);

				((ShapeOverlay) this.curOverlay).setIsColor(true);
			} else {
				((ShapeOverlay) this.curOverlay).setIsColor(false);
			}
		} catch (Exception e) {
			try {
				Toast.makeText(mContext,
						"Failed to update, please try again...",
						Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				Utils.printLogException(ex);
			}
		}
	}
}
