package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

/** GLES20 as Robolectric shadows it, keeping the shader sources it is given. */
@Implements(GLES20.class)
public class RecordingGLES20 extends ShadowGLES20 {
    public static final List<String> SOURCES = new ArrayList<>();

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        SOURCES.add(source);
    }

    /** The last fragment shader compiled. */
    public static String lastFragment() {
        return SOURCES.get(SOURCES.size() - 1);
    }
}
