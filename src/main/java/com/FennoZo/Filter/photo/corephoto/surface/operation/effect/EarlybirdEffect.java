/*
 * Compresses colour into the range 0.1 to 0.95 and warms it, then darkens the image with distance
 * from the centre.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Faded and warm, darker at the corners.
 */
public class EarlybirdEffect extends GeneralBoundEffect {
    public EarlybirdEffect() {
        super("Earlybird", "effects/earlybird");
        // At a corner d is about 0.71, so the multiplier is roughly 0.55.
        header = "vec3 effect(vec3 c) {\n"
                + " c = (0.1 + 0.85 * c) * vec3(1.1, 0.98, 0.8);\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.5 * smoothstep(0.3, 0.8, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
