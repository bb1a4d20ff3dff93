/*
 * Saves the edited bitmap to outputFile and, when a finish was requested, either returns RESULT_OK
 * or opens the activity class named by the intent, then optionally finishes the host. The
 * destination class and finish flag are read from the launching intent once, and the menu list is
 * always empty.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.PhotoEditorBaseActivity;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.AlignmentBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlignmentBaseHelper extends PhotoEditorBaseHelper {

	private Class destActivityClass;
	private boolean finishItself;

	public AlignmentBaseHelper(PhotoEditorBaseActivity a) {
		super(a);

		// The class is only used when doneToFinish is false.
		destActivityClass = (Class) a.getIntent()
				.getSerializableExtra("INTENT_DEST_ACTIVITY");
		finishItself = a.getIntent()
				.getBooleanExtra("INTENT_FINISH_ITSELF", true);
		showText(a.getString(R.string.alignment_bottom_text));
	}

	protected void createSurfaceView(EditorBaseGLSV surface) {
		surfaceView = new AlignmentBaseGLSV(activity, this);
	}

	/**
	 * Passes the saved image to the next screen as a one-element File array, plus a fresh
	 * timestamped .jpg path in the root folder for that screen's own output; request code 99
	 * routes its result back.
	 */
	protected void gotoActivity(Class activityClass) {
		Intent it = new Intent(activity, activityClass);
		it.putExtra("INTENT_FILES",
				new File[] { outputFile });
		it.putExtra("INTENT_FILE", new File(AppUtils.getInstantce()
				.getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
		activity.startActivityForResult(it,
				99);
	}

	protected List loadMenus() {

		return new ArrayList();
	}

	/**
	 * A null bitmap is ignored. Every other path, including a save failure, ends in resetToHome.
	 * goingToFinish is cleared so a later image only resets.
	 */
	public void onImageReady(Bitmap results) {

		if (results == null) {
			return;
		}
		try {
			AppUtils.getInstantce().copyImageToFile(results, outputFile);
			if (goingToFinish) {
				if (doneToFinish) {
					activity.setResult(Activity.RESULT_OK);
				} else {
					gotoActivity(destActivityClass);
				}
				goingToFinish = false;
				if (finishItself) {
					activity.finish();
				}
				resetToHome();
			} else {
				resetToHome();
			}
		} catch (Exception e) {
			showSaveFailed(e);
			resetToHome();
		}

	}

}
