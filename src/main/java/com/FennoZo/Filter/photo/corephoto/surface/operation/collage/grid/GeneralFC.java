package com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

/**
 * Rows of equal height from top to bottom; cells[r] is the number of equal parts in row r, so
 * {1, 2} puts one wide part above two side by side. Parts count in reading order.
 */
public class GeneralFC extends AbstractGrid {

    protected int[] cells;

    public GeneralFC(int[] cells) {
        this.cells = cells;
        updateParts();
    }

    @Override
    public void updateParts() {
        int count = 0;
        for (int n : cells) {
            count += n;
        }
        viewPorts = new RectF[count];
        int i = 0;
        float h = (1 - borderWidth * (cells.length + 1)) / cells.length;
        for (int r = 0; r < cells.length; r++) {
            float w = (1 - borderWidth * (cells[r] + 1)) / cells[r];
            for (int c = 0; c < cells[r]; c++) {
                viewPorts[i++] = new RectF(borderWidth + c * (w + borderWidth),
                        1 - (r + 1) * (h + borderWidth), w, h);
            }
        }
    }
}
