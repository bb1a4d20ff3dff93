/*
 * Brightens with a 0.8 gamma, then blends 18% toward a pale yellow, so black comes out as 0.18
 * times that yellow.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * A yellow wash with more exposure.
 */
public class WaldenEffect extends GeneralBoundEffect {
    public WaldenEffect() {
        super("Walden", "effects/walden");
        header = "vec3 effect(vec3 c) {\n"
                + " c = pow(c, vec3(0.8));\n"
                + " return clamp(mix(c, vec3(1.0, 0.95, 0.55), 0.18), 0.0, 1.0);\n"
                + "}\n";
    }
}
