/*
 * Subclasses the core PhotoCollageSBaseActivity with this package's PhotoCollageSBaseHelper, an
 * empty ad hook, and multi-photo picking routed to MultiPhotoPickerActivity.
 */
package com.FennoZo.Filter.photo.photolib;

import android.content.Intent;

import com.FennoZo.Filter.photo.photolib.helper.collage.PhotoCollageSBaseHelper;

public class PhotoCollageSBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoCollageSBaseActivity {

    protected void initAdv() {
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void pickMultiplePhotos(int maxNum) {
        // Uses the OK-button multiple-pick action and passes maxNum as the pick limit extra; the
        // picked result comes back to this activity under GALLERY_PIC_MULTIPLE_REQUEST.
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }
}
