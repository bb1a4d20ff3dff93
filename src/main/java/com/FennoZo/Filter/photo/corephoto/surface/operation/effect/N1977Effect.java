/*
 * Compresses colour to the range 0.12 to 0.92, then raises red and blue against green for the pink
 * cast.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Faded, with a pink cast.
 */
public class N1977Effect extends GeneralBoundEffect {
    public N1977Effect() {
        super("1977", "effects/n1977");
        header = "vec3 effect(vec3 c) {\n"
                + " c = 0.12 + 0.8 * c;\n"
                + " return clamp(c * vec3(1.08, 0.95, 1.0) + vec3(0.04, 0.0, 0.03), 0.0, 1.0);\n"
                + "}\n";
    }
}
