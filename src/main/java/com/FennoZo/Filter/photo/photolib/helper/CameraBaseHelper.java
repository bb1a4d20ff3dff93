/*
 * Subclasses the core camera helper, sending the captured file to this package's GalleryActivity
 * and giving R.color.collage_camera_color as the menu background.
 */
package com.FennoZo.Filter.photo.photolib.helper;

import android.content.Intent;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.CameraBaseHelper {

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // File is Serializable, so this uses the Serializable putExtra overload under the key
        // INTENT_FILE.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected int getMenuBgColor() {
        return R.color.collage_camera_color;
    }
}
