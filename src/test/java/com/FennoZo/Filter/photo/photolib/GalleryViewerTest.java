/*
 * Drives the gallery grid and the full-screen photo viewer under Robolectric, checking the intents
 * each screen starts rather than the screens they open. Both tests seed the app's root folder
 * through photos(), so positions in the grid and in the pager line up with the indexes of the
 * returned file list. The viewer test rewrites a file, then simulates the edit's activity result,
 * and uses pagesShow to poll until the pager's drawables reflect the new image. Every step that
 * starts a screen is read back from the shadow activity's queue of started intents.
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

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.GLShadows;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    /** Three photos in the app's folder, in the order the screens list them. */
    private static List<File> photos() throws Exception {
        // The instance comes from init with the application, so photos() can run before any screen
        // has been built, as both tests do.
        File root = AppUtils.init(RuntimeEnvironment.getApplication()).getRootFolder();
        photo(root, "a.jpg", 64, 32);
        photo(root, "b.jpg", 64, 32);
        photo(root, "c.jpg", 64, 32);
        // The PNG is written next to the JPEGs, and the ".jpg" filter below leaves it out of the
        // returned list; the tests expect the screens to count three as well.
        photo(root, "d.png", 64, 32);
        return AppUtils.readFiles(root, ".jpg");
    }

    /** Waits until every page shows its photo and as many as given stand upright. */
    private static boolean pagesShow(ViewPager pager, int upright) throws Exception {
        // Up to 200 rounds of idle plus a 20 ms sleep, about four seconds, because pages only show
        // their images after the looper has run.
        for (int t = 0; t < 200; t++) {
            idle();
            int loaded = 0, tall = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable d = ((ImageView) pager.getChildAt(i)).getDrawable();
                loaded += d == null ? 0 : 1;
                // Upright means taller than wide: the 64x32 photos count 0, and a file rewritten
                // as 32x64 counts 1.
                tall += d != null && d.getIntrinsicHeight() > d.getIntrinsicWidth() ? 1 : 0;
            }
            // Both counts must match in the same round; returning false instead of throwing leaves
            // the assertion to the caller.
            if (loaded == pager.getChildCount() && tall == upright) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void galleryGridOpensTheViewerTheCameraAndTheSlideshow() throws Exception {
        // A folder that cannot be read yet shows an empty grid, and the photos once it can.
        File root = new File(Environment.getExternalStorageDirectory(), "Photo Filter");
        root.getParentFile().mkdirs();
        // A plain file at the folder's path blocks the folder, so the first load finds no photos.
        assertTrue(root.createNewFile());
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = controller.get();
        GridView grid = (GridView) gallery.findViewById(R.id.photo_gv);
        assertEquals(0, grid.getAdapter().getCount());
        // Removing the blocking file lets photos() create the real folder; pausing and resuming
        // then makes the grid list it again.
        root.delete();
        List<File> files = photos();
        controller.pause().resume();
        assertEquals(3, grid.getAdapter().getCount());
        // The tapped position must arrive as INTENT_POSITION, and a grid tap is not flagged as an
        // opening after an edit.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertFalse(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", true));
        assertTrue(gallery.isFinishing());

        // A saved file opens the viewer on it at once.
        gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("INTENT_FILE", files.get(2))).setup().get();
        // Passing the third file as INTENT_FILE maps it back to its list index, 2, and marks the
        // opening as coming after an edit.
        viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(2, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
        assertTrue(gallery.isFinishing());

        // The slideshow goes to the video app with the folder; without one, a dialog offers it.
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(gallery).clickMenuItem(R.id.photo_slideshow_btn);
        Intent slideshow = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.videolib.action.SEND", slideshow.getAction());
        // The bundle carries the folder path, which is the parent of any listed photo.
        assertEquals(files.get(0).getParent(), slideshow.getBundleExtra("INTENT_BUNDLE").getString("INTENT_FILE"));
        // With activity checking on, the video app's action no longer resolves, so the same menu
        // item falls back to a dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(gallery).clickMenuItem(R.id.photo_slideshow_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The camera button starts the camera collage screen and closes the gallery.
        gallery.findViewById(R.id.btn_gallery_camera).performClick();
        assertEquals("com.FennoZo.Filter.photo.photolib.CameraCollageSActivity",
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void viewerSwipesSharesEditsRefreshesAndDeletes() throws Exception {
        List<File> files = photos();
        // Opened at position 1 with no file given, the viewer lists the same three JPEGs.
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("INTENT_POSITION", 1)).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.photos_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Jumps without animation to the third photo; idling lets the pager settle before share
        // and edit read the current item.
        pager.setCurrentItem(2, false);
        idle();

        viewer.findViewById(R.id.btn_share).performClick();
        // The share goes out wrapped in a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", share.getAction() + " " + share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(files.get(2).getName(), stream.getLastPathSegment());

        // Instagram is offered only when it is installed.
        RoboMenu menu = new RoboMenu(viewer);
        // Each check builds a fresh menu, because onCreateOptionsMenu decides whether the item is
        // present from what is installed at that call.
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.instagram_btn));
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing a package with that name in the shadow package manager is enough to make the
        // item appear.
        shadowOf(viewer.getPackageManager()).installPackage(instagram);
        menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.instagram_btn));
        shadowOf(viewer).clickMenuItem(R.id.instagram_btn);
        assertEquals("com.instagram.android", shadowOf(viewer).getNextStartedActivity().getPackage());

        // Each edit works on the shown file in place and comes back with request 1.
        String[][] edits = {{"btn_edit", "com.FennoZo.Filter.photo.mirrorphoto.MirrorEditorActivity"},
                {"btn_shape_edit", PhotoShapeBaseActivity.class.getName()},
                {"btn_adjust", PhotoAdjustBaseActivity.class.getName()}};
        for (String[] edit : edits) {
            // Ids are looked up by name, so the table can hold plain strings.
            viewer.findViewById(viewer.getResources().getIdentifier(edit[0], "id", viewer.getPackageName())).performClick();
            ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
            assertEquals(edit[1], started.intent.getComponent().getClassName());
            assertEquals(1, started.requestCode);
            // The shown file, index 2 after the swipe, is handed over as the file to edit, so
            // coming back only requires reloading it.
            assertEquals(files.get(2), started.intent.getSerializableExtra("INTENT_FILE"));
            assertTrue(started.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        }

        // An edit that comes back done reloads the page from the rewritten file.
        assertTrue(pagesShow(pager, 0));
        // Same name, now 32x64, so after the reload exactly one page should stand upright.
        photo(files.get(2).getParentFile(), files.get(2).getName(), 32, 64);
        // Request 1 with RESULT_OK matches what every edit above was started with.
        shadowOf(viewer).callOnActivityResult(1, android.app.Activity.RESULT_OK, null);
        assertTrue(pagesShow(pager, 1));

        // Delete asks first: cancel keeps the file, OK removes it and closes the viewer.
        viewer.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves the file on disk.
        idle();
        assertTrue(files.get(2).exists());
        viewer.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK removes the file and finishes the viewer.
        idle();
        assertFalse(files.get(2).exists());
        assertTrue(viewer.isFinishing());
    }
}
