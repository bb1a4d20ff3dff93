/*
 * Wraps a texture as an OpenGL overlay of the given size, then clears its translate, rotate and
 * scale switches after the base constructor has run.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.overlay;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {

	public MirrorOverlay(String path, int width, int height, int textureId) {
		super(path, 0, width, height, textureId, 0);

		enableTranslate = false;
		enableRotate = false;
		enableScale = false;
	}
}
