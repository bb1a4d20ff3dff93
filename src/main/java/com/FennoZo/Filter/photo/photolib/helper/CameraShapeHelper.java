package com.FennoZo.Filter.photo.photolib.helper;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CameraSettingsActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import java.io.File;

/**
 * Subclasses the core shape camera helper, opening CameraSettingsActivity with settings value 1
 * and sending captured files to this package's GalleryActivity under INTENT_FILE.
 */
public class CameraShapeHelper extends com.FennoZo.Filter.photo.corephoto.helper.CameraShapeHelper {

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // CameraBlenderHelper also passes 1 here, while CameraCollageHelper and
        // CameraCollageSHelper pass 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
