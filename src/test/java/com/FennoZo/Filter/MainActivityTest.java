/*
 * Drives MainActivity under Robolectric through its collage workflow: picking grids, filling cells
 * with picked pictures, style, stickers, text, saving and sharing, help, feedback, back and the
 * rating prompt. The editor's state lives in WorkSpace's static fields, so setUp resets them
 * before each test. The helpers find views by tag or text, click them, and then drain the main
 * looper so that posted work has run before the next assertion. Picture loading that finishes
 * later is awaited by polling.
 */
package com.FennoZo.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.FennoZo.Filter.classes.GridImagesView;
import com.FennoZo.Filter.classes.GridImagesViewFancy;
import com.FennoZo.Filter.classes.GridImagesViewSimple;
import com.FennoZo.Filter.classes.StickerImageView;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.grid.GridFragment;
import com.FennoZo.Filter.photo.corephoto.GLShadows;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    private MainActivity activity;

    @Before
    public void setUp() {
        // The static fields outlive any one activity, so each test starts from corner radius 0,
        // colour number 0, image and border numbers -1 and no picked picture URIs.
        WorkSpace.cornerRadius = 0;
        WorkSpace.bgColorNum = 0;
        WorkSpace.bgImageNum = -1;
        WorkSpace.borderImageNum = -1;
        Arrays.fill(WorkSpace.imageUris, null);
    }

    private MainActivity start(Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible; the plain
        // ACTION_MAIN intent from start() carries no extras.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    private MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** The shown view under the root whose text or tag is the given one. */
    private static View find(View view, Object label) {
        // Searches depth-first and returns the first match in child order. An Integer label can
        // match only a tag; a String label can match a tag or a TextView's text.
        if (view.isShown() && (label.equals(view.getTag()) || view instanceof TextView && label.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void click(Object label) {
        assertTrue("no " + label, find(activity.getWindow().getDecorView(), label).performClick());
        // Idling runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int id) {
        // Idling before the action lets pending posted work, which may change the toolbar menu,
        // run first; idling after lets the action's own posted work finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0, and dispatchTouchEvent takes the coordinates in the view's
        // own space, so the points are measured from the view's top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The request code of the picture request a tap at (x, y) of the work layer makes. */
    private int requestAt(float x, float y) {
        // The tap must start an ACTION_PICK for a result, and the request code it carries is what
        // identifies the cell.
        tap(WorkSpace.workLayer, x, y);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        return request.requestCode;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of idling with a 10 ms sleep give the work about five seconds; the
        // check after the loop is the one that asserts.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static File png(int color) throws Exception {
        // A 64 by 64 solid PNG, so whichever part of it the cell shows has the given colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static Bitmap content() {
        // Renders the layer at 1024 by 1024, so (512, 512) is its centre.
        return WorkSpace.workLayer.getContentBitmap(1024, 1024);
    }

    private static AlertDialog dialog() {
        // Robolectric clears this between tests, so it is null until the current test shows a
        // dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGridPickerOverGrid0() {
        start();
        assertEquals("Photo Collage Editor", activity.getSupportActionBar().getTitle());
        assertTrue(WorkSpace.currentView instanceof GridFragment);
        // Grid buttons are found by an Integer tag; the button tagged 319, the last number of the
        // upper range, must show an image.
        ImageButton fancy = (ImageButton) find(activity.findViewById(R.id.fragment_continer), 319);
        assertNotNull(fancy.getDrawable());
        assertTrue(WorkSpace.workLayer instanceof GridImagesViewSimple);
        assertEquals(0, WorkSpace._gridNumber);
        assertTrue(WorkSpace.workLayer.getWidth() > 0);
        assertEquals(WorkSpace.workLayer.getWidth(), WorkSpace.workLayer.getHeight());
    }

    @Test
    public void aPickedGridIsBuiltWithItsCells() {
        start();
        click(263);
        assertTrue(WorkSpace.workLayer instanceof GridImagesViewFancy);
        assertNull(WorkSpace.currentView);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
        int size = WorkSpace.workLayer.getWidth();
        // The test expects request codes of 4096 plus the cell index. Grid 263 has nine cells, so
        // the cell two pixels inside the bottom-right corner is cell 8 and its code is 4096 + 8.
        // Grid 62 has six cells, which gives 4096 + 5, and its top-left cell gives 4096.
        assertEquals(4096 + 8, requestAt(size - 2, size - 2));
        // The first pick hid the picker; "Grid" has to show it again before another grid can be
        // chosen.
        click("Grid");
        click(62);
        assertTrue(WorkSpace.workLayer instanceof GridImagesViewSimple);
        assertEquals(4096 + 5, requestAt(size - 2, size - 2));
        assertEquals(4096, requestAt(2, 2));
    }

    @Test
    public void randomPicksAGridOfEitherRange() {
        start();
        click(0);
        // Each of twenty draws must land in 0–62 with a simple layer or in 256–319 with a fancy
        // one; numbers 63–255 must never come up.
        for (int i = 0; i < 20; i++) {
            click("Random");
            int n = WorkSpace._gridNumber;
            assertTrue("grid " + n, n >= 0 && n <= 62 && WorkSpace.workLayer instanceof GridImagesViewSimple
                    || n >= 256 && n <= 319 && WorkSpace.workLayer instanceof GridImagesViewFancy);
        }
    }

    @Test
    public void aPickedPictureFillsTheCellAndItsMenuChangesOrDeletesIt() throws Exception {
        start();
        click(0);
        int middle = WorkSpace.workLayer.getWidth() / 2;
        // Grid 0 has a single cell, so the middle lies in cell 0.
        tap(WorkSpace.workLayer, middle, middle);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        Uri picked = Uri.fromFile(png(Color.RED));
        // The picked bitmap appears only after the result is handled, so the test polls for it
        // before checking the stored URI and the red centre pixel.
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> WorkSpace.imageBitmaps[0] != null);
        assertEquals(picked, WorkSpace.imageUris[0]);
        assertEquals(Color.RED, content().getPixel(512, 512));

        View pad = activity.findViewById(R.id.linearLayoutMenuPad);
        // A tap on a filled cell must open the menu pad tagged with that cell's index instead of
        // starting a new pick.
        tap(WorkSpace.workLayer, middle, middle);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(0, pad.getTag());
        click("Cancel");
        assertEquals(View.GONE, pad.getVisibility());
        assertNotNull(WorkSpace.imageBitmaps[0]);
        tap(WorkSpace.workLayer, middle, middle);
        click("Change");
        // Change asks again for the same cell, so the code is 4096 + 0.
        assertEquals(4096, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        tap(WorkSpace.workLayer, middle, middle);
        click("Delete");
        assertNull(WorkSpace.imageBitmaps[0]);
        assertNull(WorkSpace.imageUris[0]);
    }

    @Test
    public void theCellMenuIgnoresAnIndexOutsideTheCells() {
        start();
        // -1 and the cell count are the first indexes just outside the cells on either side;
        // Change must start nothing and Delete must not throw.
        for (int i : new int[]{-1, WorkSpace.imageBitmaps.length}) {
            activity.onRequestPopupMenu(i, new Point(1, 1));
            click("Change");
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            activity.onRequestPopupMenu(i, new Point(1, 1));
            click("Delete");
        }
    }

    @Test
    public void styleSetsCornersBackgroundAndBorderAndOutlivesAGridChange() {
        start();
        click(0);
        click("Style");
        assertTrue(WorkSpace.currentView instanceof StyleFragment);
        assertEquals("Design Frame Style", activity.getSupportActionBar().getTitle());
        ((SeekBar) activity.findViewById(R.id.seekBarStyleCorner)).setProgress(40);
        // Child 3 is expected to set the background to BG_COLORS[3]. The child one past all the
        // colours and images is expected to set a border whose colour shows at (512, 150). The
        // corner seek bar is set to 40.
        ViewGroup items = activity.findViewById(R.id.linearLayoutStyleItems);
        items.getChildAt(3).performClick();
        items.getChildAt(GridImagesView.BG_COLORS.length + GridImagesView.BG_IMAGES.length + 1).performClick();
        menu(R.id.action_style_ok);
        assertNull(WorkSpace.currentView);
        // Grid 0, a simple layer, and grid 256, a fancy one, are built after the style is
        // confirmed, and both must keep the background near the edge at (14, 14) and the border.
        for (int grid : new int[]{0, 256}) {
            activity.onButtonGridItem(grid);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap content = content();
            assertEquals(GridImagesView.BG_COLORS[3], content.getPixel(14, 14));
            assertEquals(0xFFD32F2F, content.getPixel(512, 150));
        }
    }

    @Test
    public void aPickedStickerCanBeMovedScaledAndRemoved() {
        Utils.saveValue(RuntimeEnvironment.getApplication(), "datetimeCollage", "2026-12-01");
        start();
        TextView stickerButton = activity.findViewById(R.id.imageButtonMainBottomSticker);
        // Index 1 of the compound drawables is the top one.
        assertNotNull(stickerButton.getCompoundDrawables()[1]);
        click(0);
        click("Sticker");
        assertEquals("Video ads", shadowOf(dialog()).getTitle());
        // Picking "Sticker" first shows the "Video ads" dialog; only its positive button leads to
        // the sticker screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(WorkSpace.currentView instanceof StickerFragment);
        assertFalse(Utils.isNewStickerFound(activity));
        click(StickerFragment.STICKERS[0]);
        StickerImageView sticker = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        // A drag from (60, 60) to (90, 80) must move the sticker by exactly the 30 and 20 pixel
        // difference.
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 90, 80);
        assertEquals(30, sticker.getTranslationX(), 0.01);
        assertEquals(20, sticker.getTranslationY(), 0.01);
        float w = sticker.getWidth(), h = sticker.getHeight();
        // A press 2 px inside the bottom-right corner lies (w/2 - 2, h/2 - 2) from the centre.
        // Moving to twice that offset from the centre must set the scale to 2.
        touch(sticker, MotionEvent.ACTION_DOWN, w - 2, h - 2);
        touch(sticker, MotionEvent.ACTION_MOVE, w / 2 + (w / 2 - 2) * 2, h / 2 + (h / 2 - 2) * 2);
        assertEquals(2, sticker.getScaleX(), 0.01);
        // A press 2 px inside the top-left corner must remove the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, 2, 2);
        assertEquals(0, WorkSpace.layerStickers.getChildCount());
        click(StickerFragment.STICKERS[1]);
        menu(R.id.action_sticker_ok);
        assertNull(WorkSpace.currentView);
        // After OK, the sticker layer keeps the one sticker added after the removal.
        assertEquals(1, WorkSpace.layerStickers.getChildCount());
    }

    @Test
    public void typedTextBecomesATextSticker() {
        start();
        click(0);
        click("Text");
        assertEquals("Add New Text", activity.getSupportActionBar().getTitle());
        ((EditText) activity.findViewById(R.id.editTextText)).setText("Hello");
        // OK must turn the typed text into a sticker whose bitmap has a positive width.
        menu(R.id.action_text_ok);
        assertNull(WorkSpace.currentView);
        StickerImageView sticker = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void saveWritesAReadableJpegAndSharesIt() throws Exception {
        start();
        click(0);
        // where the folder cannot be made, the save says it failed and offers no share
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path blocks creating the folder, so the save must fail with
        // a toast and show no share dialog.
        assertTrue(folder.createNewFile());
        menu(R.id.action_save);
        assertEquals("Something wrong happen, Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        assertTrue(folder.delete());

        // Once the blocking file is gone, exactly one JPEG 1024 pixels wide must be written.
        menu(R.id.action_save);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(1024, jpeg.getWidth());
        // The positive button shares the image: a chooser whose EXTRA_INTENT is an ACTION_SEND,
        // with a stream that decodes through the content resolver at full width.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(1024, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
        // The "Save" button followed by its dialog's negative button must toast a message whose
        // text, from the first '/' on, is the path of an existing file.
        click("Save");
        press(DialogInterface.BUTTON_NEGATIVE);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(new File(toast.substring(toast.indexOf('/'))).isFile());
    }

    @Test
    public void saveFallsBackTo512Then341() {
        start();
        click(0);
        final List<Integer> sizes = new ArrayList<>();
        // The replacement layer records each requested width and fails above 341. The save must
        // therefore try 1024, then 512, then 341, which are 1024 divided by 1, 2 and 3 and rounded
        // down, and it must write the 341 image.
        WorkSpace.workLayer = new GridImagesViewSimple(activity) {
            @Override
            public Bitmap getContentBitmap(int w, int h) {
                sizes.add(w);
                return w > 341 ? null : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
        };
        click("Save");
        assertEquals(Arrays.asList(1024, 512, 341), sizes);
        File[] saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).listFiles();
        assertEquals(341, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
    }

    @Test
    public void helpFeedbackBackAndTheLaunchFrame() throws Exception {
        File frame = png(Color.BLUE);
        // The launch extra names a blue PNG, which must end up filling the centre of the layer.
        start(new Intent().putExtra("fullImagePath", Uri.fromFile(frame).toString()));
        waitFor(() -> content().getPixel(512, 512) == Color.BLUE);
        click(0);
        click("Help");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutHelp).getVisibility());
        // While the help layout is visible, the toolbar menu must be empty.
        assertEquals(0, ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().size());
        click(activity.getString(R.string.ok));
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutHelp).getVisibility());
        // The action_grid_clear item must open the Feedback dialog; its positive button starts a
        // chooser wrapping a mailto intent.
        menu(R.id.action_grid_clear);
        assertEquals("Feedback", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        click("Style");
        // The first back closes the open Style screen and keeps the activity; only the second back
        // finishes it.
        activity.onBackPressed();
        assertNull(WorkSpace.currentView);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFifthStartAsksForARating() {
        // Each start makes a new activity on the same application, so the launch counter in its
        // preferences reaches 5 on the fifth start and the "Rate" dialog shows.
        for (int i = 0; i < 5; i++) {
            start();
        }
        assertEquals("Rate " + activity.getString(R.string.app_name), shadowOf(dialog()).getTitle());
    }
}
