/*
 * Lifts blacks to about 0.06 with a warm tint, then keeps 90% of the saturation.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Warm and slightly faded.
 */
public class ValenciaEffect extends GeneralBoundEffect {
    public ValenciaEffect() {
        super("Valencia", "effects/valencia");
        header = "vec3 effect(vec3 c) {\n"
                + " c = 0.06 + 0.9 * c * vec3(1.08, 1.0, 0.88);\n"
                + " return clamp(mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.9), 0.0, 1.0);\n"
                + "}\n";
    }
}
