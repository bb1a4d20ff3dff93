/*
 * Camera preview that replaces the base helper with a CameraShapeHelper; its onCreate adds nothing
 * beyond the base setup.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;

import com.FennoZo.Filter.photo.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
