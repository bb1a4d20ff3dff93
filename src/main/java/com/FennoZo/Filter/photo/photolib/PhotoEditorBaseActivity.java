/*
 * Subclasses the core photo editor, setting its helper to this package's PhotoEditorBaseHelper,
 * which opens GalleryActivity on saved output, and starting ads in the ad hook.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.PhotoEditorBaseHelper;

public class PhotoEditorBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
