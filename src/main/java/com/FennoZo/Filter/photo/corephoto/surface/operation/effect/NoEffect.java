/*
 * The identity effect(), so the Original entry follows the same shader path without changing any
 * colour.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

/**
 * Leaves the colours as they are.
 */
public class NoEffect extends GeneralBoundEffect {
    public NoEffect() {
        super("Original", "effects/original");
        header = "vec3 effect(vec3 c) {\n"
                + " return c;\n"
                + "}\n";
    }
}
