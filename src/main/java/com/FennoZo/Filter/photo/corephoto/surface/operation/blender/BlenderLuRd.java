/*
 * Builds the same shader body in both modes, stacking two shifted copies of the image. Rows with t
 * < 0.4 sample at t+0.2, rows with t > 0.6 sample at t-0.2 with s mirrored, and the band between
 * cross-fades the two copies.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {

    @Override
    public String getShaderContent() {
        // param rises linearly across the band, so t=0.5 gives (0.5-0.4)/0.2 = 0.5, an even mix.
        // Only the mirrored copy goes through effect() when halfEffect is set.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" + (halfEffect ? "t2=effect(t2);" : "") +
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); " +
                "}\n";
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "lurd.png";
    }
}
