/*
 * Side-by-side counterpart of BlenderLuRd, the same in both modes. Columns with s < 0.4 sample at
 * s+0.2, columns with s > 0.6 sample at s-0.2 with t flipped, and the band between cross-fades the
 * two copies.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderUlDr extends AbstractBlender {

    @Override
    public String getShaderContent() {
        // Only the flipped copy goes through effect() when halfEffect is set. s=0.45 gives param
        // 0.25, which is three quarters unflipped.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (halfEffect ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "uldr.png";
    }
}
