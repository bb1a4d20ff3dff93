/*
 * Subclasses the core alignment screen; its ad hook calls Utils.initAds with this activity and
 * null.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;

public class PhotoAlignmentBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoAlignmentBaseActivity {

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
