package com.FennoZo.Filter.classes;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Grids 0..62: rows of equal cells. In binary, gridNumber + 1 has as many digits as the grid has
 * cells (1..6); each digit after the first, read from the top, is 1 where a new row starts before
 * the next cell. So 0 is one cell, 1 two side by side, 2 two stacked, 62 six stacked.
 */
public class GridImagesViewSimple extends GridImagesView {

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    @Override
    List<RectF> cells(int gridNumber) {
        int bits = gridNumber + 1;
        List<Integer> rows = new ArrayList<>();
        int columns = 1;
        for (int k = 30 - Integer.numberOfLeadingZeros(bits); k >= 0; k--) {
            if ((bits >> k & 1) == 1) {
                rows.add(columns);
                columns = 0;
            }
            columns++;
        }
        rows.add(columns);
        int[] counts = new int[rows.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = rows.get(i);
        }
        return lines(counts, false);
    }
}
