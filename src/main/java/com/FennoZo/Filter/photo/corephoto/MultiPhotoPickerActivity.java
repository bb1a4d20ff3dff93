package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;

// TODO skeleton: its area fills it in
public class MultiPhotoPickerActivity extends Activity {

	protected void initAdv() {
	}
}
