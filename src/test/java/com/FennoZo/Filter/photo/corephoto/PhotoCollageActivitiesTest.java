/*
 * Robolectric tests that drive the collage screens end to end: the grid, curve, free and template
 * screens. Each test builds a screen with open(), which puts the picked files in the launching
 * intent. It then gets the renderer from GLShadows.start, which is also the GLSurfaceView, and
 * walks the menus with the GLShadows helpers menu, click, slide and back. Results are read from
 * preferences, from started intents and, through get(), from private fields such as overlays and
 * curIndex. Work queued for the GL thread only takes effect after GLShadows.draw runs a frame, so
 * every check on a changed overlay follows a draw.
 */
package com.FennoZo.Filter.photo.corephoto;

import static com.FennoZo.Filter.photo.corephoto.GLShadows.back;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.click;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.get;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.menu;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.ops;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.photo;
import static com.FennoZo.Filter.photo.corephoto.GLShadows.slide;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CollageEditorBaseActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;
import com.FennoZo.Filter.photo.photolib.PhotoCollageBaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GLShadows.NoThread.class, GLShadows.Units.class})
public class PhotoCollageActivitiesTest {
    // Folder that AppUtils reports as its root; the tests write their sample photos here and save
    // collages into it.
    private File root;
    private File out;

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    @Before
    public void setUp() {
        root = AppUtils.getInstantce().getRootFolder();
        // Default save target, sent as INTENT_FILE by open(); the template test saves to the file
        // its own intent names instead.
        out = new File(root, "out.jpg");
    }

    /** The intent the home sends with the picked photos. */
    private <T extends Activity> T open(Class<T> screen, File... files) {
        // INTENT_FILES may hold null entries, which the screens treat as empty cells to fill later
        // (see the camera and Add tests).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("INTENT_FILES", files);
        i.putExtra("INTENT_FILE", out);
        // setup() takes the activity through create, start and resume, so its views and menus
        // exist when the test begins.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** A finger on the middle of a grid cell. */
    private static void touch(GLSurfaceView sv, int cell) throws Exception {
        // The viewport comes from the layout in unit coordinates and is scaled to a 400-pixel
        // square; the 1 - … flips the vertical axis. For left 0.5 and right 0.5 the x value is
        // (0.5 + 0.25) * 400 = 300.
        RectF v = ((ILayout) get(sv, "curLayout")).getViewPort(cell);
        tap(sv, (v.left + v.right / 2) * 400, (1 - v.top - v.bottom / 2) * 400);
    }

    private static void tap(GLSurfaceView sv, float x, float y) {
        // A down and an up with the same time and place form a tap with no movement, so it selects
        // and does not drag.
        long t = SystemClock.uptimeMillis();
        sv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aGridCollageTakesALayoutBorderAndCellEditsAndIsSaved() throws Exception {
        File a = photo(root, "a.jpg", 60, 40), b = photo(root, "b.jpg", 60, 40), edited = photo(root, "e.jpg", 60, 40);
        PhotoCollageBaseActivity act = open(PhotoCollageBaseActivity.class, a, b);
        // start returns the renderer, and the cast on the next line depends on the surface view
        // being its own renderer.
        GLSurfaceView.Renderer r = GLShadows.start(act);
        GLSurfaceView sv = (GLSurfaceView) r;

        // the layouts for two photos, the one picked marked when the menu opens again
        menu(act, 0);
        // The layout menu holds exactly as many items as TemplateGenerator offers for two photos.
        assertEquals(TemplateGenerator.loadGrids(2).size(), ops(act).getChildCount());
        click(ops(act), 1);
        // Leaving and reopening the menu shows that the chosen layout is remembered and marked,
        // not just highlighted on tap.
        back(act);
        menu(act, 0);
        assertTrue(ops(act).getChildAt(1).isSelected());
        back(act);

        // border width, then a pattern behind the cells
        menu(act, 1);
        menu(act, 0);
        slide(act, 50);
        assertEquals(0.05f, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0f), 1e-6);
        menu(act, 3);
        click(ops(act), 3);
        // Choosing pattern item 3 stores this exact value under the colour preference, so patterns
        // and plain colours share one key.
        assertEquals(0x01000003, CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0));
        back(act);
        // Two backs leave the pattern grid and the background menu, returning to the top menu.
        back(act);

        // a text over the cells (a sticker menu goes before it)
        menu(act, 3);
        // Menu 3 at this level opens the text dialog; its EditText is the first child of the
        // dialog's custom frame.
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) text.findViewById(android.R.id.custom)).getChildAt(0)).setText("Hi");
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button posts work to the main looper, and idling runs it before the GL
        // frame adds the text overlay.
        ShadowLooper.idleMainLooper();
        GLShadows.draw(r);
        assertEquals(1, ((List) get(get(sv, "textManager"), "overlays")).size());

        // a cell's edit goes to the part editor and its result fills the cell
        touch(sv, 1);
        menu(act, 3);
        ShadowActivity.IntentForResult edit = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(CollageEditorBaseActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(b, ((File[]) edit.intent.getSerializableExtra("INTENT_FILES"))[0]);
        shadowOf(act).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        // a tap on the text before the GL thread runs leaves the edit for the cell picked
        tap(sv, 200, 200);
        assertEquals(-1, (int) get(sv, "curIndex"));
        GLShadows.draw(r);
        // The edited file lands in cell 1, the cell picked when Edit was chosen, even though the
        // tap has since cleared the selection.
        assertEquals(edited.getPath(), ((Overlay) ((List) get(sv, "overlays")).get(1)).getImagePath());

        // Back leaves the cell's menu, then asks first
        back(act);
        // The first back only closes the cell's menu, with no confirm dialog yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
        back(act);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppAlertDialog);
        // The second back shows the AppAlertDialog and leaves the activity running until the user
        // answers.
        assertFalse(act.isFinishing());

        // Saving writes the 400-pixel-wide collage, opens the gallery and finishes the screen.
        Bitmap saved = GLShadows.save(act, r, out);
        assertEquals(400, saved.getWidth());
        assertEquals(GalleryActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void afterASwapTheCellMenuActsOnTheMarkedCellAndTheCameraFillsAnEmptyOne() throws Exception {
        File a = photo(root, "a.jpg", 60, 40), b = photo(root, "b.jpg", 60, 40), c = photo(root, "c.jpg", 60, 40);
        // The null third file leaves cell 2 empty for the camera part of the test.
        PhotoCollageBaseActivity act = open(PhotoCollageBaseActivity.class, a, b, null);
        GLSurfaceView.Renderer r = GLShadows.start(act);
        GLSurfaceView sv = (GLSurfaceView) r;
        List overlays = (List) get(sv, "overlays");
        touch(sv, 0);
        // Menu 2 marks cell 0 for a swap; the next touch on cell 1 performs it, so cell 1 now
        // shows a and stays selected.
        menu(act, 2);
        touch(sv, 1);
        assertEquals(a.getPath(), ((Overlay) overlays.get(1)).getImagePath());
        assertEquals(1, (int) get(sv, "curIndex"));
        // Edit takes the photo of the marked cell, the one its result replaces, named after that cell
        assertEditOpens(act, a, "1.jpg");
        // the other swapped cell answers the next tap
        touch(sv, 0);
        assertEditOpens(act, b, "0.jpg");

        // Touching the empty cell and choosing menu 2 starts the camera with an image-capture
        // action instead of a swap.
        touch(sv, 2);
        menu(act, 2);
        Intent camera = shadowOf(act).getNextStartedActivity();
        assertEquals(CameraBaseActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", c));
        GLShadows.draw(r);
        // The camera result only fills cell 2 after a frame has run the queued load.
        assertEquals(c.getPath(), ((Overlay) overlays.get(2)).getImagePath());
    }

    @Test
    public void aCurveCollageSwapsTheMarkedPhotoAgainAndEditsItsPart() throws Exception {
        File a = photo(root, "a.jpg", 60, 40), b = photo(root, "b.jpg", 60, 40), c = photo(root, "c.jpg", 60, 40);
        PhotoCollageSBaseActivity act = open(com.FennoZo.Filter.photo.photolib.PhotoCollageSBaseActivity.class, a, b, c);
        GLSurfaceView.Renderer r = GLShadows.start(act);
        GLSurfaceView sv = (GLSurfaceView) r;
        List overlays = (List) get(sv, "overlays");
        // First swap: parts 0 and 1 exchange, leaving b in part 0 and a in part 1. The second swap
        // moves a from part 1 into part 2, and c moves into part 1.
        touchPart(sv, 0);
        menu(act, 2);
        touchPart(sv, 1);
        menu(act, 2);
        touchPart(sv, 2);
        assertEquals(a.getPath(), ((Overlay) overlays.get(2)).getImagePath());
        assertEquals(b.getPath(), ((Overlay) overlays.get(0)).getImagePath());
        assertEditOpens(act, a, "2.jpg");
        touchPart(sv, 1);
        assertEditOpens(act, c, "1.jpg");
    }

    /** Edit, from the menu, opens the marked cell's photo, to be saved under that cell's name. */
    private static void assertEditOpens(Activity act, File photo, String name) {
        // Menu 3 is Edit; the started intent carries the photo to edit and the file its result
        // will be saved to.
        menu(act, 3);
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(photo, ((File[]) edit.getSerializableExtra("INTENT_FILES"))[0]);
        assertEquals(name, ((File) edit.getSerializableExtra("INTENT_FILE")).getName());
    }

    /** A finger on the first pixel of a curve collage's part. */
    private static void touchPart(GLSurfaceView sv, int part) throws Exception {
        // bitmapBuffer holds one byte per pixel, where value part + 1 marks that part. The scan
        // stops at the first matching pixel in row order. A part with no pixel runs the index past
        // the buffer, which throws IndexOutOfBoundsException.
        ByteBuffer hits = get(sv, "bitmapBuffer");
        int i = 0;
        while ((hits.get(i) & 0xFF) != part + 1) i++;
        // The index is turned into x and y for 400-pixel rows; for example, i = 805 gives the tap
        // (5, 2).
        tap(sv, i % 400, i / 400);
    }

    /** Taps a template of a tab that is the second layout of two cells. */
    private Intent template(TemplateActivity t, int tab, int position) {
        t.mTabHost.setCurrentTab(tab);
        // The fragment list is indexed by tab, which relies on one fragment per tab in tab order.
        GridView grid = (GridView) t.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.ops_gv);
        grid.performItemClick(null, position, position);
        Intent open = shadowOf(t).getNextStartedActivity();
        File[] cells = (File[]) open.getSerializableExtra("INTENT_FILES");
        assertEquals(2, cells.length);
        // The template opens with no photos, so every cell, checked here through the first, starts
        // empty.
        assertNull(cells[0]);
        assertEquals(1, open.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        return open;
    }

    @Test
    public void templatesOpenTheirCollageWithEmptyCellsThatAddFills() throws Exception {
        String[] paths = {photo(root, "a.jpg", 60, 40).getPath(), photo(root, "b.jpg", 60, 40).getPath(), photo(root, "c.jpg", 60, 40).getPath()};
        TemplateActivity t = Robolectric.buildActivity(com.FennoZo.Filter.photo.photolib.TemplateActivity.class).setup().get();
        // Tab 0 holds grid templates, which open the grid collage screen.
        assertEquals(PhotoCollageBaseActivity.class.getName(), template(t, 0, 2).getComponent().getClassName());
        Intent open = template(t, 1, 1);
        // The home item closes the template screen once a template has been chosen.
        shadowOf(t).clickMenuItem(android.R.id.home);
        assertTrue(t.isFinishing());

        PhotoCollageSBaseActivity act = Robolectric.buildActivity(com.FennoZo.Filter.photo.photolib.PhotoCollageSBaseActivity.class, open).setup().get();
        GLSurfaceView.Renderer r = GLShadows.start(act);
        menu(act, 0);
        assertEquals(TemplateGenerator.loadCurves(2).size(), ops(act).getChildCount());
        // The curve screen marks the layout whose index came in INTENT_TEMPLATE_INDEX (1).
        assertTrue(ops(act).getChildAt(1).isSelected());
        back(act);

        // Add asks the picker for as many photos as there are empty cells; it lists the newest first
        act.findViewById(R.id.action_add).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(
                com.FennoZo.Filter.photo.photolib.MultiPhotoPickerActivity.class, pick).setup().get();
        // The picker opened for a collage hides its collage panel.
        assertEquals(View.GONE, picker.findViewById(R.id.picker_collage_ll).getVisibility());
        GridView grid = (GridView) picker.findViewById(R.id.photo_gv);
        for (int i = 0; i < 3; i++) grid.performItemClick(null, i, i);
        // Two cells are empty, so the third pick is refused with a toast naming the limit of 2.
        assertEquals(picker.getString(R.string.str_pick_at_most, 2), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_ok).performClick();
        // c was written last and is the newest, so the two accepted picks are c and then b.
        assertArrayEquals(new String[]{paths[2], paths[1]}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GLShadows.draw(r);
        act.findViewById(R.id.action_add).performClick();
        // With every cell filled, Add starts nothing and shows a toast instead.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(act.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());

        // The curve collage saves to the file named in the template's intent and comes out 400
        // pixels high.
        assertEquals(400, GLShadows.save(act, r, (File) open.getSerializableExtra("INTENT_FILE")).getHeight());
    }

    @Test
    public void aFreeCollageMovesItsPhotosAndTakesFramesAndIsSaved() throws Exception {
        File a = photo(root, "a.jpg", 60, 40), b = photo(root, "b.jpg", 60, 40), c = photo(root, "c.jpg", 60, 40);
        PhotoCollageFBaseActivity act = open(com.FennoZo.Filter.photo.photolib.PhotoCollageFBaseActivity.class, a, b);
        GLSurfaceView.Renderer r = GLShadows.start(act);
        GLSurfaceView sv = (GLSurfaceView) r;
        List overlays = (List) get(sv, "overlays");

        // Add puts a picked photo on top
        act.findViewById(R.id.action_add).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        // The free screen takes a single Uri result from Add, unlike the grid screens'
        // INTENT_PATHS list.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(c)));
        GLShadows.draw(r);
        // The added photo is appended last in overlays, which puts it on top.
        Overlay top = (Overlay) overlays.get(2);
        assertEquals(c.getPath(), top.getImagePath());

        // the photo touched turns, grows, goes down a layer and is removed
        long t = SystemClock.uptimeMillis();
        // A tap in the middle selects the top photo, c, for the menu actions that follow.
        sv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        sv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 200, 0));
        menu(act, 4);
        // Menu 4 turns the photo by a fixed step of 0.08; menu 5 with slider position 50 gives a
        // scale of 2.
        assertEquals(0.08f, top.getAngle(), 1e-6);
        menu(act, 5);
        slide(act, 50);
        assertEquals(2f, top.getScaleX(), 1e-6);
        menu(act, 2);
        // Menu 2 moves the photo to the bottom of the list, index 0.
        assertSame(top, overlays.get(0));
        menu(act, 0);
        // Menu 0 removes the selected photo from overlays.
        assertEquals(2, overlays.size());
        assertFalse(overlays.contains(top));

        // a background frame of frames.txt, then a frame in front
        back(act);
        menu(act, 0);
        menu(act, 0);
        // The background frame grid has 36 items, and item 35 is marked before any choice is made.
        assertEquals(36, ops(act).getChildCount());
        assertTrue(ops(act).getChildAt(35).isSelected());
        click(ops(act), 21);
        assertEquals(21, CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_FRAME", 0));
        back(act);
        back(act);
        // Menu 1 on the frame level sets the foreground frame, stored apart from the background
        // frame.
        menu(act, 1);
        click(ops(act), 3);
        assertEquals(3, CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_FG_FRAME", 0));

        assertEquals(400, GLShadows.save(act, r, out).getWidth());

        // a sixth photo added still gets a texture unit of the sixteen, none shared
        act = open(com.FennoZo.Filter.photo.photolib.PhotoCollageFBaseActivity.class, a, b, c, a, b);
        r = GLShadows.start(act);
        act.findViewById(R.id.action_add).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(c)));
        GLShadows.draw(r);
        // The three shared textures seed the set, so an overlay reusing any of them would fail the
        // add check.
        Set<Integer> units = new HashSet<>(Arrays.asList((Integer) get(r, "fboTextureId"), get(r, "textTextureId"), get(r, "stickerTextureId")));
        for (Object part : (List) get(r, "overlays")) {
            int unit = get(part, "textureId");
            assertTrue(unit < 16 && units.add(unit));
        }
        // Three shared textures plus six overlays make 9 distinct units.
        assertEquals(9, units.size());
    }
}
