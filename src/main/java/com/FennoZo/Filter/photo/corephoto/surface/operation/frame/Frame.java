/*
 * A decorative frame overlay identified by a string index. It supplies one texture and a shader
 * snippet that blends that texture over the image.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

public class Frame implements IFrame {
    private String index;

    public Frame(String index){
        this.index=index;
    }

    @Override
    public String getName() {
        return "F-"+index;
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
        // Mixes the frame colour over texel by the frame's alpha, sampling inputImageTexture1.
        // This matches getStartTextId returning 1.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    @Override
    public int getStartTextId() {
        // The texture unit where this frame's single texture is expected.
        return 1;
    }

    @Override
    public String[] getTexturePaths() {
        // The index is used as given, so "3" gives "textures/frames/3.png".
        return new String[]{TEXTURE_PATH+index+".png"};
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH+index+".png";
    }
}
