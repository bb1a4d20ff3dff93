/*
 * Desaturates to 55%, tints the image and dims it by 0.9, then darkens it by up to 90% from 0.25
 * out from the centre.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Dim, purple-brown colour and heavy vignetting.
 */
public class SutroEffect extends GeneralBoundEffect {
    public SutroEffect() {
        super("Sutro", "effects/sutro");
        // At a corner, where d is about 0.71, only about an eighth of the brightness remains.
        header = "vec3 effect(vec3 c) {\n"
                + " c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.55);\n"
                + " c = c * vec3(0.95, 0.82, 0.9) * 0.9;\n"
                + " float d = distance(textureCoordinate, vec2(0.5));\n"
                + " return clamp(c * (1.0 - 0.9 * smoothstep(0.25, 0.75, d)), 0.0, 1.0);\n"
                + "}\n";
    }
}
