package com.FennoZo.Filter.photo.corephoto.surface.overlay;

/**
 * An overlay drawn into a framebuffer. The framebuffer texture is read back with t = 0 at the top,
 * so the overlay is drawn upside down to come out upright.
 */
public class FBOOverlay extends OpenGLOverlay {

    public FBOOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int ratioType) {
        super(imagePath, imgSrc, displayWidth, displayHeight, textureId, ratioType);
        flip = -1;
    }
}
