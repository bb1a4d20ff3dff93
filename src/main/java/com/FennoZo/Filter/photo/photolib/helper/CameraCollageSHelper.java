/*
 * Subclasses the core CameraCollageSHelper, opening CameraSettingsActivity with settings value 2,
 * sending captured files to this package's GalleryActivity, and taking over the gallery button.
 */
package com.FennoZo.Filter.photo.photolib.helper;

import android.content.Intent;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CameraSettingsActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends com.FennoZo.Filter.photo.corephoto.helper.CameraCollageSHelper {


    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Same value as CameraCollageHelper; CameraBlenderHelper and CameraShapeHelper pass 1.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    public void onBtnClick(int id) {
        // The gallery button opens GalleryActivity without an INTENT_FILE extra, unlike goGallery;
        // every other id goes to the core handler.
        if (id == R.id.btn_gallery) {
            Intent intent = new Intent(activity, GalleryActivity.class);
            activity.startActivity(intent);
        } else
            super.onBtnClick(id);
    }
}
