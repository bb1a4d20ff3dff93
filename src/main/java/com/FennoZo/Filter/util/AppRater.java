/*
 * Counts launches in private preferences. When the count reaches the threshold, it resets the
 * count and registers a one-shot lifecycle callback that shows the rate dialog on the next
 * activity to resume. "Rate now" and "No, thanks" set a flag that stops all later counting.
 * "Later" changes nothing, so the reset counter brings the prompt back after another full round of
 * launches.
 */
package com.FennoZo.Filter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.HomeUtils;

/**
 * Asks the user to rate the app every LAUNCHES_UNTIL_PROMPT launches, until they rate it or say
 * never. It is handed the application context, so the dialog waits for the next activity that
 * resumes.
 */
public class AppRater {
    static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS = "apprater";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_DONE = "dont_show_again";

    public static void promptUserToRate(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the flag is set, nothing is read or written again, so the counter stays frozen.
        if (prefs.getBoolean(KEY_DONE, false)) return;
        // Example: with 4 stored, this launch makes 5, which is not below 5, so the counter goes
        // back to 0 and the prompt is scheduled. Launches 1 to 4 only store their count.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
            return;
        }
        prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
        // On Android the application context is the Application, so the cast holds whether an
        // activity or an application context is passed in.
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Unregistering first makes the callback act once, for the first activity that
                // resumes, even if more activities resume later.
                app.unregisterActivityLifecycleCallbacks(this);
                showRateDialog(activity, prefs);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
        // The dialog is built on the resumed activity because an AlertDialog needs an activity
        // window.
        String name = activity.getString(R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + name)
                .setMessage("If you enjoy " + name + ", please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store is opened, so a rating is recorded
                        // even if the user never comes back from the store.
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        HomeUtils.goRate(activity);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .show();
    }
}
