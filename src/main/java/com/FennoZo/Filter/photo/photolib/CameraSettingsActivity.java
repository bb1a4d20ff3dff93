/*
 * Camera settings screen whose only addition to its base is ad setup through Utils.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;

public class CameraSettingsActivity extends com.FennoZo.Filter.photo.corephoto.CameraSettingsActivity{

	
	protected void initAdv() {
		Utils.initAds(this, null);
	}
}
