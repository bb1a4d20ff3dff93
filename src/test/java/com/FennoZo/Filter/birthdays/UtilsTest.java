/*
 * Checks the birthdays package's helpers. Contact birthday strings in several layouts must parse
 * to the same day, day-of-month suffixes must follow English rules including the teens, and the
 * highlight colour must follow the theme preference.
 */
package com.FennoZo.Filter.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.FennoZo.Filter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static String day(String birthday) {
        // Formatting in the default time zone gives back only the date part that was parsed.
        return new SimpleDateFormat("yyyy-MM-dd").format(Utils.stringToDate(birthday));
    }

    @Test
    public void contactBirthdaysAreReadInTheirOwnFormatAndOthersGiveToday() {
        assertEquals("1990-12-25", day("1990-12-25"));
        assertEquals("1990-12-25", day("12-25-1990"));
        // A birthday without a year must land on 25 December 1970.
        assertEquals("1970-12-25", day("--12-25"));
        assertEquals("1990-12-25", day("12/25/1990"));
        assertEquals("1990-12-25", day("25 12. 1990"));
        // Unreadable text and null must both give the current time, checked to within one minute.
        assertTrue(Math.abs(Utils.stringToDate("sometime").getTime() - new Date().getTime()) < 60000);
        assertTrue(Math.abs(Utils.stringToDate(null).getTime() - new Date().getTime()) < 60000);
    }

    @Test
    public void daySuffixes() {
        for (String ordinal : "1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 23rd 30th 31st".split(" ")) {
            // Stripping non-digits turns "21st" into 21, so each case checks that the number plus
            // its suffix rebuilds the ordinal; 11 to 13 must take "th".
            int day = Integer.parseInt(ordinal.replaceAll("\\D", ""));
            assertEquals(ordinal, day + Utils.getDateSuffix(day));
        }
    }

    @Test
    public void theHighlightColourFollowsTheThemeSetting() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_theme_key);
        // With no theme stored, the colour is lime 500; the values "2" and "7" select two
        // different blue accents.
        assertEquals(R.color.material_lime_500, Utils.getHighlightColor(context));
        preferences.edit().putString(key, "2").commit();
        assertEquals(R.color.blue_accent_700, Utils.getHighlightColor(context));
        preferences.edit().putString(key, "7").commit();
        assertEquals(R.color.blue_accent_400, Utils.getHighlightColor(context));
    }
}
