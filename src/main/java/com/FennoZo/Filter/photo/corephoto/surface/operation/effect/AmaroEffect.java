/*
 * Brightens with a 0.85 gamma and a 0.08 floor, then cools brighter pixels in proportion to their
 * luma.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Lifted shadows and brighter midtones, cooler in the highlights.
 */
public class AmaroEffect extends GeneralBoundEffect {
    public AmaroEffect() {
        super("Amaro", "effects/amaro");
        // Black maps to 0.08, and white stays 1.0 before the tint.
        header = "vec3 effect(vec3 c) {\n"
                + " c = 0.08 + 0.92 * pow(c, vec3(0.85));\n"
                + " float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + " return clamp(mix(c, c * vec3(0.95, 1.02, 1.08), l), 0.0, 1.0);\n"
                + "}\n";
    }
}
