/*
 * Adapts the core photo collage helper to this app's screens. It builds the part-photo helper
 * bound to this package's camera and collage editor activities, and sends the finished output file
 * to the gallery. Both methods override inherited hooks and read fields held by the parent:
 * activity, surfaceView and outputFile.
 */
package com.FennoZo.Filter.photo.photolib.helper.collage;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartPhotoHelper;
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CollageEditorBaseActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;
import com.FennoZo.Filter.photo.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageBaseHelper {
    public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    protected void createPartPhotoHelper() {
        // The cast requires the holder's activity to be a PhotoCollageBaseActivity; any other type
        // throws ClassCastException here.
        partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
