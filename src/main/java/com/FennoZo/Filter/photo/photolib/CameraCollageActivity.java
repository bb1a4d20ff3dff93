/*
 * Supplies a CameraCollageHelper to the shared collage camera screen. Here the ad setup hook is
 * left empty, so no ads are initialised.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.photo.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity extends com.FennoZo.Filter.photo.corephoto.CameraCollageActivity{

	protected void createHelper() {
		helper = new CameraCollageHelper(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void initAdv() {
	}
}
