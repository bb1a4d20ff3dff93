/*
 * Per-channel gammas lift red, nearly keep green and crush blue; blue is also scaled by 0.8 before
 * small red and green offsets are added.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * A strong orange glow.
 */
public class LordKelvinEffect extends GeneralBoundEffect {
    public LordKelvinEffect() {
        super("LordKelvin", "effects/lordkelvin");
        header = "vec3 effect(vec3 c) {\n"
                + " c = vec3(pow(c.r, 0.7), pow(c.g, 0.95), pow(c.b, 1.6) * 0.8);\n"
                + " return clamp(c + vec3(0.08, 0.03, 0.0), 0.0, 1.0);\n"
                + "}\n";
    }
}
