/*
 * Warms the image and steepens its contrast, pushes saturation to 130%, then darkens it by up to
 * 45% toward the corners.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Rich warm colour and deep contrast, darker at the corners.
 */
public class HefeEffect extends GeneralBoundEffect {
    public HefeEffect() {
        super("Hefe", "effects/hefe");
        // A mix factor above 1 extrapolates away from grey, so channels can leave 0..1 until the
        // final clamp.
        header = "vec3 effect(vec3 c) {\n"
                + " c = smoothstep(0.0, 1.0, c * vec3(1.08, 1.0, 0.9));\n"
                + " c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 1.3);\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.45 * smoothstep(0.35, 0.8, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
