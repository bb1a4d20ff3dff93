/*
 * Routes the finished collage to this app's gallery screen by overriding goGallery, passing the
 * inherited outputFile under the INTENT_FILE extra, the same key the other collage helpers and
 * PhotoFragment use.
 */
package com.FennoZo.Filter.photo.photolib.helper.collage;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

public class PhotoCollageFBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageFBaseHelper {
    public PhotoCollageFBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }
    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", this.outputFile);
        activity.startActivity(intent);
    }
}
