/*
 * Gallery screen that opens PhotoActivity for a chosen photo. Its camera button launches a camera
 * activity whose class name comes from resources, then closes the gallery.
 */
package com.FennoZo.Filter.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

public class GalleryActivity extends com.FennoZo.Filter.photo.corephoto.GalleryActivity {

	private static final String TAG = GalleryActivity.class.getSimpleName();

	@Override
	protected void goPhotoActivity(int position, boolean isAfterEdit) {
		Intent intent = new Intent(this, PhotoActivity.class);
        // These extra keys must match the ones the photo screen reads back.
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
	}

	public void onBtnClick(View v) {
		if(v.getId()==R.id.btn_gallery_camera) {
            Intent intent = new Intent();
            String pkg = AppUtils.getPackageInfo(this).packageName;
            // Forms the class name as package plus dot plus the camera_class string. For example,
            // package a.b with camera_class X gives a.b.X.
            intent.setComponent(new ComponentName(pkg, pkg + "." + getString(R.string.camera_class)));
            startActivity(intent);

			// Finishing here removes the gallery from the back stack, so back from the camera does
			// not return to it.
			finish();
		} 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
