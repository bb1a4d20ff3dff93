/*
 * Blender with an empty shader body and the thumbnail thumbs/blenders/original.png, whatever the
 * camera and half-effect flags are.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender{
    @Override
    public String getShaderContent() {
        return "";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "original.png";
    }
}
