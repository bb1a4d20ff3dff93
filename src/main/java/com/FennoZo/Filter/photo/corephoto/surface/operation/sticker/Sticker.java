/*
 * Represents one sticker by a string index, from which its display name, thumbnail path and
 * texture path are built. It supplies no shader code and reports a start texture id of 1.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {

    private static final String TAG = "Sticker";
    private String index;
    private String path;
    private String fullPath;

    private String categoryNames;
    private String categoryImageUrl;

    public Sticker(String index) {
        this.index = index;
    }

    @Override
    public String getName() {
        // Index "12" gives S-12, thumbs/stickers/12.png and textures/stickers/12.png.
        return "S-" + index;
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
    public String getFullPath() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/stickers/"+index+".png";
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 1;
    }

    @Override
    public String[] getTexturePaths() {
        // Texture and thumbnail use different folders but the same index and .png name.
        return new String[]{"textures/stickers/" + index + ".png"};
    }
}
