/*
 * End-to-end checks of the mirror app under Robolectric. They cover how the home screen routes the
 * camera, the gallery picker and shared images to the mirror editor, and how panel picks are
 * stored in preferences. They also cover panning and saving in the editor, and the panels,
 * settings and capture of the mirror camera. The helpers drive the GL surface by hand: runQueued
 * stops the view's GL thread and drains its queue, drive calls the renderer callbacks in order,
 * and idle advances the main looper. A GLShadows settings rule wraps each test.
 */
package com.FennoZo.Filter.photo.mirrorphoto;

import static com.FennoZo.Filter.photo.corephoto.GLShadows.photo;

import com.FennoZo.Filter.photo.corephoto.GLShadows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.CmGLSV;
import com.FennoZo.Filter.photo.photolib.CameraSettingsActivity;
import com.FennoZo.Filter.photo.mirrorphoto.surface.MirrorGLSV;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MirrorAppTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    /** An image shared in whose data Uri names no file: it comes through its ClipData. */
    public static Intent shared(File in) {
        // The data Uri names no file, so the app must fall back to the file Uri carried in the
        // ClipData.
        Intent send = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.parse("content://none/1"), "image/jpeg");
        send.setClipData(ClipData.newRawUri("", Uri.fromFile(in)));
        return send;
    }

    /**
     * getDeclaredField looks only in class c, so c must be the class that declares the field, not
     * a subclass.
     */
    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Stops the view's GL thread and runs what it queued here, in order. */
    static void runQueued(GLSurfaceView view) throws Exception {
        // mGLThread, requestExitAndWait and mEventQueue are private members of GLSurfaceView,
        // reached by reflection. The thread is stopped first so it cannot take events itself. The
        // queue is then emptied from the front, preserving the order in which events were queued.
        Object thread = field(view, GLSurfaceView.class, "mGLThread");
        Method exit = thread.getClass().getDeclaredMethod("requestExitAndWait");
        exit.setAccessible(true);
        exit.invoke(thread);
        List<?> queue = (List<?>) field(thread, thread.getClass(), "mEventQueue");
        while (!queue.isEmpty()) ((Runnable) queue.remove(0)).run();
    }

    /** The surface as the GL thread would drive it: created, sized, a first frame (ready), a drawn frame. */
    static CmGLSV drive(Activity activity) throws Exception {
        // The surface is expected to be the first child of center_rl; the cast fails if the layout
        // puts anything else there.
        CmGLSV view = (CmGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        // Creation and resizing each queue GL work that is run before the next callback. The 300 x
        // 300 size set here is the size of every saved image checked below.
        view.onSurfaceCreated(null, null);
        runQueued(view);
        view.onSurfaceChanged(null, 300, 300);
        runQueued(view);
        view.onDrawFrame(null);
        view.onDrawFrame(null);
        return view;
    }

    public static void idle() {
        // Runs main-looper tasks that are due within one second, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles first so that the panel opened by the previous click is built. It then indexes into
     * the first GridLayout found under operations_ll.
     */
    static View panelItem(Activity activity, int index) {
        idle();
        return ((GridLayout) find(GridLayout.class, activity.findViewById(R.id.operations_ll))).getChildAt(index);
    }

    /**
     * A depth-first search that returns the first view of the given type, or null if there is
     * none.
     */
    static View find(Class<?> type, View v) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(type, ((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeOpensTheMirrorCameraAndTheMirrorEditorWhichSavesToTheGallery() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MirrorCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera must be started for a result with request code 101.
        assertEquals(101, camera.requestCode);
        File in = photo(new File(home.getCacheDir(), "in"), "in.jpg", 40, 20);
        // On a fresh start the shot opens in the mirror editor.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", in));
        assertEquals(MirrorEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // A gallery pick returns the file's Uri. The editor intent carries it as the first input
        // file, along with an output file under INTENT_FILE.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(in, ((File[]) edit.getSerializableExtra("INTENT_FILES"))[0]);
        File out = (File) edit.getSerializableExtra("INTENT_FILE");

        // The editor's menus start with Mirror; a mirror pick is kept.
        MirrorEditorActivity editor = Robolectric.buildActivity(MirrorEditorActivity.class, edit).setup().get();
        ViewGroup menus = (ViewGroup) editor.findViewById(R.id.menus_ll);
        assertEquals(editor.getString(R.string.editor_mirror_name), ((TextView) menus.getChildAt(0)).getText().toString());
        // Opening the Mirror menu and picking item 2 must store 2; 1 is only the default used when
        // reading.
        menus.getChildAt(0).performClick();
        panelItem(editor, 2).performClick();
        assertEquals(2, CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", 1));

        // A drag on the photo pans its crop; done writes the output and opens it in the gallery.
        CmGLSV view = drive(editor);
        // sX is read before and after a 50 px drag to the left, and must change.
        float sX = (Float) field(view, MirrorGLSV.class, "sX");
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 100, 150, 0));
        assertNotEquals(sX, (Float) field(view, MirrorGLSV.class, "sX"), 0.001f);
        // The capture happens on the frame drawn after done is clicked, and idling lets the save
        // finish. The saved width of 300 comes from the surface size set in drive.
        editor.findViewById(R.id.action_done).performClick();
        view.onDrawFrame(null);
        idle();
        assertEquals(300, BitmapFactory.decodeFile(out.getPath()).getWidth());
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
        assertTrue(editor.isFinishing());

        // The shared intent must open the editor with the ClipData file as its first input.
        MainActivity shared = Robolectric.buildActivity(MainActivity.class, shared(in)).setup().get();
        edit = shadowOf(shared).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(in, ((File[]) edit.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void mirrorCameraPicksMirrorEffectHalfAndFrameOpensSettingsAndSavesACapture() throws Exception {
        MirrorCameraActivity camera = Robolectric.buildActivity(MirrorCameraActivity.class).setup().get();
        View r1 = camera.findViewById(R.id.camera_r1_btn);
        assertEquals(View.VISIBLE, r1.getVisibility());
        r1.performClick();
        // The mirror panel is expected to hold 22 items; picking item 3 stores 3.
        assertEquals(22, ((GridLayout) find(GridLayout.class, camera.findViewById(R.id.operations_ll))).getChildCount());
        panelItem(camera, 3).performClick();
        assertEquals(3, CfManager.getInstantce().getPrefValue("PREF_MIRROR_ID", 1));

        camera.findViewById(R.id.camera_effect_btn).performClick();
        idle();
        // The effect panel's half checkbox starts checked, and one click must store false.
        CheckBox half = (CheckBox) find(CheckBox.class, camera.findViewById(R.id.operations_ll));
        assertTrue(half.isChecked());
        half.performClick();
        assertFalse(CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true));

        camera.findViewById(R.id.camera_frame_btn).performClick();
        panelItem(camera, 2).performClick();
        assertEquals(2, CfManager.getInstantce().getPrefValue("PREF_FRAME_ID", 0));

        camera.findViewById(R.id.camera_settings_btn).performClick();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings open for the camera with the extra value 1.
        assertEquals(1, settings.getIntExtra("INTENT_CAMERA_SETTINGS", 0));

        CmGLSV view = drive(camera);
        // The capture is queued, drawn on the next frame and then saved. The looper is idled on
        // each side of that frame before the gallery intent is read.
        camera.findViewById(R.id.camera_capture_ib).performClick();
        idle();
        view.onDrawFrame(null);
        idle();
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File saved = (File) gallery.getSerializableExtra("INTENT_FILE");
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        assertTrue(camera.isFinishing());
    }
}
