/*
 * Desaturates to 60% colour, steepens contrast with a smoothstep, and warms the image by cutting
 * blue.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Muted colour, hard contrast and a brassy cast.
 */
public class BrannanEffect extends GeneralBoundEffect {
    public BrannanEffect() {
        super("Brannan", "effects/brannan");
        // Channels below 0.05 become 0, and those above 0.95 become 1.
        header = "vec3 effect(vec3 c) {\n"
                + " c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.6);\n"
                + " c = smoothstep(0.05, 0.95, c);\n"
                + " return clamp(c * vec3(1.06, 1.0, 0.84), 0.0, 1.0);\n"
                + "}\n";
    }
}
