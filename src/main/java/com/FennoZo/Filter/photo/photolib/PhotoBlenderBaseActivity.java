/*
 * Subclasses the core blender screen, filling the inherited helper field with this package's
 * PhotoBlenderBaseHelper and starting ads through Utils.initAds in the ad hook.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoBlenderBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
