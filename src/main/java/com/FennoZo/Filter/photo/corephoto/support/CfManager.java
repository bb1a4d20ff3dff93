/*
 * Wraps the app's default SharedPreferences in one process-wide object that reads and writes a few
 * camera settings plus arbitrary typed key/value pairs. init must run first to build the instance
 * from a Context, and getInstantce returns null until then. Every setter writes through the single
 * shared Editor and calls commit right away, so each value is written synchronously before the
 * call returns.
 */
package com.FennoZo.Filter.photo.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {
	/**
	 * Holds the Context from the first successful init only, because later init calls return the
	 * existing instance and never replace it.
	 */
	private Context ctx;
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	
	private static final String PREF_CAMERA_FOCUS_MODE = "PREF_CAMERA_FOCUS_MODE";
	private static final String PREF_CAMERA_ID = "PREF_CAMERA_ID";
	private static final String PREF_CAMERA_SELF_TIMER = "PREF_CAMERA_SELF_TIMER";
	
	/**
	 * Null until init succeeds, and never reset afterwards.
	 */
	private static CfManager instance;
	
	private CfManager (Context ctx) {
		this.ctx = ctx;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// One Editor is created here and reused by every setter, so each put is committed on its
		// own and edits never pile up between calls.
		editor = sharedPref.edit();
	}
	public static CfManager init(Context context) {
		try {
			// The lock keeps concurrent first calls from building two instances, and the context
			// passed to later calls is ignored.
			synchronized (CfManager.class) {
				if (instance == null) {
					instance = new CfManager(context);
				}
			}
			return instance;
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return null;
		}
	}
	
	public static CfManager getInstantce() {
		return instance;
	}
	
	public String getCameraFlashMode()
	{
		// Returns null when nothing has been stored under this key.
		return sharedPref.getString(PREF_CAMERA_FOCUS_MODE, null);
	}
	public int getCameraId()
	{
		// Defaults to 0 when no value has been stored.
		return sharedPref.getInt(PREF_CAMERA_ID, 0);
	}
	public int getCameraSelfTimer()
	{
		return sharedPref.getInt(PREF_CAMERA_SELF_TIMER, 0);
	}
	/**
	 * The overload is chosen by the type of defValue, and SharedPreferences throws
	 * ClassCastException if the key was stored as a different type.
	 */
	public float getPrefValue(String key, float defValue) {
		return sharedPref.getFloat(key, defValue);
	}
	public int getPrefValue(String key, int defValue) {
		return sharedPref.getInt(key, defValue);
	}
	public long getPrefValue(String key, long defValue) {
		return sharedPref.getLong(key, defValue);
	}
	public String getPrefValue(String key, String defValue) {
		return sharedPref.getString(key, defValue);
	}
	public boolean getPrefValue(String key, boolean defValue) {
		return sharedPref.getBoolean(key, defValue);
	}

	public void setCameraFlashMode(String flashmode)
	{
		editor.putString(PREF_CAMERA_FOCUS_MODE, flashmode);
		editor.commit();
	}
	public void setCameraId(int id)
	{
		editor.putInt(PREF_CAMERA_ID, id);
		editor.commit();
	}
	public void setCameraSelfTimer(int time)
	{
		editor.putInt(PREF_CAMERA_SELF_TIMER, time);
		editor.commit();
	}
	public void setPrefValue(String key, float val) {
		editor.putFloat(key, val);
		editor.commit();
	}
	public void setPrefValue(String key, int val) {
		editor.putInt(key, val);
		editor.commit();
	}
	public void setPrefValue(String key, long val) {
		editor.putLong(key, val);
		editor.commit();
	}
	public void setPrefValue(String key, String val) {
		editor.putString(key, val);
		editor.commit();
	}
	public void setPrefValue(String key, boolean val) {
		editor.putBoolean(key, val);
		editor.commit();
	}

}
