/*
 * A menu entry holding a name, thumbnail, category URL and command value. It adds no shader code
 * or textures.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu {
    private String name;
    private String thumbPath;
    /**
     * Stored and returned by getCmd without any checks.
     */
    private int cmd;
    private String categoryUrl;

    /**
     * Argument order differs from field order: the category URL comes before the command.
     */
    public Menu(String name, String thumbPath, String categoryUrl, int cmd){
        this.name=name;
        this.thumbPath =thumbPath;
        this.cmd=cmd;
        this.categoryUrl=categoryUrl;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    @Override
    public String getName() {
        return name;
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
        // Returns the URL passed to the constructor.
        return categoryUrl;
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
        // Returned unchanged; THUMB_PATH is not prepended here, unlike in the other operations.
        return thumbPath;
    }
}
