/*
 * Tests the support helpers. FileUtils.getPath is checked with file, content, unknown-scheme and
 * unknown-authority Uris; AppUtils with file listing, image rotation, writing and scaled reading;
 * CameraUtils with choosing a preview size. Content Uris are answered by DataProvider, registered
 * under the test.media authority, so the test can predict the path a query returns.
 */
package com.FennoZo.Filter.photo.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationsTest {

    /** A provider that answers every query with one row whose data column is the path. */
    public static class DataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{"/pictures" + uri.getPath() + ".jpg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void getPathResolvesFileAndContentUris() {
        // Registers DataProvider so that content Uris with the test.media authority reach it.
        Robolectric.setupContentProvider(DataProvider.class, "test.media");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/a.jpg", FileUtils.getPath(ctx, Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/pictures/7.jpg", FileUtils.getPath(ctx, Uri.parse("content://test.media/7")));
        // An http Uri and a content Uri whose authority has no provider both give null.
        assertNull(FileUtils.getPath(ctx, Uri.parse("http://example.org/a.jpg")));
        assertNull(FileUtils.getPath(ctx, Uri.parse("content://nobody.here/1")));
    }

    @Test
    public void readFilesListsOneTypeNewestFirstAndNullForNoFolder() throws Exception {
        File dir = AppUtils.getInstantce().getRootFolder();
        File old = new File(dir, "a.jpg"), young = new File(dir, "b.JPG");
        // c.png has another extension and d.jpg is a folder; neither may appear in the list.
        assertTrue(old.createNewFile() && young.createNewFile() && new File(dir, "c.png").createNewFile());
        assertTrue(new File(dir, "d.jpg").mkdir());
        old.setLastModified(1000000L);
        young.setLastModified(2000000L);
        // b.JPG is listed, so the extension match ignores case, and its later modified time puts
        // it first.
        assertEquals(Arrays.asList(young, old), AppUtils.readFiles(dir, ".jpg"));
        assertNull(AppUtils.readFiles(new File(dir, "missing"), ".jpg"));
    }

    @Test
    public void imagesAreWrittenTurnedAndReadBackSmaller() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // A 90-degree turn swaps the sides, so 400x200 becomes 200x400.
        Bitmap turned = AppUtils.rotateImageIfRequired(bitmap, 90);
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
        File file = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        AppUtils.getInstantce().copyImageToFile(turned, file);
        // Decoding the written file gives width 200, so the turned bitmap is what gets written.
        assertEquals(200, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The 200x400 image read with a 100x150 bound comes back 100 wide. A missing file gives
        // null rather than an exception.
        Bitmap half = AppUtils.readFileBitmap(file.getPath(), 100, 150);
        assertEquals(100, half.getWidth());
        assertNull(AppUtils.readFileBitmap(new File(file.getParent(), "none.jpg").getPath(), 10, 10));
    }

    @Test
    public void thePreviewSizeNearestTheSurfaceShapeWins() {
        // Under Robolectric, opening camera 0 gives an object that can create Camera.Size values
        // for the list.
        Camera camera = Camera.open(0);
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(640, 480), camera.new Size(1280, 720),
                camera.new Size(1920, 1080), camera.new Size(800, 800));
        // The 1920x1000 surface has a ratio of 1.92, nearest the 16:9 sizes, and the 1920-wide one
        // is expected; the square 500x500 surface picks the square 800x800.
        Camera.Size size = CameraUtils.getPerfectPreviewSize(sizes, 1920, 1000);
        assertEquals(1920, size.width);
        assertEquals(800, CameraUtils.getPerfectPreviewSize(sizes, 500, 500).width);
        CameraUtils.releaseCamera(camera);
    }
}
