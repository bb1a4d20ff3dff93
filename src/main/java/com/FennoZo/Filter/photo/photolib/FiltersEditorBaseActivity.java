/*
 * Supplies a FiltersEditorHelper to the shared filters editor screen. Its ad setup hook is empty,
 * and onDestroy only defers to the base.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.photo.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends com.FennoZo.Filter.photo.corephoto.FiltersEditorBaseActivity {

	
	protected void createHelper() {
		helper = new FiltersEditorHelper(this);
	}
	
	protected void initAdv() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
