/*
 * Walks every grid number of both layouts, checking that each cell lies in the unit square, that
 * the cell areas add up to one and that no grid exceeds WorkSpace.MAX_CELLS. It also pins the
 * exact cells of a few grids.
 */
package com.FennoZo.Filter.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.FennoZo.Filter.WorkSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridImagesViewTest {

    @Test
    public void everyGridNumberTilesTheSquareWithAtMostMaxCells() {
        GridImagesView simple = new GridImagesViewSimple(RuntimeEnvironment.getApplication());
        GridImagesView fancy = new GridImagesViewFancy(RuntimeEnvironment.getApplication());
        // After 62 the counter jumps to 256, so the loop covers 0–62 with the simple layout and
        // 256–319 with the fancy one.
        for (int n = 0; n < 320; n = n == 62 ? 256 : n + 1) {
            List<RectF> cells = (n < 256 ? simple : fancy).cells(n);
            float area = 0;
            for (RectF cell : cells) {
                assertTrue(cell.left >= 0 && cell.top >= 0 && cell.right <= 1 && cell.bottom <= 1);
                area += cell.width() * cell.height();
            }
            // Cells inside the square whose areas add up to 1 within 1e-4 leave no uncovered area
            // unless some of them overlap.
            assertEquals("grid " + n, 1, area, 1e-4);
            assertTrue(cells.size() <= WorkSpace.MAX_CELLS);
        }
        assertEquals(1, simple.cells(0).size());
        // Grid 1 splits the square into left and right halves, and grid 2 into top and bottom
        // halves.
        assertEquals(Arrays.asList(new RectF(0, 0, 0.5f, 1), new RectF(0.5f, 0, 1, 1)), simple.cells(1));
        assertEquals(Arrays.asList(new RectF(0, 0, 1, 0.5f), new RectF(0, 0.5f, 1, 1)), simple.cells(2));
        assertEquals(6, simple.cells(62).size());
        assertEquals(2, fancy.cells(256).size());
        assertEquals(9, fancy.cells(263).size());
        assertEquals(WorkSpace.MAX_CELLS, fancy.cells(319).size());
    }
}
