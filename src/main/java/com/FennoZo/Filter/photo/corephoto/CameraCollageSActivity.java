/*
 * Camera preview driven by a CameraCollageSHelper, with the self-timer, flash and resolution
 * buttons hidden.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the views already exist.
        findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }

    /**
     * Left empty so initCameraBtns cannot make the hidden flash button visible again.
     */
    @Override
    public void updateCameraBtns() {
    }

}
