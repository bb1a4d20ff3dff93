/*
 * Plugs a CameraBaseHelper into the shared camera screen and sets up ads through Utils with a null
 * second argument; onDestroy only defers to the base.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.CameraBaseHelper;

public class CameraBaseActivity extends com.FennoZo.Filter.photo.corephoto.CameraBaseActivity{
	

	protected void createHelper() {
		helper = new CameraBaseHelper(this);
	}
	
	protected void initAdv() {
		Utils.initAds(this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
