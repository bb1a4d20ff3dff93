/*
 * A resolution choice that carries a thumbnail file name and a ratio. Every method except
 * getThumbPath and getWHRatio returns null or 0.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {
    private float whRatio;
    private String thumbName;

    /**
     * The thumbnail name comes first here, although the field order is the reverse.
     */
    public Resolution(String thumbName, float whRatio){
        this.whRatio=whRatio;
        this.thumbName=thumbName;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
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
    public Bitmap getThumb() {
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
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // Appends the name as given; a null name yields "thumbs/resolutions/null".
        return THUMB_PATH+thumbName;
    }

    @Override
    public float getWHRatio() {
        // Returned exactly as passed in; zero or negative values are not rejected.
        return whRatio;
    }
}
