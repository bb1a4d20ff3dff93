package com.FennoZo.Filter.photo.corephoto.support;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.WaveFC;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.GeneralFC;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage layouts. For n parts there is one layout per number of rows from 1 to n, the parts
 * spread evenly over the rows with the fuller rows below. A layout's index is its position in
 * loadGrids(n) / loadCurves(n), where the collage screens look a template up.
 */
public class TemplateGenerator {

	/**
	 * The template lists stop at nine parts. A tenth curve part would share the stencil value 10
	 * that marks the selected part.
	 */
	private static final int MAX_PARTS = 9;

	public static List loadAllGrids() {
		return loadAll(1, MAX_PARTS, false);
	}

	/** Curves of 2 to max parts; a curve of one part is a plain rectangle. */
	public static List loadAllCurves(int max) {
		return loadAll(2, Math.min(max, MAX_PARTS), true);
	}

	public static List loadGrids(int n) {
		return load(n, false);
	}

	public static List loadCurves(int n) {
		return load(n, true);
	}

	private static List loadAll(int min, int max, boolean curves) {
		List layouts = new ArrayList();
		for (int n = min; n <= max; n++) {
			layouts.addAll(load(n, curves));
		}
		return layouts;
	}

	private static List load(int n, boolean curves) {
		List layouts = new ArrayList();
		for (int rows = 1; rows <= n; rows++) {
			int[] cells = new int[rows];
			for (int r = 0; r < rows; r++) {
				cells[r] = n * (r + 1) / rows - n * r / rows;
			}
			AbstractGrid layout = curves ? new WaveFC(cells) : new GeneralFC(cells);
			layout.setIndex(rows - 1);
			layouts.add(layout);
		}
		return layouts;
	}
}
