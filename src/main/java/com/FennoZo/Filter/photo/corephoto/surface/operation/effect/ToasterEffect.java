/*
 * Mixes a warmed, brightened version of the colour at the centre into a darkened brown version by
 * distance.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * A burnt orange centre that darkens outwards.
 */
public class ToasterEffect extends GeneralBoundEffect {
    public ToasterEffect() {
        super("Toaster", "effects/toaster");
        // Below d = 0.1 only the warm version shows; from 0.75 out only the brown version shows.
        header = "vec3 effect(vec3 c) {\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " c = mix(c * vec3(1.2, 0.95, 0.7) + vec3(0.08, 0.02, 0.0), c * vec3(0.7, 0.55, 0.5), smoothstep(0.1, 0.75, d));\n"
                + " return clamp(c, 0.0, 1.0);\n"
                + "}\n";
    }
}
