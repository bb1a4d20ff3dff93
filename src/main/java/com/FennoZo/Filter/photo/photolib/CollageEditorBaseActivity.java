/*
 * Plugs a CollageEditorBaseHelper into the shared collage editor screen and sets up ads through
 * Utils with a null second argument; onDestroy only defers to the base.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends com.FennoZo.Filter.photo.corephoto.CollageEditorBaseActivity {

    protected void createHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
