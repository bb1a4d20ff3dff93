/*
 * Compresses colour into roughly 0.1 to 0.9 with a slight warm tint, then darkens the image by up
 * to a quarter toward the corners.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Soft, faded contrast with light vignetting.
 */
public class SierraEffect extends GeneralBoundEffect {
    public SierraEffect() {
        super("Sierra", "effects/sierra");
        header = "vec3 effect(vec3 c) {\n"
                + " c = 0.1 + 0.78 * c * vec3(1.03, 1.0, 0.96);\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.25 * smoothstep(0.4, 0.8, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
