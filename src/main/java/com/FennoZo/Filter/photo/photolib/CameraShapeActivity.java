/*
 * Plugs a CameraShapeHelper into the shared shape camera screen and sets up ads through Utils with
 * a null second argument; onDestroy only defers to the base.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.CameraShapeHelper;

public class CameraShapeActivity extends com.FennoZo.Filter.photo.corephoto.CameraShapeActivity {

    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
