/*
 * Subclasses the core adjust screen, leaving the ad hook empty and destroy unchanged.
 */
package com.FennoZo.Filter.photo.photolib;

public class PhotoAdjustBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoAdjustBaseActivity {

    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
