/*
 * Single-photo viewer whose actions open the adjust, mirror or shape editor on the current file.
 * Each passes the file as both target and sole source, asks the editor to finish when done, and
 * starts it for a result with request code 1.
 */
package com.FennoZo.Filter.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

import java.io.File;

public class PhotoActivity extends com.FennoZo.Filter.photo.corephoto.PhotoActivity {
	/**
	 * Set to 101 here; shareToMessenger below is empty.
	 */
	private static final int REQUEST_CODE_SHARE_TO_MESSENGER  = 101;

    protected void adjustPhoto() {
	        Intent intent = new Intent(this, PhotoAdjustBaseActivity.class);
			intent.putExtra("INTENT_FILE", file);
			intent.putExtra("INTENT_DONE_TO_FINISH", true);
			intent.putExtra("INTENT_FILES", new File[]{file});
	        startActivityForResult(intent, 1);
	}
    protected void editPhoto() {
        // Built without a class reference: the component is set from the app package and a fixed
        // class-name string, so that string must match a declared activity.
        Intent intent = new Intent();
        String pkg = AppUtils.getPackageInfo(this).packageName;
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{file});

        intent.setComponent(new ComponentName(pkg, "com.FennoZo.Filter.photo.mirrorphoto.MirrorEditorActivity"));

        // All three editor actions share request code 1, so their results cannot be told apart by
        // code.
        startActivityForResult(intent,1);

    }

    protected void shapeEditPhoto() {
        Intent intent = new Intent(this, PhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{file});
        startActivityForResult(intent, 1);
    }
	
    protected void shareToMessenger() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
