/*
 * Checks Utils' saved values against the Robolectric application: a key that was never saved reads
 * as an empty string, and isNewStickerFound turns true once datetimeCollage is saved and false
 * again once datetimeCollageSeen holds the same value.
 */
package com.FennoZo.Filter.effect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void savedValuesComeBackAndMissingOnesAreEmpty() {
        assertEquals("", Utils.getValue(ctx, "StickerJsonResponce"));
        Utils.saveValue(ctx, "StickerJsonResponce", "{\"category\":[]}");
        assertEquals("{\"category\":[]}", Utils.getValue(ctx, "StickerJsonResponce"));
    }

    @Test
    public void aStickerListIsNewUntilThePickerHasShownIt() {
        // With fresh settings neither key is saved, so nothing counts as new.
        assertFalse(Utils.isNewStickerFound(ctx));
        Utils.saveValue(ctx, "datetimeCollage", "2026-12-01 10:00");
        assertTrue(Utils.isNewStickerFound(ctx));
        Utils.saveValue(ctx, "datetimeCollageSeen", "2026-12-01 10:00");
        assertFalse(Utils.isNewStickerFound(ctx));
    }
}
