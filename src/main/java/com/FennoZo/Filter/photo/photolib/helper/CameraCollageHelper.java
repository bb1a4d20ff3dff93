/*
 * Subclasses the core collage camera helper, opening CameraSettingsActivity with settings value 2
 * and sending captured files to this package's GalleryActivity under INTENT_FILE.
 */
package com.FennoZo.Filter.photo.photolib.helper;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CameraSettingsActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageHelper extends com.FennoZo.Filter.photo.corephoto.helper.CameraCollageHelper {
    public CameraCollageHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // CameraCollageSHelper passes the same 2; CameraBlenderHelper and CameraShapeHelper pass
        // 1.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
