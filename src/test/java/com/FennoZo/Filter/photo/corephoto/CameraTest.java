/*
 * Drives the camera screens under Robolectric while RecordingGLES20 records GL calls, and plays
 * the GL thread by hand. start builds the activity and calls the view's create, size and draw
 * callbacks directly; sync waits for events queued to the GL thread and then drains the main
 * looper. shoot presses capture and draws one frame, after which shown checks that the screen
 * finished and started a gallery with a decodable JPEG in the app's root folder. Effects, frames
 * and grids are chosen in the operations panel, found by view type, and the last fragment shader's
 * main body is read back to check the choice.
 */
package com.FennoZo.Filter.photo.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.CmGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.RecordingGLES20;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class CameraTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    /** Two cameras, of which the front one cannot be opened. */
    @Implements(Camera.class)
    public static class NoFront extends ShadowCamera {
        @Implementation
        protected static Camera open(int id) {
            // Camera id 1 throws on open; every other id goes through the shadow's usual camera.
            if (id == 1) throw new RuntimeException("in use");
            return ShadowCamera.open(id);
        }

        @Implementation
        protected static int getNumberOfCameras() {
            // Reporting two cameras gives the switch button an id 1 to try.
            return 2;
        }
    }

    /** Opens the camera and runs its GL surface by hand, as the GL thread would. */
    public static <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        surface(a).onSurfaceCreated(null, null);
        // The surface is sized 240 x 320, and saved shots are checked against these numbers: a
        // width of 240, or 320 once turned a quarter.
        surface(a).onSurfaceChanged(null, 240, 320);
        surface(a).onDrawFrame(null);
        // sync makes the GL work queued by these callbacks, and the UI posts it causes, finish
        // before the activity is returned.
        sync(a);
        return a;
    }

    private static CmGLSV surface(Activity a) {
        // The GL view must be the first child of center_rl.
        return (CmGLSV) ((ViewGroup) a.findViewById(R.id.center_rl)).getChildAt(0);
    }

    /** Waits for what the view queued on its GL thread, then runs what was posted to the UI. */
    private static void sync(Activity a) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch runs after everything queued before it, and the 5 s wait fails the test if the
        // queue does not reach it.
        surface(a).queueEvent(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // UI posts made by that GL work run only after the queue has drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // A hidden control fails the assert instead of being clicked silently.
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        a.findViewById(id).performClick();
        // 500 ms of looper time lets the panel's animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void draw(Activity a) throws InterruptedException {
        surface(a).onDrawFrame(null);
        sync(a);
    }

    public static void shoot(Activity a) throws InterruptedException {
        click(a, R.id.camera_capture_ib);
        draw(a);
    }

    private static <T extends View> T find(Class<T> type, View v) {
        if (type.isInstance(v)) return type.cast(v);
        // Depth-first search: returns v if it is of the type, otherwise the first match among its
        // children in order, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(type, ((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T panel(Activity a, Class<T> type) {
        // Only views inside operations_ll are searched, so the first view of the type in the open
        // panel is returned, such as its grid or its list.
        return find(type, a.findViewById(R.id.operations_ll));
    }

    private static void pick(Activity a, int item) throws InterruptedException {
        // Syncs after the tap because a pick changes the shader on the GL thread.
        panel(a, GridLayout.class).getChildAt(item).performClick();
        sync(a);
    }

    private static void pickConfig(Activity a, int item) {
        // The item click passes a null view and id 0, so only the position reaches the list's
        // listener.
        panel(a, ListView.class).performItemClick(null, item, 0);
    }

    /** The gallery the camera opened, on a readable JPEG in the app's folder. */
    private static File shown(Activity a, Class<?> gallery) {
        // A shot that is shown finishes the camera and starts the given gallery with the file in
        // INTENT_FILE.
        assertTrue(a.isFinishing());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(gallery.getName(), intent.getComponent().getClassName());
        File file = (File) intent.getSerializableExtra("INTENT_FILE");
        assertEquals(AppUtils.getInstantce().getRootFolder(), file.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        return file;
    }

    private static String body() {
        String shader = RecordingGLES20.lastFragment();
        // Only the text from void main onward is searched, so matches before it are not counted.
        return shader.substring(shader.indexOf("void main"));
    }

    @Test
    public void theCameraSavesTheShotWithTheEffectAndFramePickedAndShowsIt() throws Exception {
        CameraBaseActivity camera = start(CameraBaseActivity.class, null);
        click(camera, R.id.camera_effect_btn);
        // Effect 1 and frame 3 are picked; the shader must then call the effect and use a second
        // input texture, and 3 is stored in PREF_FRAME_ID.
        pick(camera, 1);
        click(camera, R.id.camera_frame_btn);
        pick(camera, 3);
        assertTrue(body().contains("texel=effect(texel);"));
        assertTrue(body().contains("inputImageTexture1"));
        assertEquals(3, CfManager.getInstantce().getPrefValue("PREF_FRAME_ID", 0));
        shoot(camera);
        // The saved photo is as wide as the surface, 240.
        assertEquals(240, BitmapFactory.decodeFile(shown(camera, com.FennoZo.Filter.photo.corephoto.GalleryActivity.class).getPath()).getWidth());
    }

    @Test
    public void aShotGoesBackToTheCallerOrStaysWhenItIsNotToBeShown() throws Exception {
        // With INTENT_DONE_TO_FINISH the shot returns to the caller as a File extra and no gallery
        // is started.
        CameraBaseActivity camera = start(CameraBaseActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true));
        shoot(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File file = (File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        assertNull(shadowOf(camera).getNextStartedActivity());

        // another app asks for a photo
        File out = new File(Environment.getExternalStorageDirectory(), "out.jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        // The activity that answers an image-capture intent is looked up through the package
        // manager, must be exported and is started as a CameraBaseActivity subclass; its shot must
        // be written to EXTRA_OUTPUT.
        ActivityInfo found = camera.getPackageManager().resolveActivity(capture, 0).activityInfo;
        assertTrue(found.exported);
        camera = start(Class.forName(found.name).asSubclass(CameraBaseActivity.class), capture);
        shoot(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertNotNull(BitmapFactory.decodeFile(out.getPath()));

        // With PREF_SHOW_AFTER_CAPTURE off the camera stays open after each shot, and the root
        // folder then holds four .jpg files.
        CfManager.getInstantce().setPrefValue("PREF_SHOW_AFTER_CAPTURE", false);
        camera = start(CameraBaseActivity.class, null);
        shoot(camera);
        shoot(camera);
        assertFalse(camera.isFinishing());
        assertEquals(4, AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), ".jpg").size());
        // an output that cannot be written: the camera stays and says so
        camera = start(Class.forName(found.name).asSubclass(CameraBaseActivity.class),
                new Intent(capture).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(out, "x.jpg"))));
        // The output points inside out.jpg, which is a file rather than a folder, so the save
        // fails, a toast reports it and the camera stays open.
        shoot(camera);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image could not be saved"));
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aShotIsTurnedByTheNearestQuarterOfTheTiltOrNotAtAllWhenItIsUnknown() throws Exception {
        // Each row is {tilt in degrees, expected width}, and the height is 560 minus the width.
        // 350 is nearest 0 and keeps 240 x 320, 100 is nearest 90 and gives 320 x 240, and -1, the
        // listener's unknown value, leaves the shot unturned.
        for (int[] tilt : new int[][]{{350, 240}, {100, 320}, {-1, 240}}) {
            CameraBaseActivity camera = start(CameraBaseActivity.class, new Intent().putExtra("INTENT_DONE_TO_FINISH", true));
            ((OrientationEventListener) ReflectionHelpers.getField(camera, "orientationEventListener")).onOrientationChanged(tilt[0]);
            shoot(camera);
            File file = (File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE");
            Bitmap shot = BitmapFactory.decodeFile(file.getPath());
            assertEquals(tilt[1], shot.getWidth());
            assertEquals(560 - tilt[1], shot.getHeight());
        }
    }

    @Test
    public void flashAndTimerPicksShowOnTheirButtonsAndTheTimerHoldsTheShot() throws Exception {
        CameraBaseActivity camera = start(CameraBaseActivity.class, null);
        ImageButton flash = camera.findViewById(R.id.flash_mode_btn);
        click(camera, R.id.flash_mode_btn);
        // Flash item 0 sets auto and item 2 sets off; each choice also changes the button's
        // drawable.
        pickConfig(camera, 0);
        assertEquals("auto", camera.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.btn_flash_auto, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(camera, R.id.flash_mode_btn);
        pickConfig(camera, 2);
        assertEquals("off", camera.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_torch_d, shadowOf(flash.getDrawable()).getCreatedFromResId());

        click(camera, R.id.self_timer_btn);
        // Timer item 1 arms the timer. The shot is still pending 2 s after the capture press, and
        // one more second lets it be taken and shown.
        pickConfig(camera, 1);
        ImageButton timer = camera.findViewById(R.id.self_timer_btn);
        assertEquals(R.drawable.btn_timer_on3, shadowOf(timer.getDrawable()).getCreatedFromResId());
        shoot(camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        draw(camera);
        assertFalse(camera.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(camera);
        shown(camera, com.FennoZo.Filter.photo.corephoto.GalleryActivity.class);
    }

    @Test
    @Config(shadows = NoFront.class)
    public void aSwitchToACameraThatWillNotOpenKeepsTheOneInUse() throws Exception {
        CameraBaseActivity camera = start(CameraBaseActivity.class, null);
        // NoFront makes camera 1 fail to open, so after the switch the stored id must still be 0
        // and a camera must still be held.
        click(camera, R.id.camera_switch_btn);
        assertEquals(0, CfManager.getInstantce().getCameraId());
        assertNotNull(camera.getCamera());
        shoot(camera);
        shown(camera, com.FennoZo.Filter.photo.corephoto.GalleryActivity.class);
    }

    @Test
    public void theBlenderCameraPutsTheEffectBeforeTheBlenderOnlyAtHalf() throws Exception {
        Activity camera = start(com.FennoZo.Filter.photo.photolib.CameraBlenderActivity.class, null);
        click(camera, R.id.camera_r1_btn);
        pick(camera, 2);
        // The blender picked in the r1 panel is stored in PREF_BLENDER_ID, and the effect panel's
        // checkbox starts checked.
        assertEquals(2, CfManager.getInstantce().getPrefValue("PREF_BLENDER_ID", 1));
        click(camera, R.id.camera_effect_btn);
        CheckBox half = panel(camera, CheckBox.class);
        assertTrue(half.isChecked());
        pick(camera, 1);
        // While the box is checked the effect call comes before the blur sampling in main;
        // unchecking it moves the call after.
        assertTrue(body().indexOf("texel=effect(texel);\n") < body().indexOf("=blurPixel()"));
        half.performClick();
        sync(camera);
        assertTrue(body().indexOf("texel=effect(texel);\n") > body().indexOf("=blurPixel()"));
        shoot(camera);
        shown(camera, GalleryActivity.class);
    }

    @Test
    public void theCollageCameraTakesOneShotACellOfTheGridPicked() throws Exception {
        Activity camera = start(com.FennoZo.Filter.photo.photolib.CameraCollageActivity.class, null);
        click(camera, R.id.camera_r1_btn);
        // grids of two cells come first, then those of three
        pick(camera, 2);
        // Grid 2 has three cells, so after one shot the counter reads 2/3, the second shot keeps
        // the camera open, and the third saves and opens the gallery.
        assertEquals(2, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 0));
        shoot(camera);
        assertEquals(" 2/3", panel(camera, TextView.class).getText().toString());
        shoot(camera);
        assertFalse(camera.isFinishing());
        shoot(camera);
        shown(camera, GalleryActivity.class);
    }

    @Test
    public void theCurveCollageCameraSavesOnItsLastPartAndOpensTheGallery() throws Exception {
        Activity camera = start(com.FennoZo.Filter.photo.photolib.CameraCollageSActivity.class, null);
        // This camera hides the timer button.
        assertEquals(View.GONE, camera.findViewById(R.id.self_timer_btn).getVisibility());
        // the parts' mask is as wide as the view
        assertEquals(240, ((Overlay) GLShadows.get(surface(camera), "stencilOverlay")).getImageWidth(), 0);
        // It takes two parts: the first shot keeps the camera open and the second saves.
        shoot(camera);
        assertFalse(camera.isFinishing());
        shoot(camera);
        shown(camera, GalleryActivity.class);

        camera = start(com.FennoZo.Filter.photo.photolib.CameraCollageSActivity.class, null);
        click(camera, R.id.btn_gallery);
        // Its gallery button opens the photolib gallery.
        assertEquals(GalleryActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShapeAndSelfieCamerasSaveTheirShots() throws Exception {
        Activity camera = start(com.FennoZo.Filter.photo.photolib.CameraShapeActivity.class, null);
        click(camera, R.id.camera_r1_btn);
        // The shape panel has four items, and shape 2 adds a seventh input texture to the shader.
        assertEquals(4, panel(camera, GridLayout.class).getChildCount());
        pick(camera, 2);
        assertTrue(body().contains("inputImageTexture7"));
        shoot(camera);
        shown(camera, GalleryActivity.class);

        // The selfie camera saves and shows through the corephoto gallery.
        camera = start(CameraSelfieActivity.class, null);
        shoot(camera);
        shown(camera, com.FennoZo.Filter.photo.corephoto.GalleryActivity.class);
    }

    @Test
    public void theCollageSettingsLetOnePressTakeEveryCellAndTheOthersHideThoseSwitches() throws Exception {
        Activity camera = start(com.FennoZo.Filter.photo.photolib.CameraCollageActivity.class, null);
        click(camera, R.id.camera_settings_btn);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        // The collage camera opens settings with mode 2, where PREF_RANDOM_EFFECT stays disabled
        // until PREF_CAPTURE_N is checked.
        assertEquals(2, intent.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        CameraSettingsActivity settings = Robolectric.buildActivity(com.FennoZo.Filter.photo.photolib.CameraSettingsActivity.class, intent).setup().get();
        Preference random = settings.findPreference("PREF_RANDOM_EFFECT");
        assertFalse(random.isEnabled());
        ((CheckBoxPreference) settings.findPreference("PREF_CAPTURE_N")).setChecked(true);
        assertTrue(random.isEnabled());
        ((CheckBoxPreference) random).setChecked(true);
        // With both options on, one press and one more drawn frame take every cell and open the
        // gallery.
        shoot(camera);
        draw(camera);
        shown(camera, GalleryActivity.class);

        camera = start(com.FennoZo.Filter.photo.photolib.CameraShapeActivity.class, null);
        click(camera, R.id.camera_settings_btn);
        settings = Robolectric.buildActivity(CameraSettingsActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // The shape camera's settings have no PREF_CAPTURE_N but keep PREF_SHOW_AFTER_CAPTURE.
        assertNull(settings.findPreference("PREF_CAPTURE_N"));
        assertNotNull(settings.findPreference("PREF_SHOW_AFTER_CAPTURE"));
    }
}
