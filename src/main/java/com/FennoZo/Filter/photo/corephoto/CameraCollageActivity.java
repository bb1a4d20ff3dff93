/*
 * Camera preview that differs from its base only by using a CameraCollageHelper.
 */
package com.FennoZo.Filter.photo.corephoto;

import com.FennoZo.Filter.photo.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }

}
