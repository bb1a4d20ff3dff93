/*
 * Connects the core PhotoCollageSBaseHelper to this app's activities. It builds a PartSPhotoHelper
 * wired to the local camera and collage editor classes, and opens the gallery with the finished
 * output file. It mirrors PhotoCollageBaseHelper, differing only in the part helper type and in
 * the activity class it casts to.
 */
package com.FennoZo.Filter.photo.photolib.helper.collage;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.PhotoCollageSBaseActivity;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartSPhotoHelper;
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CollageEditorBaseActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

public class PhotoCollageSBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageSBaseHelper {
    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    protected void createPartPhotoHelper() {
        // The activity must be the core PhotoCollageSBaseActivity, not a class from this package,
        // or the cast fails at runtime.
        partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
