/*
 * Builds a photo collage on a GL surface: every collage part gets its own stencil value, and the
 * photo is drawn once per part through that stencil. setCollage must run first, because it creates
 * the mask canvas and sets the part count, and both drawFrame and updateBorderWidth read that
 * state. updateFilteredPhoto sets generatingFilteredPhoto, which gives part i the filter at index
 * i-1 and removes the border. It then asks for one capture, and captureImage sends that captured
 * frame to onGeneratedFilteredPhoto. There the captured bitmap becomes the overlay's new image
 * with no effect, and the border is redrawn.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.NoEffect;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.FiltersOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.StencilOverlay;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FiltersEditorGLSV extends EditorBaseGLSV {
	protected static final String TAG = "FiltersEditorGLSV";
	/**
	 * Copy of the collage mask pixels, one byte per pixel because the mask is ALPHA_8, filled at
	 * the end of setCollage's queued work.
	 */
	private ByteBuffer bitmapBuffer;
	/**
	 * Number of collage parts; it bounds both stencil loops in drawFrame and stays 0 until
	 * setCollage's queued work has run, so no part is drawn before then.
	 */
	private int partCount;
	protected StencilOverlay stencilOverlay;
	private Bitmap collageBitmap;
	private Canvas collageCanvas;
	/**
	 * True from updateFilteredPhoto until onGeneratedFilteredPhoto; while set, drawFrame applies
	 * per-part filters, the border is drawn at width 0, and captureImage routes the capture back
	 * here instead of to the listener.
	 */
	private boolean generatingFilteredPhoto;
	/**
	 * Filter for collage part i sits at index i-1.
	 */
	private List filters;
	protected int startTextureId;
	protected int stencilTextureId;
	private IOperation noEffect;
	private ICurve curCurve;
	protected float borderWidth;
	protected int curIndex;

	public FiltersEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		this.patterns = HelperUtils.loadPatterns(0);

		this.filters = new ArrayList();
		this.noEffect = new NoEffect();
		this.curIndex = 1;
		this.borderWidth = CfManager.getInstantce().getPrefValue(
				"PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
	}

	public void addFilters(IOperation[] filters) {
		for (IOperation filter : filters) {
			this.filters.add(filter);
		}
	}

	/**
	 * The flag is cleared before the queued work so that updateBorderWidth, which runs from it,
	 * restores the normal border. The captured bitmap already has the filters in its pixels, so
	 * the overlay gets only noEffect to avoid filtering it twice.
	 */
	private void onGeneratedFilteredPhoto(final Bitmap bitmap) {
		this.generatingFilteredPhoto = false;
		queueEvent(new Runnable() {
			public void run() {
				((FiltersOverlay) FiltersEditorGLSV.this.curOverlay)
						.load(bitmap);

				FiltersEditorGLSV.this.curOverlay
						.setOperations(new IOperation[] { FiltersEditorGLSV.this.noEffect });

				FiltersEditorGLSV.this.updateBorderWidth();

				FiltersEditorGLSV.this.requestRender();
			}
		});
	}

	/**
	 * Only the first file is used; a null array leaves curOverlay as it was.
	 */
	public void addOverlays(final File[] files) {
		queueEvent(new Runnable() {
			public void run() {
				if (files != null) {
					FiltersEditorGLSV.this.curOverlay = new FiltersOverlay(
							files[0].getAbsolutePath(),
							(int) FiltersEditorGLSV.this.surWidth,
							(int) FiltersEditorGLSV.this.surHeight,
							FiltersEditorGLSV.this.startTextureId);
				}
			}
		});
	}

	protected void captureImage() {
		if (!this.requestToCapture) {
			return;
		}
		// Reads the whole surface into a bitmap, and the flag is then reset so each request gives
		// exactly one capture.
		Bitmap bitmap = createBitmapFromGLSurface(0, 0, (int) this.surWidth,
				(int) this.surHeight);
		this.requestToCapture = false;
		if (this.generatingFilteredPhoto) {
			onGeneratedFilteredPhoto(bitmap);
			return;
		}
		this.listener.onImageReady(bitmap);
	}

	public void clearFilters() {
		this.filters.clear();
	}

	protected void drawFrame() {
		GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		this.surfaceBgOverlay.draw();

		// The stencil is cleared to 0, so
		// 0 marks pixels outside every part.
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);

		GLES20.glClearStencil(0);
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

		// Colour and depth writes are off so this pass changes only the stencil buffer.
		GLES20.glColorMask(false, false, false, false);
		GLES20.glDepthMask(false);

		// write each collage part's index into the stencil buffer
		for (int i = 1; i <= this.partCount; i++) {
			// GL_ALWAYS with reference i and all mask bits writes i wherever the stencil overlay
			// draws; the overlay's selector is i/256, e.g. part 3 gets 3/256 ≈ 0.0117.
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			this.stencilOverlay.setIValue(i * 1.0F / 256.0F);
			this.stencilOverlay.draw();
		}
		GLES20.glColorMask(true, true, true, true);
		GLES20.glDepthMask(true);

		// draw the photo once per part, limited to that part's stencil area
		for (int i = 1; i <= this.partCount; i++) {
			// GL_EQUAL limits drawing to pixels marked i, and KEEP leaves the marks intact for the
			// following parts.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

			// Parts beyond the filter list keep the last operation set: with 4 parts and 2
			// filters, parts 3 and 4 reuse filters.get(1).
			if ((this.generatingFilteredPhoto)
					&& (i <= this.filters.size())) {
				this.curOverlay
						.setOperations(new IOperation[] { (IOperation) this.filters
								.get(i - 1) });
			}

			this.curOverlay.draw();
		}

		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}

	public float getBorderWidth() {
		return this.borderWidth;
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// In square mode a non-square size is ignored, so the surface keeps its last square setup.
		if ((isSquare()) && (width != height)) {
			return;
		}
		super.onSurfaceChanged(gl, width, height);
		if (this.curOverlay != null)
			this.curOverlay.initOpenGL();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int[] maxTexture = new int[1];
		// Text and sticker units 8 and 9 are assigned only
		// when more than 8 units exist.
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTexture, 0);
		this.maxNumOfText = maxTexture[0];
		// Both branches pick units 7 and 1; only with more than 8 units are text and sticker units
		// 8 and 9 set.
		if (this.maxNumOfText > 8) {
			this.startTextureId = 7;
			this.stencilTextureId = 1;
			this.textTextureId = 8;
			this.stickerTextureId = 9;
		} else {
			this.startTextureId = 7;
			this.stencilTextureId = 1;
		}
		// Created before the base setup, since setCollage's queued work calls updateWH and load on
		// it.
		this.stencilOverlay = new StencilOverlay(this.stencilTextureId);
		super.onSurfaceCreated(gl, config);
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		CfManager.getInstantce().setPrefValue(
				"PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
	}

	public void setCollage(final ICurve collage) {
		this.curCurve = collage;
		// Border width is reloaded from preferences, where setBorderWidth stores every change.
		this.borderWidth = CfManager.getInstantce().getPrefValue(
				"PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
		queueEvent(new Runnable() {
			public void run() {
				int width = (int) FiltersEditorGLSV.this.surWidth;
				int height = (int) FiltersEditorGLSV.this.surHeight;
				Utils.printLog("FiltersEditorGLSV", "width:" + width
						+ " height:" + height);
				// The mask is a surface-sized alpha bitmap; the collage draws its part paths into
				// it, and it is uploaded as the stencil overlay's texture.
				FiltersEditorGLSV.this.collageBitmap = Bitmap
						.createBitmap(width, height, Bitmap.Config.ALPHA_8);

				FiltersEditorGLSV.this.collageBitmap.setHasAlpha(true);
				FiltersEditorGLSV.this.collageCanvas = new Canvas(
						FiltersEditorGLSV.this.collageBitmap);

				collage.setBorderWidth(FiltersEditorGLSV.this.borderWidth);
				collage.initPaths(width, height);
				collage.drawPaths(FiltersEditorGLSV.this.collageCanvas);

				FiltersEditorGLSV.this.stencilOverlay.updateWH(width, height);
				FiltersEditorGLSV.this.stencilOverlay
						.updateBitmap(FiltersEditorGLSV.this.collageBitmap);

				FiltersEditorGLSV.this.stencilOverlay.load();

				// One byte per pixel matches ALPHA_8: a 1080x1080 surface needs 1,166,400 bytes.
				FiltersEditorGLSV.this.bitmapBuffer = ByteBuffer
						.allocate(width * height);

				FiltersEditorGLSV.this.collageBitmap
						.copyPixelsToBuffer(FiltersEditorGLSV.this.bitmapBuffer);

				// Set last, so drawFrame only loops over parts once the mask is loaded.
				FiltersEditorGLSV.this.partCount = collage.getPartCount();
			}
		});
	}

	public void setOperation(IOperation[] ops) {
	}

	/**
	 * Needs setCollage to have run first, since it draws into the existing collageCanvas with
	 * curCurve. A zero border during generation lets the parts meet with no gaps in the captured
	 * photo.
	 */
	public void updateBorderWidth() {
		queueEvent(new Runnable() {
			public void run() {
				int width = (int) FiltersEditorGLSV.this.surWidth;
				int height = (int) FiltersEditorGLSV.this.surHeight;

				if (FiltersEditorGLSV.this.generatingFilteredPhoto)
					FiltersEditorGLSV.this.curCurve.setBorderWidth(0.0F);
				else {
					FiltersEditorGLSV.this.curCurve
							.setBorderWidth(FiltersEditorGLSV.this.borderWidth);
				}
				FiltersEditorGLSV.this.curCurve
						.drawPaths(FiltersEditorGLSV.this.collageCanvas);

				FiltersEditorGLSV.this.stencilOverlay.updateWH(width, height);
				FiltersEditorGLSV.this.stencilOverlay
						.updateBitmap(FiltersEditorGLSV.this.collageBitmap);

				FiltersEditorGLSV.this.stencilOverlay.load();

				FiltersEditorGLSV.this.requestRender();
			}
		});
	}

	public void updateFilteredPhoto() {
		this.generatingFilteredPhoto = true;

		// Queued before the capture work below, so the borderless mask is loaded before the frame
		// that is captured.
		updateBorderWidth();

		queueEvent(new Runnable() {
			public void run() {
				FiltersEditorGLSV.this.curOverlay.updateWH(
						(int) FiltersEditorGLSV.this.surWidth,
						(int) FiltersEditorGLSV.this.surHeight);
				FiltersEditorGLSV.this.curOverlay.load();

				FiltersEditorGLSV.this.listener.onImagesLoaded();

				// The next capture is routed to onGeneratedFilteredPhoto because
				// generatingFilteredPhoto is already true.
				FiltersEditorGLSV.this.requestToCapture = true;
				FiltersEditorGLSV.this.requestRender();
			}
		});
	}
}
