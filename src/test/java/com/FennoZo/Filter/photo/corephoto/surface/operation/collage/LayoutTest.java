/*
 * Checks collage layouts: a grid layout's viewports and touch hit-testing, with and without a
 * border, and a curve layout's painting of each part into an 8-bit alpha mask. Viewports use GL
 * coordinates with the origin at the bottom, while touch points use coordinates with the origin at
 * the top.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.WaveFC;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.GeneralFC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    /**
     * The viewport is stored in the RectF as left, top, width and height, so right and bottom are
     * compared against the width and height. The 1e-5 tolerance allows for float rounding.
     */
    private static void assertPort(float l, float t, float w, float h, RectF port) {
        assertEquals(l, port.left, 1e-5);
        assertEquals(t, port.top, 1e-5);
        assertEquals(w, port.right, 1e-5);
        assertEquals(h, port.bottom, 1e-5);
    }

    @Test
    public void gridViewportsAndTouches() {
        GeneralFC one = new GeneralFC(new int[]{1});
        assertPort(0, 0, 1, 1, one.getViewPort(0));
        // A 0.02 border insets the single part on every side: it starts at 0.02 and is 1 - 2 *
        // 0.02 = 0.96 wide and tall. The parts are recomputed before the viewport is read again.
        one.setBorderWidth(0.02f);
        one.updateParts();
        assertPort(0.02f, 0.02f, 0.96f, 0.96f, one.getViewPort(0));

        // one wide part above two: GL viewports count from the bottom, touches from the top
        GeneralFC grid = new GeneralFC(new int[]{1, 2});
        // The array gives the number of parts in each row, so {1, 2} makes 1 + 2 = 3 parts.
        assertEquals(3, grid.getPartCount());
        assertPort(0, 0.5f, 1, 0.5f, grid.getViewPort(0));
        assertPort(0.5f, 0, 0.5f, 0.5f, grid.getViewPort(2));
        assertEquals(0, grid.getIndex(0.5f, 0.25f));
        assertEquals(1, grid.getIndex(0.25f, 0.75f));
        assertEquals(2, grid.getIndex(0.75f, 0.75f));
        // Points outside the unit square hit no part.
        assertEquals(-1, grid.getIndex(0.5f, 1.5f));
        grid.setBorderWidth(0.1f);
        grid.updateParts();
        // With a 0.1 border, the point 0.5, 0.5 lies on the gap between the rows, and x 0.05 lies
        // inside the outer border. Both give -1.
        assertEquals(-1, grid.getIndex(0.5f, 0.5f));
        assertEquals(-1, grid.getIndex(0.05f, 0.25f));
        assertEquals(0, grid.getIndex(0.5f, 0.25f));
    }

    /**
     * An ALPHA_8 bitmap stores one byte per pixel, so the buffer holds width * height bytes in
     * row-major order. Masking with 0xFF reads each byte as unsigned.
     */
    private static int alphaAt(Bitmap bitmap, int x, int y) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.get(x + y * bitmap.getWidth()) & 0xFF;
    }

    @Test
    public void curvePartsArePaintedWithTheirNumber() {
        WaveFC curve = new WaveFC(new int[]{1, 2});
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        // The whole mask is filled with alpha 200 first, so any pixel the paths leave unpainted
        // fails the 1..3 check below.
        canvas.drawColor(0xC8000000);
        curve.initPaths(60, 60);
        curve.drawPaths(canvas);
        // no border: every pixel belongs to a part, none keeps the old value or a blend
        ByteBuffer buffer = ByteBuffer.allocate(3600);
        bitmap.copyPixelsToBuffer(buffer);
        for (int i = 0; i < 3600; i++) {
            int alpha = buffer.get(i) & 0xFF;
            assertEquals(true, alpha >= 1 && alpha <= 3);
        }
        // Each part is painted with its index plus one: the top part is 1, the bottom-left part is
        // 2 and the bottom-right part is 3.
        assertEquals(1, alphaAt(bitmap, 30, 10));
        assertEquals(2, alphaAt(bitmap, 10, 50));
        assertEquals(3, alphaAt(bitmap, 50, 50));

        // The mask is redrawn with a 0.1 border without calling initPaths again. The test expects
        // the corner and the bottom edge to be cleared to 0, while a pixel inside the top part
        // keeps 1.
        curve.setBorderWidth(0.1f);
        curve.drawPaths(canvas);
        assertEquals(0, alphaAt(bitmap, 2, 2));
        assertEquals(0, alphaAt(bitmap, 30, 58));
        assertEquals(1, alphaAt(bitmap, 30, 12));
        // drawBorder for part 0 paints 255 along that part's border only, so a pixel inside part 2
        // is left as it was.
        curve.drawBorder(canvas, 0);
        assertEquals(255, alphaAt(bitmap, 30, 3));
        assertNotEquals(255, alphaAt(bitmap, 50, 50));
    }
}
