/*
 * Application class that adds nothing beyond calling its base onCreate.
 */
package com.FennoZo.Filter.photo.photolib;

public class CorePhotoApp extends com.FennoZo.Filter.photo.corephoto.CorePhotoApp {

	@Override
	public void onCreate() {
		super.onCreate();

	}

}
