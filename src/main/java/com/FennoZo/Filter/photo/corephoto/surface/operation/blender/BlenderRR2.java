/*
 * Square version of the ring blend, where distance is the larger of the horizontal and vertical
 * offsets. In camera mode the outer region is blurred, the inner square shows the image zoomed
 * twofold about the centre, and the band between fades. Otherwise desTexel fills the inner square
 * around (splitV, splitV) and srcTexel the outside, with both edges shifted outward by blurV.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {

    @Override
    public String getShaderContent() {
        if (isCamera) {
            // At texture coordinate (0.8, 0.6), absV is max(0.3, 0.1) = 0.3, so param is
            // 1-(0.05/0.1) = 0.5. The factor 2.0 stretches inner offsets of up to 0.25 to offsets
            // of up to 0.5, covering the whole texture.
            String sb =
                    "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                            " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n else " +
                            "if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " +
                            (halfEffect ? "texel=effect(texel);" : "") +
                            " }\n else{" +
                            "       float param= 1.0 - (absV-0.25)/0.1; " +
                            "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                            "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" +
                            (halfEffect ? "desTexel=effect(desTexel);" : "") +
                            "       texel= mix(srcTexel,desTexel,param); " +
                            " }\n";
            return sb;
        } else {
            // Uses the camera-mode thresholds, each moved out by blurV, so blurV 0 puts the inner
            // edge at 0.25 and the outer edge at 0.35.
            return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                    "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                    "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                    "else{    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                    "    texel= mix(srcTexel,desTexel,param); }\n";
        }
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "rr2.png";
    }
}
