/*
 * Exercises each editor screen end to end: open it with an input photo and an output file, drive
 * its menus and option rows, save, and check the written JPEG and where the editor goes next.
 * Helpers from EditorTesting open the screens and tap menu entries by label. GLShadows.get reads
 * private overlay lists off the surface, so added and removed overlays can be counted. Editors
 * started with INTENT_DONE_TO_FINISH hand the file back as a result, while the others open the
 * gallery on it. The blender test chains the two-photo picker, a filters editor per photo and the
 * blend screen, feeding each result back by hand.
 */
package com.FennoZo.Filter.photo.photolib;

import static com.FennoZo.Filter.photo.photolib.EditorTesting.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.GLShadows;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.AdjustBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.CmGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.FiltersEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SyncGLSurfaceView.class, GLShadows.Units.class})
public class PhotoEditorsTest {

    // The dialog's custom panel holds the EditText as its first child, and null skips typing;
    // idling the main looper runs whatever the OK click queued before the caller checks.
    private static void okDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePhotoEditorTakesAnEffectTextAndStickersAndSavesToTheGallery() throws Exception {
        // The output lies next to the input under another name, so the save produces a separate
        // file.
        File out = new File(photo("in.jpg", 300, 200).getParent(), "out.jpg");
        PhotoEditorBaseActivity editor = open(PhotoEditorBaseActivity.class,
                editorIntent(PhotoEditorBaseActivity.class, out, photo("in.jpg", 300, 200)));
        CmGLSV surface = surface(editor);
        tap(editor, R.id.menus_ll, "Effect");
        tapOp(editor, 2);

        tap(editor, R.id.menus_ll, "Text");
        okDialog("Hello");
        // The list is read by reflection off the surface's text manager and stays live, so later
        // removals show up in it.
        List texts = GLShadows.get(GLShadows.get(surface, "textManager"), "overlays");
        TextOverlay text = (TextOverlay) texts.get(0);
        // A touch at (128, 128) selects the new text, which Font, Text, Color and Remove then act
        // on.
        touch(editor, 128, 128);
        tap(editor, R.id.menus_ll, "Font");
        tapOp(editor, 1);
        // Font option 1 is identified by its file name.
        assertEquals("DejaVuSerif.ttf", text.getFontName());
        tap(editor, R.id.menus_ll, "Text");
        okDialog("Bye");
        assertEquals("Bye", text.getText());
        tap(editor, R.id.menus_ll, "Color");
        ((SeekBar) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1)).setProgress(0);
        // The colour seek bar is the second child of the dialog panel's first child; moving it to
        // 0 stores 0xFFFF00FF in PREF_TEXT_COLOR at once, without pressing OK.
        assertEquals(0xFFFF00FF, CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", 0));
        tap(editor, R.id.menus_ll, "Remove");
        assertTrue(texts.isEmpty());

        editor.onBackPressed();
        tap(editor, R.id.menus_ll, "Sticker");
        tap(editor, R.id.menus_ll, "Sticker");
        tapOp(editor, 0);
        List stickers = GLShadows.get(GLShadows.get(surface, "stickerManager"), "overlays");
        // Option 0 adds one sticker, counted through another live list.
        assertEquals(1, stickers.size());
        touch(editor, 128, 128);
        tap(editor, R.id.menus_ll, "Remove");
        assertTrue(stickers.isEmpty());

        // Saving writes the JPEG, opens the gallery on it and closes the editor.
        save(editor);
        assertJpeg(out);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thePhotoEditorOpenedWithNoPhotoTakesAPickedOne() throws Exception {
        // Opened with an intent that carries no files, the editor starts empty and waits for a
        // pick.
        PhotoEditorBaseActivity editor = open(PhotoEditorBaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoEditorBaseActivity.class));
        File in = photo("in.jpg", 300, 200);
        editor.findViewById(R.id.action_change).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        // The picked file becomes the image path of the first overlay.
        assertEquals(in.getPath(), ((Overlay) ((List) GLShadows.get(surface(editor), "overlays")).get(0)).getImagePath());
    }

    @Test
    public void theAdjustEditorSetsAndResetsTheLookTakesAStickerAndReturnsThePhotoItIsGiven() throws Exception {
        File file = photo("adjust.jpg", 200, 300);
        PhotoAdjustBaseActivity adjust = open(PhotoAdjustBaseActivity.class,
                editorIntent(PhotoAdjustBaseActivity.class, file, file).putExtra("INTENT_DONE_TO_FINISH", true));
        AdjustBaseGLSV surface = (AdjustBaseGLSV) surface(adjust);
        tap(adjust, R.id.menus_ll, "Contrast");
        ((SeekBar) ((ViewGroup) adjust.findViewById(R.id.operations_ll)).getChildAt(1)).setProgress(75);
        // The contrast seek bar is the option row's second child; progress 75 gives a contrast of
        // 1.5.
        assertEquals(1.5f, surface.getContrast(), 0.001);
        tap(adjust, R.id.menus_ll, "Color balance");
        ((SeekBar) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0)).setProgress(255);
        // In the colour-balance dialog, the first bar at 255 gives a red shift of 0.5.
        assertEquals(0.5f, surface.getRedShift(), 0.001);
        // Reset restores the neutral values: contrast 1 and shift 0.
        adjust.findViewById(R.id.action_reset).performClick();
        assertEquals(1f, surface.getContrast(), 0);
        assertEquals(0f, surface.getRedShift(), 0);
        tap(adjust, R.id.menus_ll, "Sticker");
        tap(adjust, R.id.menus_ll, "Sticker");
        tapOp(adjust, 0);
        assertEquals(1, ((List) GLShadows.get(GLShadows.get(surface, "stickerManager"), "overlays")).size());

        // Back asks first; only OK leaves.
        adjust.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel in the leave dialog keeps the editor open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adjust.isFinishing());

        // Input and output are the same file, so a changed length shows the save rewrote it in
        // place.
        long before = file.length();
        save(adjust);
        assertNotEquals(before, file.length());
        assertJpeg(file);
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertEquals(file, shadowOf(adjust).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // With INTENT_DONE_TO_FINISH the result carries the file back and no screen is started.
        assertNull(shadowOf(adjust).getNextStartedActivity());
    }

    @Test
    public void theAlignmentEditorHandsItsPhotoToTheNextScreen() throws Exception {
        File out = new File(photo("a.jpg", 300, 300).getParent(), "aligned.jpg");
        PhotoAlignmentBaseActivity align = open(PhotoAlignmentBaseActivity.class,
                editorIntent(PhotoAlignmentBaseActivity.class, out, photo("a.jpg", 300, 300))
                        .putExtra("INTENT_DEST_ACTIVITY", PhotoEditorBaseActivity.class));
        save(align);
        assertJpeg(out);
        // INTENT_DEST_ACTIVITY names the screen started after the save, which receives the aligned
        // file as its only input.
        Intent next = shadowOf(align).getNextStartedActivityForResult().intent;
        assertEquals(PhotoEditorBaseActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new File[]{out}, (Object[]) next.getSerializableExtra("INTENT_FILES"));
        assertTrue(align.isFinishing());
        // an output that cannot be written: the editor stays and says so
        align = open(PhotoAlignmentBaseActivity.class, editorIntent(PhotoAlignmentBaseActivity.class, new File(out, "x.jpg"), out));
        // The output path lies under an existing file, so it cannot be created; the save shows a
        // toast and the editor stays open.
        save(align);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image could not be saved"));
        assertFalse(align.isFinishing());
    }

    @Test
    public void theFiltersCollageTakesALayoutAndABorderAndSavesToTheGallery() throws Exception {
        File out = new File(photo("f.jpg", 300, 200).getParent(), "filters.jpg");
        PhotoFiltersBaseActivity filters = open(PhotoFiltersBaseActivity.class,
                editorIntent(PhotoFiltersBaseActivity.class, out, photo("f.jpg", 300, 200)));
        tap(filters, R.id.menus_ll, "Layout");
        // Layout option 2 sets the arrangement before the effect and border are chosen.
        tapOp(filters, 2);
        tap(filters, R.id.menus_ll, "Effect");
        surface(filters).onDrawFrame(null);
        tap(filters, R.id.menus_ll, "Border");
        tap(filters, R.id.menus_ll, "Width");
        ((SeekBar) ((ViewGroup) filters.findViewById(R.id.operations_ll)).getChildAt(1)).setProgress(50);
        // Width progress 50 gives a border width of 0.05.
        assertEquals(0.05f, ((FiltersEditorGLSV) surface(filters)).getBorderWidth(), 0.001);
        save(filters);
        assertJpeg(out);
        assertEquals(GalleryActivity.class.getName(), shadowOf(filters).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCollagePartEditorReturnsThePartWithAnEffectAndFrame() throws Exception {
        // The part is written as 0.jpg next to its source.
        File part = new File(photo("p.jpg", 200, 200).getParent(), "0.jpg");
        CollageEditorBaseActivity editor = open(CollageEditorBaseActivity.class,
                editorIntent(CollageEditorBaseActivity.class, part, photo("p.jpg", 200, 200))
                        .putExtra("INTENT_DONE_TO_FINISH", true));
        tap(editor, R.id.menus_ll, "Effect");
        tapOp(editor, 5);
        tap(editor, R.id.menus_ll, "Frame");
        tapOp(editor, 3);
        save(editor);
        assertJpeg(part);
        // The part is returned as a result, as INTENT_DONE_TO_FINISH asks.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(part, shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // with no photo given, a touch selects nothing
        editor = open(CollageEditorBaseActivity.class, editorIntent(CollageEditorBaseActivity.class, part));
        touch(editor, 128, 128);
        // With no photo there is nothing under the touch, so selectedOverlay stays null.
        assertNull(GLShadows.get(surface(editor), "selectedOverlay"));
    }

    @Test
    public void theBlenderFiltersTwoPickedPhotosAndBlendsThem() throws Exception {
        Photo2ContainerActivity container = Robolectric.buildActivity(Photo2ContainerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(container);
        // Built with no extras, the container first opens the multi-picker and asks for two
        // photos.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("ACTION_MULTIPLE_PICK", pick.getAction());
        assertEquals(2, pick.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        File turned = photo("b0.jpg", 300, 200);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // Tagging the first photo as rotated 90 degrees checks that it is turned upright before
        // filtering, so its 300x200 pixels come out 200 wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS",
                new String[]{turned.getPath(), photo("b1.jpg", 300, 200).getPath()}));

        // each photo, upright, through the filter editor in turn
        File[] filtered = new File[2];
        for (int i = 0; i < 2; i++) {
            // Each step uses its index as the request code, and the test feeds the editor's own
            // result back under that same intent.
            ShadowActivity.IntentForResult step = shadow.getNextStartedActivityForResult();
            assertEquals(i, step.requestCode);
            assertEquals(FiltersEditorBaseActivity.class.getName(), step.intent.getComponent().getClassName());
            filtered[i] = (File) step.intent.getSerializableExtra("INTENT_FILE");
            // The turned photo comes out 200 wide, while the other keeps its width of 300.
            assertEquals(i == 0 ? 200 : 300, BitmapFactory.decodeFile(filtered[i].getPath()).getWidth());
            FiltersEditorBaseActivity filter = open(FiltersEditorBaseActivity.class, step.intent);
            tap(filter, R.id.menus_ll, "Effect");
            tapOp(filter, 1 + i);
            save(filter);
            // Feeding this result back is what makes the container start the next step or, after
            // the second one, the blender.
            shadow.receiveResult(step.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        }

        Intent blend = shadow.getNextStartedActivity();
        // The blender receives the two filtered files in the order they were picked.
        assertArrayEquals(filtered, (Object[]) blend.getSerializableExtra("INTENT_FILES"));
        PhotoBlenderBaseActivity blender = open(PhotoBlenderBaseActivity.class, blend);
        tap(blender, R.id.menus_ll, "Blend");
        tapOp(blender, 1);
        save(blender);
        assertJpeg((File) blend.getSerializableExtra("INTENT_FILE"));
        // Blend option 1 is saved to the intent's output, and the gallery opens afterwards.
        assertEquals(GalleryActivity.class.getName(), shadowOf(blender).getNextStartedActivity().getComponent().getClassName());
    }
}
