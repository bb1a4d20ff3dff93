package com.FennoZo.Filter.photo.photolib;

public class MultiPhotoPickerActivity extends com.FennoZo.Filter.photo.corephoto.MultiPhotoPickerActivity {
	

	protected void initAdv() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
