/*
 * Vertical band counterpart of BlenderHRect. In camera mode, pixels with |s-0.5| > 0.3 (the left
 * and right 0.2 strips) are blurred, and the central band stays sharp, passed through effect()
 * when halfEffect is set. Outside camera mode the body is empty.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderVRect extends AbstractBlender {

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "vrect.png";
    }

    @Override
    public String getShaderContent() {
        if (isCamera) {
            String sb =
                    "float absV= abs(textureCoordinate.s-0.5);\n" +
                            "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                            "if(absV > 0.3){texel=blurPixel();}\n" +
                            "else{" + (halfEffect ? "texel=effect(texel);" : "") + " }\n";
            return sb;
        } else {
            return "";
        }
    }
}
