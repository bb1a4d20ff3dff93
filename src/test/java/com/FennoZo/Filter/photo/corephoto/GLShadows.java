package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * GL as a device reports it, with the GL thread played by the test: no thread starts, and queued
 * events wait for {@link #draw}, which runs them around a frame as the GL thread would. Also the
 * steps the collage tests share.
 */
public class GLShadows {
    static final List<Runnable> EVENTS = new ArrayList<>();

    /**
     * CfManager outlives a test's application and keeps its settings, as FileProvider keeps the
     * folders it shares: a test under this rule starts on settings and folders of its own, and
     * forgets them after, so the next application starts anew.
     */
    public static TestRule freshSettings() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                after();
                AppUtils.init(RuntimeEnvironment.getApplication());
            }

            @Override
            protected void after() {
                ReflectionHelpers.setStaticField(CfManager.class, "instance", null);
                ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            }
        };
    }

    /** A w x h JPEG photo in dir. */
    public static File photo(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A field of o, declared in its class or above. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** The editor surface of a screen, created, sized and drawn once. */
    static GLSurfaceView.Renderer start(Activity a) {
        GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) ((ViewGroup) a.findViewById(R.id.center_rl)).getChildAt(0);
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 400, 400);
        return draw(r);
    }

    static GLSurfaceView.Renderer draw(GLSurfaceView.Renderer r) {
        runEvents();
        r.onDrawFrame(null);
        runEvents();
        return r;
    }

    static void runEvents() {
        while (!EVENTS.isEmpty()) EVENTS.remove(0).run();
    }

    /** Saves through Done as a user does: the frame drawn then reaches onImageReady. */
    static Bitmap save(Activity a, GLSurfaceView.Renderer r, File out) {
        a.findViewById(R.id.action_done).performClick();
        draw(r);
        return BitmapFactory.decodeFile(out.getPath());
    }

    /** Taps item i of the menu strip and lets the panels' animations end. */
    static void menu(Activity a, int i) {
        click((ViewGroup) a.findViewById(R.id.menus_ll), i);
    }

    static void back(Activity a) {
        a.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Moves the open panel's slider. */
    static void slide(Activity a, int progress) {
        ((SeekBar) ((ViewGroup) a.findViewById(R.id.operations_ll)).getChildAt(1)).setProgress(progress);
    }

    /** The items of the open panel's list or grid. */
    static ViewGroup ops(Activity a) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
    }

    static void click(ViewGroup items, int i) {
        items.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Implements(GLSurfaceView.class)
    public static class NoThread extends ShadowGLSurfaceView {
        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void queueEvent(Runnable r) {
            EVENTS.add(r);
        }

        @Resetter
        public static void reset() {
            EVENTS.clear();
        }
    }

    /** 16 texture units, textures up to 2048. */
    @Implements(GLES20.class)
    public static class Units extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int name, int[] values, int offset) {
            values[offset] = name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 2048;
        }
    }
}
