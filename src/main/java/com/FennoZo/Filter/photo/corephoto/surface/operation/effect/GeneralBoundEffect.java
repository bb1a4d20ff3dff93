/*
 * Base for the named colour effects. The shader header defines effect(); a subclass constructor
 * may set it, otherwise it is loaded lazily from effect.glsl in the asset folder. The content
 * calls effect() on texel unless header-only mode is on. Thumbs come from a path in the asset
 * folder, not from a bitmap.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

/**
 * An effect whose thumb is thumb.png in its asset folder. Its header, unless a subclass gives
 * it, is effect.glsl in the same folder.
 */
public class GeneralBoundEffect implements IEffect {
    private final String name;
    private final String assetDir;
    protected String header;
    protected int index;
    /**
     * When true the content is empty, so effect() is defined for other snippets to call but texel
     * is left unchanged.
     */
    private boolean headerOnly;

    public GeneralBoundEffect(String name, String assetDir) {
        this.name = name;
        this.assetDir = assetDir;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setHeaderOnly(boolean headerOnly) {
        this.headerOnly = headerOnly;
    }

    @Override
    public int getStartTextId() {
        // Operation textures would go on units from 2 upward; none are loaded here, because
        // getTexturePaths returns null.
        return 2;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShaderHeader() {
        // Read once, when a shader first needs it.
        if (header == null) {
            header = AppUtils.getInstantce().readAssetText(assetDir + "/effect.glsl");
        }
        return header;
    }

    @Override
    public String getShaderContent() {
        return headerOnly ? "" : "texel=effect(texel);\n";
    }

    @Override
    public String getThumbPath() {
        return assetDir + "/thumb.png";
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
