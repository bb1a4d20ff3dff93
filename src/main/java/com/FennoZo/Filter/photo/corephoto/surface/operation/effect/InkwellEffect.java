/*
 * Takes luma with the Rec. 601 weights and stretches it, so values below 0.05 turn black and
 * values above 0.95 turn white.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Black and white with firm contrast.
 */
public class InkwellEffect extends GeneralBoundEffect {
    public InkwellEffect() {
        super("Inkwell", "effects/inkwell");
        header = "vec3 effect(vec3 c) {\n"
                + " float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + " return vec3(smoothstep(0.05, 0.95, l));\n"
                + "}\n";
    }
}
