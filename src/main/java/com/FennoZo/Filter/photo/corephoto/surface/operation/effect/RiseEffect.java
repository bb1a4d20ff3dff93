/*
 * Brightens with a 0.85 gamma, warms by raising red and cutting blue, then blends 8% toward a
 * light orange.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * A soft warm glow that lifts the shadows.
 */
public class RiseEffect extends GeneralBoundEffect {
    public RiseEffect() {
        super("Rise", "effects/rise");
        header = "vec3 effect(vec3 c) {\n"
                + " c = pow(c, vec3(0.85)) * vec3(1.06, 1.02, 0.92);\n"
                + " return clamp(mix(c, vec3(1.0, 0.9, 0.75), 0.08), 0.0, 1.0);\n"
                + "}\n";
    }
}
