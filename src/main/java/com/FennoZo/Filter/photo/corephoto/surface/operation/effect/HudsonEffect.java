/*
 * Brightens with a 0.8 gamma, lowers red and raises blue, then blends 10% toward a pale blue.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Bright and cold, with a blue cast.
 */
public class HudsonEffect extends GeneralBoundEffect {
    public HudsonEffect() {
        super("Hudson", "effects/hudson");
        header = "vec3 effect(vec3 c) {\n"
                + " c = pow(c, vec3(0.8)) * vec3(0.92, 1.0, 1.15);\n"
                + " return clamp(mix(c, vec3(0.85, 0.9, 1.0), 0.1), 0.0, 1.0);\n"
                + "}\n";
    }
}
