/*
 * Contract for a filter operation: a name, shader header and body strings, a thumbnail path or
 * bitmap, category details, texture paths, a full path and a starting texture id.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {
    String THUMB_PATH = "thumbs/";
    String TEXTURE_PATH = "textures/";

    int getStartTextId();

    String getName();

    String getShaderHeader();

    String getShaderContent();

    String getThumbPath();

    Bitmap getThumb();

    String getCategoryImageUrl();

    String getCategoryName();

    String[] getTexturePaths();

    String getFullPath();
}
