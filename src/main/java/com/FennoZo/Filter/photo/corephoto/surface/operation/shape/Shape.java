/*
 * Describes one shape mask as an operation: it yields asset or URL paths for its texture and
 * thumbnail, and a GLSL snippet that uses the mask's red channel to choose, per pixel, between the
 * plain input image and a pattern colour. The mask's sampler is named inputImageTexture followed
 * by the id that getStartTextId returns, so the texture slot and the snippet must agree.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {

    private static final String TAG = "Shape";
    private String fullPath;
    private String path;
    private int id;
    private int textId;
    private boolean isCamera;

    public Shape(String path, String fullPath, int id, int textId, boolean isCamera) {
        this.id = id;
        this.fullPath = fullPath;
        this.path = path;
        this.textId = textId;
        this.isCamera = isCamera;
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
    public String getFullPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getShaderContent() {
        // With textId 3 the sampler is inputImageTexture3. The snippet also expects channelR,
        // texel, patternTexel, splitV, coordX and coordY to be declared by the shader it is
        // spliced into.
        String texName = "inputImageTexture" + textId;
        if (isCamera) {
            return "channelR=" + "texture2D(" + texName + ", textureCoordinate).r"
                    + ";if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        }
        return "channelR=texture2D(" + texName + ", textureCoordinate).r;\n" +
                "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // A shape of the sticker list shows its image at a URL.
        if (isFromStickerList()) {
            return fullPath;
        }
        // Path and id are joined with no separator: path "a/" and id 2 give thumbs/shapes/a/2.jpg.
        return THUMB_PATH + path + id + ".jpg";
    }

    @Override
    public int getStartTextId() {
        return textId;
    }

    @Override
    public String[] getTexturePaths() {
        if (isFromStickerList()) {
            return new String[]{fullPath};
        }
        return new String[]{TEXTURE_PATH + path + id + ".jpg"};
    }

    /** A shape of the sticker list has its image at a URL. */
    private boolean isFromStickerList() {
        return fullPath != null && fullPath.startsWith("http");
    }
}
