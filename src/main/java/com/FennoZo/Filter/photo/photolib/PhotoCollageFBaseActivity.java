/*
 * Subclasses the core PhotoCollageFBaseActivity, setting its helper to this package's
 * PhotoCollageFBaseHelper; the ad hook does nothing.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.photo.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoCollageFBaseActivity {

    protected void initAdv() {
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
