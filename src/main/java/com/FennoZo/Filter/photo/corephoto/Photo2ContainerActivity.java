package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * The blender's steps, with no screen of its own: pick two photos, turn each upright by its EXIF
 * orientation, put each through the filter editor (the request code is the photo's index), then
 * open the blender editor on both. A step cancelled ends it.
 */
public class Photo2ContainerActivity extends Activity {
	private static final int PICK_REQUEST = 100;
	// a photo is read halved while both sides stay at least this
	private static final int MIN_SIZE = 1024;

	// photo i, upright and then filtered
	private File[] files = new File[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		goPick2Photos(MultiPhotoPickerActivity.class);
	}

	protected void goPick2Photos(Class pickerClass) {
		Intent intent = new Intent(this, pickerClass);
		intent.setAction("ACTION_MULTIPLE_PICK");
		intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2);
		startActivityForResult(intent, PICK_REQUEST);
	}

	protected void goBlenderEditor(Class editorClass) {
		Intent intent = new Intent(this, editorClass);
		intent.putExtra("INTENT_FILES", files);
		intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
		startActivity(intent);
		finish();
	}

	protected void goProcPhoto(int photoIndex, File file, File orientedFile) {
		Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
		intent.putExtra("INTENT_FILE", orientedFile);
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		intent.putExtra("INTENT_FILES", new File[]{file});
		startActivityForResult(intent, photoIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		if (requestCode == PICK_REQUEST) {
			String[] paths = data.getStringArrayExtra("INTENT_PATHS");
			if (paths == null || paths.length < 2) {
				finish();
				return;
			}
			try {
				for (int i = 0; i < 2; i++) {
					files[i] = new File(getExternalCacheDir(), "blender" + i + ".jpg");
					orient(new File(paths[i]), files[i]);
				}
			} catch (IOException e) {
				Utils.printLogException(e);
				finish();
				return;
			}
			goProcPhoto(0, files[0], files[0]);
		} else if (requestCode == 0) {
			goProcPhoto(1, files[1], files[1]);
		} else {
			goBlenderEditor(PhotoBlenderBaseActivity.class);
		}
	}

	/**
	 * Writes the photo upright; a photo that cannot be read throws.
	 */
	private void orient(File file, File orientedFile) throws IOException {
		Bitmap bitmap = AppUtils.readFileBitmap(file.getAbsolutePath(), MIN_SIZE, MIN_SIZE);
		if (bitmap == null) {
			throw new IOException("Cannot read " + file);
		}
		int degree = new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
		AppUtils.getInstantce().copyImageToFile(AppUtils.rotateImageIfRequired(bitmap, degree), orientedFile);
	}
}
