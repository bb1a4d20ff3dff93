/*
 * A tiling pattern identified by a numeric index, bound to a chosen texture unit. Its shader
 * snippet fills patternTexel from either a flat colour or that texture.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern {
    private int index;
    private int textureId;

    public Pattern(int index){
        // Defaults the texture unit to 0.
        this(index, 0);
    }

    public Pattern(int index, int textureId){
        this.index=index;
        this.textureId=textureId;
    }

    @Override
    public String getName() {
        return "P-"+index;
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
        // If isColor>0.5, patternTexel takes patternColor. Otherwise it samples
        // inputImageTexture<textureId>, for example inputImageTexture2 when textureId is 2, with
        // coordinates scaled by 4 and wrapped by fract, so the texture repeats four times on each
        // axis.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture"+textureId+", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    @Override
    public int getStartTextId() {
        return textureId;
    }

    @Override
    public String[] getTexturePaths() {
        // With index 5, this gives "thumbs/patterns/5.jpg", the same file as the thumbnail.
        return new String[]{TEXTURE_PATH+index+".jpg"};
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH+index+".jpg";
    }
}
