package com.FennoZo.Filter.effect.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.FileUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers shared by the screens: logging, event tracking, ads, stored values and assets.
 */
public class Utils {
    private static final String TAG = "Filter";

    /** Extra of the PIP result: the path of the user's own photo. */
    public static final String PIP_IMAGE_PATH = "PIP_IMAGE_PATH";

    /** Keys of the Paper book. */
    public static class MyPaper {
        public static final String USED_PIP_IMAGES = "USED_PIP_IMAGES";
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printLogException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /** No analytics service is in this app: events are logged. */
    public static void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + ": " + action);
    }

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /** Starts the ads SDK and loads the interstitial, when one is given. */
    public static void initAds(Activity activity, InterstitialAd interstitialAd) {
        MobileAds.initialize(activity, activity.getString(R.string.ADMOB_APP_ID));
        if (interstitialAd != null) {
            interstitialAd.setAdUnitId(activity.getString(R.string.ads_interstitial));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void displayFullScreenAds(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void saveValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public static String getValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * True when the sticker list last fetched ("datetimeCollage") is newer than the one the sticker
     * picker last showed ("datetimeCollageSeen").
     */
    public static boolean isNewStickerFound(Context context) {
        String fetched = getValue(context, "datetimeCollage");
        return !fetched.equals("") && !fetched.equals(getValue(context, "datetimeCollageSeen"));
    }

    public static String readFromAssets(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
