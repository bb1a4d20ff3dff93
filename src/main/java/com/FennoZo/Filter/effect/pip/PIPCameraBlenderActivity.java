/*
 * Sets up the camera screen with a CameraPIPHelper as its helper.
 */
package com.FennoZo.Filter.effect.pip;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;

public class PIPCameraBlenderActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraPIPHelper(this);

    }
}
