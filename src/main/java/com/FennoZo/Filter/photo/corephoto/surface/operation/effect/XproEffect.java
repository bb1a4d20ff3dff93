/*
 * Curves red and green separately, maps blue into 0.15 to 0.85, warms in proportion to green, and
 * darkens the image by up to 60% toward the corners.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Cross-processed: hard greens and reds, yellow highlights, dark corners.
 */
public class XproEffect extends GeneralBoundEffect {
    public XproEffect() {
        super("Xpro", "effects/xpro");
        // The second mix uses green as its factor, so greener pixels lose more blue.
        header = "vec3 effect(vec3 c) {\n"
                + " c = vec3(smoothstep(0.05, 0.9, c.r), smoothstep(0.0, 0.95, c.g), 0.15 + 0.7 * c.b);\n"
                + " c = mix(c, c * vec3(1.05, 1.05, 0.8), c.g);\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.6 * smoothstep(0.3, 0.8, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
