/*
 * Steepens contrast, extrapolates saturation to 150%, and darkens the edges by up to 80% from 0.2
 * out from the centre.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Saturated colour, strong contrast and dark corners.
 */
public class LomoEffect extends GeneralBoundEffect {
    public LomoEffect() {
        super("Lomo", "effects/lomo");
        // Only the final clamp keeps the oversaturated channels in range.
        header = "vec3 effect(vec3 c) {\n"
                + " c = smoothstep(0.0, 1.0, c);\n"
                + " c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 1.5);\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.8 * smoothstep(0.2, 0.75, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
