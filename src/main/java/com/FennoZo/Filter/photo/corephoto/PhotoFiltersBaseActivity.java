/*
 * Reuses the editor screen but swaps in a PhotoFiltersBaseHelper, so editing goes through that
 * helper.
 */
package com.FennoZo.Filter.photo.corephoto;

import com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }
}
