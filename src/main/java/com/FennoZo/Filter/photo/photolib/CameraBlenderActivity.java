/*
 * Plugs a CameraBlenderHelper into the shared blender camera screen and sets up ads through Utils
 * with a null second argument; onDestroy only defers to the base.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.photolib.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends com.FennoZo.Filter.photo.corephoto.CameraBlenderActivity{
	

	protected void createHelper() {
		helper = new CameraBlenderHelper(this);
	}
	
	protected void initAdv() {
        Utils.initAds(this, null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
