/*
 * Base for the blend modes. It holds the camera and half-effect flags that subclasses read while
 * building shader text, and supplies defaults: no shader text or name, an empty texture-path
 * array, start texture id 0 and a default thumbnail. Subclasses rebuild their text from both flags
 * on every call, so the flags must be set before the shader content is requested.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public class AbstractBlender implements IBlender{
    /**
     * When true, subclasses add effect() calls to one part of the blended output only; it is off
     * until setHalfEffect is called.
     */
    protected boolean halfEffect = false;
    /**
     * Chooses the camera-mode shader text in subclasses; it starts as false, like any unset
     * boolean field.
     */
    protected boolean isCamera;

    @Override
    public void setCamera(boolean b) {
        isCamera = b;
    }

    @Override
    public void setHalfEffect(boolean b) {
        halfEffect = b;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        // Returns an empty array rather than null, so a caller can loop over it without a null
        // check.
        return new String[0];
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // Resolves to thumbs/blenders/0.jpg because THUMB_PATH here is the IBlender constant,
        // which hides the one in IOperation.
        return THUMB_PATH + "0.jpg";
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }
}
