/*
 * Shows the image files of the app's root folder, filtered by the extension from getFileType
 * (".jpg" unless overridden), as a grid of thumbnails loaded with Glide. Tapping a cell opens
 * PhotoActivity at that grid position and closes the grid. When started with an "INTENT_FILE"
 * extra, it skips the grid and forwards straight to PhotoActivity at that file's index, flagged as
 * after-edit. The files list is shared by onCreate, the adapter, the menu and onResume, which
 * rereads the folder and swaps the list in. The static shouldRefresh flag lets other code force
 * one redraw on the next resume.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;
import com.FennoZo.Filter.photo.photolib.PhotoActivity;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {

	protected GridView photoGv;
	/**
	 * Raw List whose elements the adapter casts to File; its size drives getCount and whether the
	 * menu is inflated, and null is treated as empty in both places.
	 */
	protected List files;

	protected BaseAdapter gridAdapter;

	protected DisplayImageOptions options;

	/**
	 * Static, so it can be set while no gallery instance is running; onResume reads it once and
	 * resets it to false.
	 */
	public static boolean shouldRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// Initialised before getInstantce() is used below to find the root folder.
		AppUtils.init(this);

		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		files = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());

		// RGB_565 stores 2 bytes per pixel with no alpha channel, against 4 for ARGB_8888, so
		// decoded bitmaps take half the memory.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		photoGv = (GridView) findViewById(R.id.photo_gv);
		gridAdapter = getBaseAdapter();
		photoGv.setAdapter(gridAdapter);
		// The position is passed unchanged as the list index, and finish() removes the grid from
		// the back stack, so Back from the photo screen does not return here.
		photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterView, View v, int position, long id) {
				goPhotoActivity(position, false);
				finish();
			}
		});

		if (getIntent().getExtras() != null) {
			// File.indexOf compares by path, so the extra must name the file by the same path
			// readFiles produced to match its entry.
			File file = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
			if (file != null) {
				goPhotoActivity(files.indexOf(file), true);
				finish();
			}
		}

		initAdv();
	}

	protected void initAdv() {

	}

	/**
	 * Used by both onCreate and onResume when reading the folder, so an override changes the
	 * initial list and every later refresh alike.
	 */
	protected String getFileType() {
		return ".jpg";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no files, no menu is inflated, so the slideshow item cannot be reached.
		if (files == null || files.size() <= 0)
			return true;

		getMenuInflater().inflate(R.menu.activity_gallery, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.photo_slideshow_btn) {
			goPhotoSlideshow();
		}
		return true;
	}
	
	/**
	 * Any exception from the launch leads to the download dialog, e.g. ActivityNotFoundException
	 * when no installed app handles the action.
	 */
	private void goPhotoSlideshow() {
		try {
			openPhotoSlideshowApp();
		} catch (Exception e) {
			openDialogToAppDownload();
		}
	}
	
	private void openDialogToAppDownload() {
		Message message = Message.obtain(new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Only a BUTTON_POSITIVE value in arg1 triggers an action; any other button code
				// is ignored.
				switch (msg.arg1) {
					case DialogInterface.BUTTON_POSITIVE:
						goPhotoSlideshowApp();
						break;
				}

			}
		});
		AppAlertDialog mAlertDialog = new AppAlertDialog(this, R.string.title_photo2video,
				R.string.str_download_slideshow, android.R.string.cancel, R.string.btn_download, message);
		mAlertDialog.show();
	}
	
	private void goPhotoSlideshowApp() {
	}

	/**
	 * Implicit intent, so the system picks any app that declares this action for text/plain; the
	 * root folder path travels in a nested Bundle under "INTENT_BUNDLE", keyed "INTENT_FILE".
	 */
	private void openPhotoSlideshowApp() throws Exception {
		Intent videoRequestIntent = new Intent("com.videolib.action.SEND");
		videoRequestIntent.setType("text/plain");

		Bundle extras = new Bundle();
		extras.putString("INTENT_FILE", AppUtils
				.getInstantce().getRootFolder().getAbsolutePath());

		videoRequestIntent.putExtra("INTENT_BUNDLE",
				extras);

		startActivity(videoRequestIntent);
	}
	
	protected BaseAdapter getBaseAdapter() {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				if (files == null)
					return 0;
				return files.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused as they are, and a new image load is started into the
				// same ImageView for the new position.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_photo, null);
				}

				File file = (File) files.get(position);

				ImageView iv = (ImageView) convertView.findViewById(R.id.photo_iv);

		        // The application context ties these loads to the app's lifecycle rather than to
		        // this activity's.
		        Glide.with(getApplicationContext()) // Context context
                        .load("file://" + file.getAbsolutePath())   // String url
                        .into(iv);      // ImageView

				return convertView;
			}
		};
	}

	/**
	 * Only the index and the flag are sent, not the file list itself.
	 */
	protected void goPhotoActivity(int position, boolean isAfterEdit) {
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("INTENT_POSITION", position);
		intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The folder is reread on every resume, and the list is replaced when the count differs,
		// or on shouldRefresh for a change that keeps the count.
		List newFiles = AppUtils.readFiles(AppUtils.getInstantce().getRootFolder(), getFileType());
		if (newFiles != null && (files == null || newFiles.size() != files.size())) {
			files = newFiles;

			gridAdapter.notifyDataSetChanged();
		} else if (shouldRefresh) {
			shouldRefresh = false;
			// If the reread returned null, the old list is kept, but the grid is still redrawn.
			if (newFiles != null) files = newFiles;

			gridAdapter.notifyDataSetChanged();
		}
	}

}
