/*
 * A Robolectric shadow of GLES20 that records every shader source and every float uniform by name,
 * so tests can read the generated GLSL without a GPU. Its collections are static and grow across
 * calls; nothing in this class clears them.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GLES20 as Robolectric shadows it, keeping the shader sources and float uniforms it is given. */
@Implements(GLES20.class)
public class RecordingGLES20 extends ShadowGLES20 {
    public static final List<String> SOURCES = new ArrayList<>();
    public static final Map<String, Float> FLOATS = new HashMap<>();
    private static final List<String> UNIFORMS = new ArrayList<>();

    /**
     * The location is the name's index in UNIFORMS, assigned the first time the name is requested.
     * The same name therefore always maps to the same location, whatever the program, which lets
     * glUniform1f map the location back to the name.
     */
    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        if (!UNIFORMS.contains(name)) UNIFORMS.add(name);
        return UNIFORMS.indexOf(name);
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        FLOATS.put(UNIFORMS.get(location), value);
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        SOURCES.add(source);
    }

    /** The last fragment shader compiled. */
    public static String lastFragment() {
        // This is the last source passed to glShaderSource, so it is the fragment shader only if
        // that shader is compiled after the vertex shader. It throws if no source has been
        // recorded yet.
        return SOURCES.get(SOURCES.size() - 1);
    }
}
