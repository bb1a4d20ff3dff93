/*
 * Blending editor screen that only swaps a PhotoBlenderBaseHelper in as the base editor's helper.
 */
package com.FennoZo.Filter.photo.corephoto;

import com.FennoZo.Filter.photo.corephoto.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }
}
