/*
 * Camera preview that differs from its base only by using a CameraBlenderHelper.
 */
package com.FennoZo.Filter.photo.corephoto;

import com.FennoZo.Filter.photo.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }

}
