/*
 * Subclasses the core FiltersEditorHelper without changes, only passing the activity holder to its
 * constructor.
 */
package com.FennoZo.Filter.photo.photolib.helper;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends com.FennoZo.Filter.photo.corephoto.helper.FiltersEditorHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
