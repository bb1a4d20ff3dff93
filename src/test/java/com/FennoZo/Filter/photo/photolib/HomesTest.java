/*
 * Covers the two home screens: the photo home, which copies sample backgrounds on first start and
 * pages through camera-roll photos, and the chooser home, whose buttons route to cameras, pickers
 * and editors. Tests click views, read the intents the shadow activity recorded, and feed picker
 * results back with receiveResult or callOnActivityResult, so the editor launch that follows can
 * be checked. The Roll shadow places the camera-roll folder on external storage, so a photo
 * written there is found by the home screen. assertEditor is the shared check that an editor
 * received the picked file as its first input and an output inside the app's folder.
 */
package com.FennoZo.Filter.photo.photolib;

import static com.FennoZo.Filter.photo.mirrorphoto.MirrorAppTest.idle;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.GLShadows;
import com.FennoZo.Filter.photo.mirrorphoto.MirrorAppTest;
import com.FennoZo.Filter.photo.corephoto.PromoAppActivity;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomesTest.Roll.class)
public class HomesTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    /** Robolectric puts "/DCIM/Camera/" at the host's root: here it lies on external storage, as on a phone. */
    @Implements(Environment.class)
    public static class Roll extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // Any type, including the "/DCIM/Camera/" path used below, becomes a child of external
            // storage, so the test can write into it.
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    private static String next(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Implicit intents have no component, so for them the action and data are joined instead;
        // missing data prints as null, and the gift-menu table relies on that.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    /** The editor started on the input, writing a new JPEG in the app's folder. */
    private static void assertEditor(Class<?> editor, File in, Intent i) {
        assertEquals(editor.getName(), i.getComponent().getClassName());
        // Only the first input is checked, since collages pass more than one.
        assertEquals(in, ((File[]) i.getSerializableExtra("INTENT_FILES"))[0]);
        File out = (File) i.getSerializableExtra("INTENT_FILE");
        // The output's name is not checked, only that it lies directly inside the root folder.
        assertEquals(AppUtils.getInstantce().getRootFolder(), out.getParentFile());
    }

    @Test
    public void photoHomeCopiesTheSamplesAndShowsTheCameraRoll() throws Exception {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        // With an empty camera roll the ad shows and the photo pager stays hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.photos_pager).getVisibility());
        // First start copies the samples and then clears PREF_IS_FIRST_START; the test waits up to
        // 100 rounds of 50 ms for that.
        for (int i = 0; i < 100 && CfManager.getInstantce().getPrefValue("PREF_IS_FIRST_START", true); i++) {
            Thread.sleep(50);
        }
        File root = AppUtils.getInstantce().getRootFolder();
        // There is one sample per bgImages entry, named "000" plus a 1-based index: the first is
        // 0001.jpg and the tenth is 00010.jpg.
        for (int i = 1; i <= home.getResources().obtainTypedArray(R.array.bgImages).length(); i++) {
            assertNotNull(BitmapFactory.decodeFile(new File(root, "000" + i + ".jpg").getPath()));
        }

        // A photo in the camera roll makes a freshly built home show it as the pager's only page.
        File a = photo(Environment.getExternalStoragePublicDirectory("/DCIM/Camera/"), "a.jpg", 40, 20);
        home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.photos_pager);
        ImageView page = null;
        // Polls until the first page exists and has its image, for up to 100 rounds.
        for (int i = 0; i < 100 && (page == null || page.getDrawable() == null); i++) {
            idle();
            page = pager.getChildCount() > 0 ? (ImageView) pager.getChildAt(0) : null;
            Thread.sleep(20);
        }
        // A non-zero height shows the pager was laid out, not merely made visible.
        assertTrue(pager.getHeight() > 0);
        assertNotNull(page.getDrawable());
        assertEquals(1, pager.getAdapter().getCount());
        // Tapping a camera-roll page opens the filters editor on that photo.
        page.performClick();
        assertEditor(PhotoFiltersBaseActivity.class, a, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void photoHomeButtonsGiftMenuSharedImageAndBackTwice() throws Exception {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home.findViewById(R.id.bt_home_camera).performClick();
        assertEquals(CameraCollageSActivity.class.getName(), next(home));
        home.findViewById(R.id.bt_home_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), more.getComponent().getClassName());
        // The more button opens the gallery as a plain list, with no file to jump to.
        assertFalse(more.hasExtra("INTENT_FILE"));

        File in = photo(home.getCacheDir(), "in.jpg", 40, 20);
        home.findViewById(R.id.bt_home_gallery).performClick();
        // The gallery button asks for a picked image with request 101.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        // Clearing the recorded starts makes the next intent read here the one the result causes.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        assertEditor(PhotoFiltersBaseActivity.class, in, shadowOf(home).getNextStartedActivity());

        // The gift menu: rate, contact, Instagram, share and more apps, which opens and closes.
        home.findViewById(R.id.bt_home_gift).performClick();
        PopupMenu gift = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(gift).isShowing());
        // Two entries go out through choosers, which have neither component nor data, so next()
        // gives their action followed by null.
        String[] expected = {Intent.ACTION_VIEW + " market://details?id=com.FennoZo.Filter",
                Intent.ACTION_CHOOSER + " null", Intent.ACTION_VIEW + " https://www.instagram.com/explore/tags/PhotoFilter/",
                Intent.ACTION_CHOOSER + " null", PromoAppActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            // The listener is called directly with each item in menu order.
            shadowOf(gift).getOnMenuItemClickListener().onMenuItemClick(gift.getMenu().getItem(i));
            assertEquals(expected[i], next(home));
        }
        // Built on its own, the more-apps screen finishes at once.
        assertTrue(Robolectric.buildActivity(PromoAppActivity.class).setup().get().isFinishing());

        // Back: a first press only warns; a second within two seconds exits.
        home.onBackPressed();
        assertEquals(home.getString(R.string.str_twice_to_exit), ShadowToast.getTextOfLatestToast());
        // Advancing 2001 ms, just past the two-second window, turns the next press into a new
        // first press that only warns again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes inside the window opened by the one before, so it exits.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // An image shared into the app goes straight to the filters editor.
        home = Robolectric.buildActivity(Home2BaseActivity.class, MirrorAppTest.shared(in)).setup().get();
        assertEditor(PhotoFiltersBaseActivity.class, in, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void chooserButtonsReachTheirScreensAndPicksTheEditorOrCollage() throws Exception {
        ActivityController<HomeBaseActivity> controller = Robolectric.buildActivity(HomeBaseActivity.class).setup();
        HomeBaseActivity home = controller.get();
        // Each row gives the button, the expected screen (null for an implicit intent) and the
        // request code, where -1 is what a plain startActivity records.
        Object[][] routes = {
                {R.id.btn_camera, CameraBaseActivity.class, 101},
                {R.id.btn_shape_camera, CameraShapeActivity.class, 101},
                {R.id.btn_blender_camera, CameraBlenderActivity.class, 101},
                {R.id.btn_collage_camera, CameraCollageActivity.class, 101},
                {R.id.btn_blender_editor, Photo2ContainerActivity.class, -1},
                {R.id.btn_grid_collage, MultiPhotoPickerActivity.class, 103},
                {R.id.btn_free_collage_ok, MultiPhotoPickerActivity.class, 103},
                {R.id.btn_template, TemplateActivity.class, -1},
                {R.id.btn_local_gallery, GalleryActivity.class, -1},
                {R.id.btn_gallery, null, 102},
                {R.id.btn_shape_editor, null, 102},
                {R.id.btn_rate, null, -1},
                {R.id.btn_contact, null, -1},
                {R.id.btn_share, null, -1}};
        for (Object[] route : routes) {
            home.findViewById((Integer) route[0]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            // Null on both sides covers buttons whose intent has no component.
            assertEquals(route[1] == null ? null : ((Class<?>) route[1]).getName(),
                    started.intent.getComponent() == null ? null : started.intent.getComponent().getClassName());
            assertEquals(route[2], started.requestCode);
            // Both collage buttons open the multi-picker and ask for at least one photo.
            if (route[1] == MultiPhotoPickerActivity.class) {
                assertEquals("ACTION_MULTIPLE_PICK", started.intent.getAction());
                assertEquals(1, started.intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
            }
        }

        // The picks come back to the editor or collage asked for.
        File in = photo(home.getCacheDir(), "in.jpg", 40, 20);
        Intent picked = new Intent().setData(Uri.fromFile(in));
        // The shape editor is chosen, then the activity is rebuilt before the pick returns; the
        // pick must still reach the shape editor, carrying module 1.
        home.findViewById(R.id.btn_shape_editor).performClick();
        // The editor type asked for outlives a re-creation while the picker is open.
        home = controller.recreate().get();
        shadowOf(home).callOnActivityResult(102, Activity.RESULT_OK, picked);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEditor(PhotoShapeBaseActivity.class, in, edit);
        assertEquals(1, edit.getIntExtra("module", 0));
        home.findViewById(R.id.btn_gallery).performClick();
        shadowOf(home).clearNextStartedActivities();
        // A cancelled pick starts nothing. The OK that follows starts the plain editor, and the
        // later assertNull shows it was the only start.
        shadowOf(home).callOnActivityResult(102, Activity.RESULT_CANCELED, picked);
        shadowOf(home).callOnActivityResult(102, Activity.RESULT_OK, picked);
        assertEditor(PhotoEditorBaseActivity.class, in, shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());

        Intent paths = new Intent().putExtra("INTENT_PATHS", new String[]{in.getPath(), in.getPath()});
        // Request 103 with two paths goes to the grid collage with both files; the same paths with
        // INTENT_FOR_FREE_COLLAGE go to the free collage instead.
        shadowOf(home).callOnActivityResult(103, Activity.RESULT_OK, paths);
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEditor(PhotoCollageBaseActivity.class, in, collage);
        assertEquals(2, ((File[]) collage.getSerializableExtra("INTENT_FILES")).length);
        shadowOf(home).callOnActivityResult(103, Activity.RESULT_OK, paths.putExtra("INTENT_FOR_FREE_COLLAGE", true));
        assertEditor(PhotoCollageFBaseActivity.class, in, shadowOf(home).getNextStartedActivity());
    }
}
