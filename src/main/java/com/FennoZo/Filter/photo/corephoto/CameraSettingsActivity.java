/*
 * Shows the camera preferences from an XML resource and adapts them to the mode passed in the
 * INTENT_CAMERA_SETTINGS extra. In MODE_DEFAULT the random-effect and capture-N entries are
 * removed; in any other mode the random-effect entry stays and is enabled only while
 * PREF_CAPTURE_N is true. A shared-preference listener, attached in onResume and detached in
 * onPause, keeps that enabled state in step when capture-N is toggled.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;

public class CameraSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_COLLAGE = 2;
    public static final String PREF_SETTINGS = "PREF_SETTINGS";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mirror_preferences);
        setContentView(R.layout.activity_camera_settings);
        AppUtils.init(this);

        // The intent must carry extras or this throws; a missing key reads as 0, which takes the
        // else branch like MODE_COLLAGE.
        int mode = getIntent().getExtras().getInt("INTENT_CAMERA_SETTINGS");
        if (mode == MODE_DEFAULT) {
            PreferenceCategory pc = (PreferenceCategory) findPreference(PREF_SETTINGS);
            Preference pref = findPreference("PREF_RANDOM_EFFECT");
            pc.removePreference(pref);
            pref = findPreference("PREF_CAPTURE_N");
            pc.removePreference(pref);
        } else {
            // The starting state comes from CfManager with false as fallback; later changes arrive
            // through onSharedPreferenceChanged.
            boolean capN = CfManager.getInstantce().getPrefValue("PREF_CAPTURE_N", false);
            Preference pref = findPreference("PREF_RANDOM_EFFECT");
            pref.setEnabled(capN);
        }

        initAdv();
    }

    protected void initAdv() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the capture-N key and mirrors its value, false if absent, onto the
        // random-effect entry.
        if (key.equals("PREF_CAPTURE_N")) {
            boolean capN = sharedPreferences.getBoolean(key, false);
            Preference pref = findPreference("PREF_RANDOM_EFFECT");
            pref.setEnabled(capN);
        }
    }
}
