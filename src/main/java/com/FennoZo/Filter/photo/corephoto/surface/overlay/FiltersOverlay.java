package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import android.graphics.Bitmap;

/**
 * The photo under the filters editor's parts. It fills the view and takes no gestures.
 */
public class FiltersOverlay extends OpenGLOverlay {

    public FiltersOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        super(imagePath, displayWidth, displayHeight, textureId);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    /**
     * Shows the bitmap, such as a captured frame, in place of the photo. It is not recycled.
     */
    public void load(Bitmap bitmap) {
        keepTexture(textureId, bitmap);
    }
}
