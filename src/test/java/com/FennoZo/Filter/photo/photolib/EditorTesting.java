package com.FennoZo.Filter.photo.photolib;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.GLShadows;
import com.FennoZo.Filter.photo.corephoto.surface.CmGLSV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.io.File;
import java.util.ArrayList;

/** Runs the editors as the app opens them, and drives their GL surface by hand. */
public class EditorTesting {

    /** Runs what a view queues for its GL thread at once. */
    @Implements(GLSurfaceView.class)
    public static class SyncGLSurfaceView extends ShadowGLSurfaceView {
        @Implementation
        protected void queueEvent(Runnable r) {
            r.run();
        }
    }

    /** A GPU with 16 texture units (so stickers are on) and 2048 px textures. */
    @Implements(GLES20.class)
    public static class UnitsGLES20 extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 2048;
        }
    }

    static File photo(String name, int w, int h) throws Exception {
        return GLShadows.photo(RuntimeEnvironment.getApplication().getFilesDir(), name, w, h);
    }

    static Intent editorIntent(Class<?> editor, File out, File... in) {
        return new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("INTENT_FILES", in).putExtra("INTENT_FILE", out);
    }

    /** Opens the editor and gives its surface a size and a first frame. */
    static <A extends Activity> A open(Class<A> editor, Intent intent) {
        A activity = Robolectric.buildActivity(editor, intent).setup().get();
        CmGLSV surface = surface(activity);
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 256, 256);
        surface.onDrawFrame(null);
        surface.onDrawFrame(null);
        return activity;
    }

    static CmGLSV surface(Activity activity) {
        return (CmGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
    }

    /** Done, then the frame that captures. */
    static void save(Activity activity) {
        activity.findViewById(R.id.action_done).performClick();
        surface(activity).onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertJpeg(File file) {
        assertNotNull(file + " is no image", BitmapFactory.decodeFile(file.getPath()));
    }

    /** Taps the item of that name in the menu strip or the panel. */
    static void tap(Activity activity, int parent, String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(parent).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the index-th item of the open grid or list. */
    static void tapOp(Activity activity, int index) {
        ArrayList<View> found = new ArrayList<>();
        ((View) activity.findViewById(R.id.operations_ll)).addTouchables(found);
        found.get(index).performClick();
    }

    static void touch(Activity activity, float x, float y) {
        CmGLSV surface = surface(activity);
        surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

}
