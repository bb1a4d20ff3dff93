/*
 * Starts the intents behind the home screens' action buttons. goFeedback, goShare and goInstagram
 * go through open, which shows a toast instead of throwing when no app handles the intent. goRate
 * tries the store app's market Uri first and falls back to the web page for the same package.
 * goMoreApps starts an activity inside the app directly.
 */
package com.FennoZo.Filter.photo.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.PromoAppActivity;

/**
 * The home screens' rate, feedback, share, Instagram and more-apps actions.
 */
public class HomeUtils {
	/**
	 * The package name is appended to this prefix, so goShare and the goRate fallback both point
	 * at this app's own listing.
	 */
	private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

	/** The app's store page, in the store app when there is one. */
	public static void goRate(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// Reached only when no app handles market Uris; open still guards against no browser
			// being present.
			open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.getPackageName())));
		}
	}

	public static void goFeedback(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		open(activity, Intent.createChooser(intent, "Send feedback"));
	}

	public static void goShare(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " "
				+ STORE_PAGE + activity.getPackageName());
		open(activity, Intent.createChooser(intent, "Share"));
	}

	/** The Instagram page of the app's tag. */
	public static void goInstagram(Activity activity) {
		// Every '#' is stripped, since the tag goes into a URL path.
		String tag = activity.getString(R.string.instagram_tag).replace("#", "");
		open(activity, new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.instagram.com/explore/tags/" + tag + "/")));
	}

	public static void goMoreApps(Activity activity) {
		activity.startActivity(new Intent(activity, PromoAppActivity.class));
	}

	private static void open(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(activity, "No app can open this");
		}
	}
}
