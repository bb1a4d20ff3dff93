/*
 * Drives the picture-in-picture screen under Robolectric, with StandInServer started on stubs/www
 * before each test and stopped after it. One test follows the whole path: a gallery photo chosen
 * through a chooser makes PIPActivity start CategoryPIPImagesActivity, and the picker's result
 * sent back to PIPActivity fills the photo and frame views. The other test checks that every pick
 * is added to Paper's used list and that a cached image finishes the picker at once. The helpers
 * work together: open waits until the wanted fragment page has a grid with more than one child,
 * pick clicks a cell and returns the result, and idleUntil runs the main looper until a condition
 * holds.
 */
package com.FennoZo.Filter.effect.pip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.pip.model.PIPSubCategory;
import com.FennoZo.Filter.effect.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import io.paperdb.Paper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PIPActivityTest {
    /**
     * The picked items' URLs are expected to start with this base, both the stored origURL and the
     * result extras.
     */
    private static final String SERVER = "http://127.0.0.1:8765/pip/";

    @Before
    public void startServer() throws Exception {
        StandInServer.start(new File("stubs/www"));
        // Clearing the image loader's disk cache and destroying Paper's default book mean each
        // test starts with no cached images and no used-image list, so a count such as the three
        // below cannot include picks from an earlier test.
        ImageLoader.getInstance().clearDiskCache();
        Paper.book().destroy();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aGalleryPhotoIsShownSetInThePipImagePickedFromTheServer() throws Exception {
        // A 64 x 64 solid yellow PNG in the app's files dir acts as the gallery photo; its centre
        // pixel at (32, 32) is checked once it reaches the photo view.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));

        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class).setup().get();
        // The button is found by position as the third child of the content's root layout, so
        // reordering that layout changes which view gets clicked.
        ViewGroup screen = (ViewGroup) ((ViewGroup) pip.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(2).performClick();
        ShadowActivity shadow = shadowOf(pip);
        // The first launch must be a chooser; answering it with the photo's file Uri makes
        // PIPActivity start the picker next.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CategoryPIPImagesActivity.class.getName(), picker.getComponent().getClassName());

        // pick runs a separate picker instance on this intent and returns its result, which is
        // then delivered to PIPActivity as the picker's answer.
        Intent result = pick(picker, 0, 0);
        shadow.receiveResult(picker, Activity.RESULT_OK, result);
        final ImageView photoView = pip.findViewById(R.id.imageViewPhoto);
        final ImageView frameView = pip.findViewById(R.id.imageViewFrame);
        // Both images load asynchronously, so the views are polled until both hold drawables
        // before their bitmaps are read.
        idleUntil(() -> photoView.getDrawable() != null && frameView.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        assertEquals(Color.YELLOW, shown.getPixel(32, 32));
        Bitmap frame = ((BitmapDrawable) frameView.getDrawable()).getBitmap();
        // The frame must have this exact colour at half its width and 35/256 of its height (y = 35
        // for a 256-pixel-tall frame), and be fully transparent at its centre.
        assertEquals(Color.parseColor("#C62828"), frame.getPixel(frame.getWidth() / 2, frame.getHeight() * 35 / 256));
        assertEquals(Color.TRANSPARENT, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        // The pick is also stored in Paper under USED_PIP_IMAGES, with origURL set to the server's
        // original image.
        ArrayList<PIPSubCategory> used = Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
        assertEquals(SERVER + "a_original.png", used.get(0).getOrigURL());
    }

    @Test
    public void eachUsedImageIsKeptAndACachedImageComesBackAtOnce() throws Exception {
        // The picker is started directly with a photo path, and every result must hand that path
        // back unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryPIPImagesActivity.class)
                .putExtra(Utils.PIP_IMAGE_PATH, "/sdcard/photo.jpg");
        // Each pair is {page, item}: two cells of page 0, then the first cell of page 1. Each pick
        // runs in a new activity instance.
        for (int[] pageAndItem : new int[][]{{0, 0}, {0, 1}, {1, 0}}) {
            Intent result = pick(intent, pageAndItem[0], pageAndItem[1]);
            assertEquals("/sdcard/photo.jpg", result.getStringExtra(Utils.PIP_IMAGE_PATH));
        }
        ArrayList<PIPSubCategory> used = Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
        // Three different picks produce three entries.
        assertEquals(3, used.size());

        // Item 1 of page 0 was already picked above. The click finishes the picker with no looper
        // idling, and the result carries both URLs and the path.
        CategoryPIPImagesActivity picker = open(intent, 0);
        grid(picker, 0).getChildAt(1).findViewById(R.id.imageView).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(SERVER + "b_original.png", result.getStringExtra("original_url"));
        assertEquals(SERVER + "b_thumb.png", result.getStringExtra("thumb_url"));
        assertEquals("/sdcard/photo.jpg", result.getStringExtra(Utils.PIP_IMAGE_PATH));
    }

    /**
     * Waits until the fragment manager holds more than page fragments and that page's grid has at
     * least two children, so opening page 1 waits for two fragments.
     */
    private static CategoryPIPImagesActivity open(Intent intent, int page) throws Exception {
        CategoryPIPImagesActivity picker = Robolectric.buildActivity(CategoryPIPImagesActivity.class, intent).setup().get();
        idleUntil(() -> picker.getSupportFragmentManager().getFragments().size() > page
                && grid(picker, page).getChildCount() > 1);
        return picker;
    }

    /**
     * Opens a new picker, taps the image view of the given cell, waits for the activity to finish
     * and requires RESULT_OK before returning the result intent.
     */
    private static Intent pick(Intent intent, int page, int item) throws Exception {
        CategoryPIPImagesActivity picker = open(intent, page);
        grid(picker, page).getChildAt(item).findViewById(R.id.imageView).performClick();
        idleUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Pages are indexed by their order in the fragment manager. A page fragment whose view is null
     * makes this lookup throw.
     */
    private static GridView grid(CategoryPIPImagesActivity picker, int page) {
        return picker.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.gridview);
    }

    /**
     * Polls up to 500 times. Each pass advances the main looper by 20 ms and sleeps 10 ms of real
     * time so work on other threads can progress, which allows about 10 s of looper time. The
     * final assert fails the test if done still returns false.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
