/*
 * Small static helpers for the birthday screens. stringToDate turns contact birthday text into a
 * Date by trying a fixed list of patterns. getDateSuffix gives the English ordinal ending for a
 * day number. getHighlightColor maps the stored theme preference to a color resource id.
 */
package com.FennoZo.Filter.birthdays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.FennoZo.Filter.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * Null, empty or unparseable text all return the Date created at the start of the call (the
     * current time), so the result is never null.
     */
    public static Date stringToDate(String bDay) {
        Date birthDay = new Date();
        if(bDay==null || bDay.isEmpty()) return birthDay;
        // New instances on every call because SimpleDateFormat is not thread-safe. Order matters:
        // the first pattern that parses the whole string wins. "--05-17" has no year, so it gets
        // 1970, the SimpleDateFormat default.
        SimpleDateFormat[] formats = {
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd-MMM-yyyy"),
                new SimpleDateFormat("yyyy-MMM-dd"),
                new SimpleDateFormat("MM-dd-yyyy"),
                new SimpleDateFormat("--MM-dd"),
                new SimpleDateFormat("--MM-yy"),
                new SimpleDateFormat("dd MMM yyyy"),
                new SimpleDateFormat("yyyyMMdd"),
                new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("dd/MMM/yyyy"),
                new SimpleDateFormat("dd MM. yyyy")
        };

        // Try each format in turn; report the date only if even the last one fails
        for (int i = 0; i < formats.length; i++) {
            try {
                // Strict parsing rejects out-of-range fields such as "2020-13-45" instead of
                // rolling them over into a later valid date.
                formats[i].setLenient(false);
                // A pattern counts only when it reads the whole string: yyyyMMdd reads the start of
                // "25 12. 1990".
                ParsePosition whole = new ParsePosition(0);
                Date parsed = formats[i].parse(bDay, whole);
                // The ParsePosition overload returns null on failure instead of throwing. Throwing
                // here sends both failure kinds, no match and a partial match, into the same catch
                // so the loop moves on to the next pattern.
                if (parsed == null || whole.getIndex() < bDay.length()) {
                    throw new ParseException(bDay, whole.getIndex());
                }
                birthDay = parsed;
                break;
            }catch (Exception e) {
                // There are 11 patterns (index 0 to 10), so i > 9 holds only for the last one.
                if(i>9) com.FennoZo.Filter.effect.utils.Utils.trackEvent("BirthdayActivity",bDay);
            }
        }
        return birthDay;
    }

    /**
     * Example: 1 gives "st", 22 gives "nd", 12 gives "th" and 0 gives "th". No range check is
     * made.
     */
    public static String getDateSuffix(int dayOfMonth) {
        // The teens are checked before the modulo test, because 11 % 10 is 1 and would otherwise
        // give "st".
        if (dayOfMonth >= 11 && dayOfMonth <= 13) {
            return "th";
        }
        switch (dayOfMonth % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Returns a color resource id rather than a resolved color value, so callers must resolve it
     * through the resources.
     */
    public static int getHighlightColor(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        // When the preference has never been set, the default "0" applies and lime is chosen.
        if (sharedPreferences.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("0")) {
            return R.color.material_lime_500;
        } else if (sharedPreferences.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            return R.color.blue_accent_400;
        } else if (sharedPreferences.getString(context.getResources().getString(R.string.pref_theme_key), "0").equals("2")) {
            return R.color.blue_accent_700;
        }

        // Any other stored value gets the same color as "1".
        return R.color.blue_accent_400;
    }


}
