package com.FennoZo.Filter.photo.photolib;

import static com.FennoZo.Filter.photo.photolib.EditorTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.GLShadows;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.model.ShapeSticker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SyncGLSurfaceView.class, GLShadows.Units.class})
public class PhotoShapeBaseActivityTest {
    // Host and port match those StandInServer binds, so the picked shape's texture path must begin
    // with this base URL.
    private static final String SERVER = "http://127.0.0.1:8765/stickers/";

    @After
    public void stopServer() {
        // stop also clears the static reference, so the next test's start binds again. It does
        // nothing when no server was started, as in the third test.
        StandInServer.stop();
    }

    /** Opens the shape editor and waits for its sticker list. */
    private static PhotoShapeBaseActivity openWithStickers(File out) throws Exception {
        PhotoShapeBaseActivity shape = open(PhotoShapeBaseActivity.class,
                editorIntent(PhotoShapeBaseActivity.class, out, photo("in.jpg", 200, 300)));
        // Each round advances the main looper 50 ms and sleeps 10 ms so that loader threads can
        // post back, for at most 200 rounds. The method returns even if the list is still empty,
        // leaving that for the callers' assertions.
        for (int i = 0; i < 200 && shape.shapeStickers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return shape;
    }

    @Test
    public void aShapeOfTheServersStickerListAndABackgroundPatternAreSaved() throws Exception {
        StandInServer.start(new File("stubs/www"));
        // With the disk cache cleared, the exists() check on badge2.jpg proves the image was
        // fetched during this test.
        ImageLoader.getInstance().clearDiskCache();
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shape.jpg");
        PhotoShapeBaseActivity shape = openWithStickers(out);
        assertEquals("2026-01-01 10:00:00", Utils.getValue(shape, "datetimeCollage"));

        tap(shape, R.id.menus_ll, "Shape");
        tap(shape, R.id.menus_ll, "Badges");
        // a shape of the list shows its image and no name, as blenders do
        ArrayList<View> items = new ArrayList<>();
        shape.findViewById(R.id.operations_ll).addTouchables(items);
        TextView item = (TextView) items.get(1);
        // Index 1 of getCompoundDrawables() is the top drawable, which arrives asynchronously.
        for (int i = 0; i < 200 && item.getCompoundDrawables()[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNotNull(item.getCompoundDrawables()[1]);
        assertEquals("", item.getText().toString());
        tapOp(shape, 1);
        // Reads the activity's helper and then its curShape through GLShadows.get.
        IOperation picked = GLShadows.get(GLShadows.get(shape, "helper"), "curShape");
        assertEquals(SERVER + "badge2.jpg", picked.getTexturePaths()[0]);
        // Drawing one frame loads the picked shape's texture, which puts the file into
        // ImageLoader's disk cache.
        surface(shape).onDrawFrame(null);
        assertTrue(ImageLoader.getInstance().getDiskCache().get(SERVER + "badge2.jpg").exists());

        // the first Back closes the grid, the second the shape menus
        shape.onBackPressed();
        // Idling for one second lets the first Back finish before the second one is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shape.onBackPressed();
        tap(shape, R.id.menus_ll, "Background");
        tap(shape, R.id.menus_ll, "Pattern");
        tapOp(shape, 3);
        assertEquals(0x01000003, CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", 0));

        save(shape);
        assertJpeg(out);
    }

    @Test
    public void aWaitCancelledShowsTheOfflineListWhichTheLateResponseReplaces() throws Exception {
        StandInServer.start(new File("stubs/www"));
        // Only create() runs. The dialog shown during create is cancelled at once, before any
        // response arrives.
        PhotoShapeBaseActivity shape = Robolectric.buildActivity(PhotoShapeBaseActivity.class,
                editorIntent(PhotoShapeBaseActivity.class, new File("x.jpg"), photo("in.jpg", 200, 300))).create().get();
        ShadowDialog.getLatestDialog().cancel();
        // A non-empty datetimeCollage marks that the late response was handled; the list then
        // holds one entry.
        for (int i = 0; i < 200 && Utils.getValue(shape, "datetimeCollage").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(1, shape.shapeStickers.size());
    }

    @Test
    public void withoutTheServerTheListComesFromTheCacheElseFromTheAssets() throws Exception {
        // No server was started in this test, so every request to port 8765 fails.
        List<ShapeSticker> stickers = openWithStickers(new File("x.jpg")).shapeStickers;
        assertEquals("Badges", stickers.get(0).getCategoryName());
        assertEquals(2, stickers.get(0).getArrayListThumbURLs().size());

        // One category with one sub_category, so the next open reads "Cached" with one thumbnail
        // URL.
        Utils.saveValue(RuntimeEnvironment.getApplication(), "StickerJsonResponce",
                "{\"category\":[{\"name\":\"Cached\",\"preview\":\"p\",\"sub_category\":[{\"image\":\"i\"}]}]}");
        stickers = openWithStickers(new File("x.jpg")).shapeStickers;
        assertEquals("Cached", stickers.get(0).getCategoryName());
        assertEquals(1, stickers.get(0).getArrayListThumbURLs().size());
    }
}
