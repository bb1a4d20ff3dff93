/*
 * In camera mode, stacks two copies of the image shifted vertically by 0.2, with a cross-fade band
 * between t 0.4 and 0.6; effect() applies to the upper-t copy when halfEffect is set. Outside
 * camera mode, it splits srcTexel and desTexel along s at splitV, with a soft edge of half-width
 * blurV.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderRepeatLR2 extends AbstractBlender {
    @Override
    public String getShaderContent() {
        if (isCamera) {
            String sb =
                    "float s=coordX;\n" +
                            "float t=coordY;\n" +
                            "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                            "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                            "else{" +
                            "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                            "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" + (halfEffect ? "t2=effect(t2);" : "") +
                            "float param= (t-0.4)/0.2; " +
                            "texel= mix(t1,t2,param); " +
                            "}\n";
            return sb;
        } else {
            // param goes from 0 at splitV-blurV to 1 at splitV+blurV; with splitV 0.5 and blurV
            // 0.1, s=0.45 gives 0.05/0.2 = 0.25. With blurV 0 no s passes the middle test after
            // failing the first, so that division never runs.
            return "if(s<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(s<(splitV+blurV)){\n" +
                    " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                    "     texel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}\n";
        }
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "lr2.png";
    }
}
