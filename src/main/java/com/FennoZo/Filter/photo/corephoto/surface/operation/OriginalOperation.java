/*
 * Placeholder operation that holds only a name and a thumbnail path. Every shader, texture,
 * category, full-path and thumbnail-bitmap getter returns null, and the start texture id is 0, so
 * it contributes no shader code of its own.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
    private String thumbPath;
    private String name;

    /**
     * Falls back to the name "Original" when no name is given.
     */
    public OriginalOperation(String parent) {
        this(parent, "Original");
    }

    /**
     * The parent argument is stored unchanged as the thumbnail path, with no THUMB_PATH prefix
     * added, so callers must pass the complete path.
     */
    public OriginalOperation(String parent, String name) {
        thumbPath = parent;
        this.name = name;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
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
        return thumbPath;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }
}
