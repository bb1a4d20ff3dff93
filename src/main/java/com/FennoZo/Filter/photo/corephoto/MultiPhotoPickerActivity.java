/*
 * Shows .jpg photos from DCIM/Camera and the app's root folder in a multi-choice grid and returns
 * the chosen paths. onCreate reads the minimum and maximum counts and the action from the intent,
 * then fills files and binds it to the GridView, so a grid position is also an index into files.
 * onItemClick enforces the maximum as each photo is ticked. onBtnClick, called with the pressed
 * finish button, enforces the minimum and builds the result. initAdv is an empty hook that runs
 * last in onCreate.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos of the camera folder and the app's folder from a grid. "ACTION_MULTIPLE_PICK" ends
 * on the grid or the free collage button, the free one adding INTENT_FOR_FREE_COLLAGE;
 * "ACTION_MULTIPLE_PICK_WITH_OK_BTN" ends on OK. Either takes at least
 * INTENT_MULTIPLE_PICK_MIN_NUM (1 by default) and at most INTENT_MULTIPLE_PICK_MAX_NUM photos, and
 * gives their paths back under INTENT_PATHS.
 */
public class MultiPhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener {

	protected GridView photoGv;
	/**
	 * The order is fixed at load time: grid position i is files.get(i), and onBtnClick relies on
	 * this to map checked positions back to paths.
	 */
	protected List<File> files = new ArrayList<File>();
	protected int minNum;
	protected int maxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_photo_picker);

		AppUtils.init(this);

		Intent intent = getIntent();
		minNum = intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
		// Without this extra the maximum is unbounded, so the check in onItemClick never fires.
		maxNum = intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", Integer.MAX_VALUE);
		// Any other action, or none, hides OK and shows the collage buttons instead.
		boolean withOkBtn = "ACTION_MULTIPLE_PICK_WITH_OK_BTN".equals(intent.getAction());
		findViewById(R.id.btn_ok).setVisibility(withOkBtn ? View.VISIBLE : View.GONE);
		findViewById(R.id.picker_collage_ll).setVisibility(withOkBtn ? View.GONE : View.VISIBLE);

		// Camera photos are added before the app's own folder, so they come first in the grid.
		addFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
		addFiles(AppUtils.getInstantce().getRootFolder());

		photoGv = (GridView) findViewById(R.id.photo_gv);
		// In multiple-choice mode the GridView tracks checked positions itself, so this class
		// keeps no selection state.
		photoGv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		photoGv.setAdapter(new ArrayAdapter<File>(this, 0, files) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows keep their inflated layout, and only the image is reloaded for the
				// new position.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.item_picker_photo, parent, false);
				ImageView iv = (ImageView) convertView.findViewById(R.id.photo_iv);
				Glide.with(getApplicationContext())
						.load("file://" + getItem(position).getAbsolutePath())
						.into(iv);
				return convertView;
			}
		});
		photoGv.setOnItemClickListener(this);

		initAdv();
	}

	protected void initAdv() {
	}

	private void addFiles(File dir) {
		List list = AppUtils.readFiles(dir, ".jpg");
		// A null result from readFiles adds nothing.
		if (list != null)
			files.addAll(list);
	}

	/** A tap past the maximum takes the photo out again. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// By the time this listener runs, the view has already checked the tapped item. With
		// maxNum 3, the fourth tap brings the count to 4 and is undone here.
		if (photoGv.getCheckedItemCount() > maxNum) {
			photoGv.setItemChecked(position, false);
			AppUtils.showToast(this, getString(R.string.str_pick_at_most, maxNum));
		}
	}

	public void onBtnClick(View view) {
		// Below the minimum, nothing is returned and the activity stays open.
		if (photoGv.getCheckedItemCount() < minNum) {
			AppUtils.showToast(this, getString(R.string.str_pick_at_least, minNum));
			return;
		}
		SparseBooleanArray checked = photoGv.getCheckedItemPositions();
		List<String> paths = new ArrayList<String>();
		// Walking files in order returns the paths in grid order, not in tap order.
		for (int i = 0; i < files.size(); i++) {
			if (checked.get(i))
				paths.add(files.get(i).getAbsolutePath());
		}
		Intent data = new Intent();
		data.putExtra("INTENT_PATHS", paths.toArray(new String[0]));
		// Only the free collage button sets this to true; OK and the plain grid button give false.
		data.putExtra("INTENT_FOR_FREE_COLLAGE", view.getId() == R.id.btn_free_collage_ok);
		setResult(RESULT_OK, data);
		finish();
	}
}
