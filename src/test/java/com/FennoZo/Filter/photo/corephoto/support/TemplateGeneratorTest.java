/*
 * Checks TemplateGenerator's layouts. For each grid and curve template (curves with up to 10
 * parts), the template's index must find a layout of the same class with equal viewports in the
 * list for its part count, and its thumbnail must have a width. loadAllCurves(4) must hold no
 * layout with more than 4 parts. loadGrids must return layouts of exactly n parts for each n from
 * 1 to 13, with more than one layout for every n above 1.
 */
package com.FennoZo.Filter.photo.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateGeneratorTest {

    @Test
    public void aTemplateIndexFindsTheSameLayoutInTheListForItsPartCount() {
        List all = new ArrayList(TemplateGenerator.loadAllGrids());
        int grids = all.size();
        // Grids come first in the combined list; the size check proves both sources added entries.
        all.addAll(TemplateGenerator.loadAllCurves(10));
        assertTrue(grids > 0 && all.size() > grids);
        for (Object o : all) {
            ILayout template = (ILayout) o;
            int n = template.getPartCount();
            // Curves and grids are indexed in separate lists, so the lookup list is chosen by the
            // template's type.
            List list = template instanceof ICurve ? TemplateGenerator.loadCurves(n)
                    : TemplateGenerator.loadGrids(n);
            // getIndex is the position in the list for the template's own part count, which is how
            // the template screen's INTENT_TEMPLATE_INDEX finds it.
            ILayout found = (ILayout) list.get(template.getIndex());
            assertEquals(template.getClass(), found.getClass());
            for (int i = 0; i < n; i++) {
                assertEquals(template.getViewPort(i), found.getViewPort(i));
            }
            Bitmap thumb = template.getThumb();
            assertTrue(thumb.getWidth() > 0);
        }
        for (Object o : TemplateGenerator.loadAllCurves(4)) {
            assertTrue(((ILayout) o).getPartCount() <= 4);
        }
        // every photo count a collage may hold gets layouts of that many parts
        for (int n = 1; n <= 13; n++) {
            List layouts = TemplateGenerator.loadGrids(n);
            // A single photo may have only one grid; every larger count needs a choice.
            assertTrue(layouts.size() > 1 || n == 1);
            for (Object o : layouts) {
                assertEquals(n, ((ILayout) o).getPartCount());
            }
        }
    }
}
