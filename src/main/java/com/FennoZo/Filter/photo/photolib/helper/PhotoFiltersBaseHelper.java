/*
 * Subclasses the core collage-package PhotoFiltersBaseHelper so that leaving for the gallery opens
 * this package's GalleryActivity.
 */
package com.FennoZo.Filter.photo.photolib.helper;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

public class PhotoFiltersBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoFiltersBaseHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }

    @Override
    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is the inherited field, read when goGallery runs; it goes in as a
        // Serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
