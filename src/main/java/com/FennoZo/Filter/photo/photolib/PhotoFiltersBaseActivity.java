/*
 * Subclasses the core filters screen, setting its helper to this package's PhotoFiltersBaseHelper,
 * which opens GalleryActivity on saved output, and starting ads in the ad hook.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoFiltersBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
