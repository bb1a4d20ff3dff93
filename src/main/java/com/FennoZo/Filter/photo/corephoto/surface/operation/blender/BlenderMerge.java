/*
 * Outside camera mode, emits one mix of srcTexel and desTexel weighted by splitV, so splitV 0
 * shows only srcTexel; camera mode emits nothing.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {

    @Override
    public String getShaderContent() {
        if (isCamera) {
            return "";
        } else {
            return "texel= mix(srcTexel, desTexel, splitV);\n";
        }
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "merge.png";
    }
}
