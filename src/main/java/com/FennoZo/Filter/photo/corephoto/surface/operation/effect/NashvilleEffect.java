/*
 * Blends from a fixed bluish shadow colour to a warmed copy of the pixel, using 0.35 plus 0.65 of
 * the luma as the factor.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Peach highlights over lifted, bluish shadows.
 */
public class NashvilleEffect extends GeneralBoundEffect {
    public NashvilleEffect() {
        super("Nashville", "effects/nashville");
        // Black gets a factor of 0.35, so it comes out as 0.65 times the shadow colour.
        header = "vec3 effect(vec3 c) {\n"
                + " float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + " vec3 shadow = vec3(0.15, 0.12, 0.3);\n"
                + " vec3 light = c * vec3(1.12, 0.98, 0.85);\n"
                + " return clamp(mix(shadow, light, 0.35 + 0.65 * l), 0.0, 1.0);\n"
                + "}\n";
    }
}
