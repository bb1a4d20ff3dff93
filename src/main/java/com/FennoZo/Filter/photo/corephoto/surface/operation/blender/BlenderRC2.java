/*
 * Circular ring blend. In camera mode, pixels beyond radius 0.35 from the centre are blurred, and
 * pixels inside 0.25 show the image zoomed about the centre (offsets scaled by 1.43), optionally
 * through effect(); the ring between fades from one to the other. Outside camera mode, the same
 * rings are filled with srcTexel and desTexel, centred at splitV and pushed outward by blurV.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        if (isCamera) {
            // param falls from 1 at radius 0.25 to 0 at 0.35, so radius 0.3 gives 1-(0.05/0.1) =
            // 0.5, an even mix of the plain and zoomed samples.
            String sb =
                    " float radius=length(textureCoordinate-0.5);\n" +
                            " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                            "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " +
                            (halfEffect ? "texel=effect(texel);" : "") +
                            " }\n" +
                            "else {" +
                            "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                            "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" +
                            (halfEffect ? "desTexel=effect(desTexel);" : "") +
                            "       float param= 1.0 - (radius-0.25)/0.1; " +
                            "       texel= mix(srcTexel,desTexel,param); " +
                            "}\n";
            return sb;
        } else {
            // splitV serves as both coordinates of the centre, so the centre moves along the
            // diagonal. With blurV 0.1 the edges sit at 0.35 and 0.45, and radius 0.4 gives param
            // 1-(0.4-0.25-0.1)/0.1 = 0.5.
            return " float radius=length(textureCoordinate-splitV);\n if(radius>0.35+blurV){texel = srcTexel; }\n" +
                    "else if(" +
                    "radius<0.25+blurV){texel = desTexel;  }\n" +
                    "else {" +
                    "       float param= 1.0 - (radius-0.25-blurV)/0.1;" +
                    "        texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        }
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "rc2.png";
    }
}
