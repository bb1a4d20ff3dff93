/*
 * Plugs a CameraCollageSHelper into its camera base screen, sets up ads through Utils with a null
 * second argument, and defers to the base on destroy.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends com.FennoZo.Filter.photo.corephoto.CameraCollageSActivity {

    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
