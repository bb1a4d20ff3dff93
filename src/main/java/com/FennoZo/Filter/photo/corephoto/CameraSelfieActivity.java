/*
 * Selfie camera screen that plugs a CameraSelfieHelper into CameraSelfieBaseActivity; onCreate
 * reads the launching intent's data and drops it before the normal setup.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;

import com.FennoZo.Filter.photo.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createHelper() {
        helper = new CameraSelfieHelper(this);
    }

}
