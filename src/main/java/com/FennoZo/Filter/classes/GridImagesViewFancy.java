package com.FennoZo.Filter.classes;

import android.content.Context;
import android.graphics.RectF;

import java.util.List;

/**
 * Grids 256..319: two columns whose cells do not line up. For k = gridNumber - 256, the left
 * column holds k / 8 + 1 stacked cells and the right one k % 8 + 1 (2 to 16 cells in all).
 */
public class GridImagesViewFancy extends GridImagesView {

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    @Override
    List<RectF> cells(int gridNumber) {
        int k = gridNumber - 256;
        return lines(new int[]{k / 8 + 1, k % 8 + 1}, true);
    }
}
