/*
 * Checks that reload resets the texture packer's rows, so regions are placed from the top of the
 * texture again.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayManagerTest {

    @Test
    public void aFullReloadPacksTheRowsAnewFromTheTop() {
        OverlayManager manager = new OverlayManager(0, RuntimeEnvironment.getApplication());
        // a 128 x 128 texture, first filled by one tall row
        manager.initText(100, 100, 256);
        // The 100-tall region takes the first row. After the reload, a 40-tall region must fit
        // again, and the next one is placed directly under it at top 40.
        assertTrue(manager.computeBound(new Rect(0, 0, 100, 100)));
        manager.reload();
        assertTrue(manager.computeBound(new Rect(0, 0, 100, 40)));
        Rect second = new Rect(0, 0, 100, 40);
        assertTrue(manager.computeBound(second));
        assertEquals(40, second.top);
    }
}
