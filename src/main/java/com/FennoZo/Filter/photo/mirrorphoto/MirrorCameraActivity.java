/*
 * Camera screen of the mirror app: it reveals the camera_r1_btn button, which MirrorCameraHelper
 * answers by opening the mirror grid, and installs that helper.
 */
package com.FennoZo.Filter.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.mirrorphoto.helper.MirrorCameraHelper;
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHelper() {
        helper = new MirrorCameraHelper(this);
    }

}
