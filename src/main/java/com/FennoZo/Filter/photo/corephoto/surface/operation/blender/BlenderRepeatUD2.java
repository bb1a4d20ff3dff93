/*
 * Side-by-side counterpart of BlenderRepeatLR2. In camera mode, it places copies shifted by 0.2 in
 * s next to each other and cross-fades between s 0.4 and 0.6, applying effect() to the right copy
 * when halfEffect is set. Outside camera mode, it splits srcTexel and desTexel along t at splitV,
 * with a soft edge of half-width blurV.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

public class BlenderRepeatUD2  extends AbstractBlender{

    @Override
    public String getShaderContent() {
        if (isCamera) {
            // At s=0.5 the two copies read columns 0.7 and 0.3 and param is 0.5, so both
            // contribute equally.
            String sb =
                    "float s=coordX;\n" +
                            "float t=coordY;\n" +
                            "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                            "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" + (halfEffect ? " texel=effect(texel);" : "") + " }\n" +
                            "else{" +
                            "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                            "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" + (halfEffect ? "t2=effect(t2);" : "") +
                            "float param= (s-0.4)/0.2; " +
                            "texel= mix(t1,t2,param); " +
                            "}\n";
            return sb;
        } else {
            // With splitV 0.6 and blurV 0.05, t=0.6 falls in the middle of the edge:
            // (0.6-0.6+0.05)/0.1 = 0.5.
            return "if(t<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(t< (splitV+blurV)){\n" +
                    " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                    " \ttexel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}";
        }
    }

    @Override
    public String getThumbPath() {
        return THUMB_PATH + "ud2.png";
    }
}
