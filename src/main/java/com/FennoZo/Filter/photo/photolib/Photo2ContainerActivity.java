package com.FennoZo.Filter.photo.photolib;

import android.content.Intent;

import java.io.File;

/**
 * Two-photo container that fixes its picker to MultiPhotoPickerActivity and its blender editor to
 * PhotoBlenderBaseActivity. Each photo is sent to the filters editor on its own.
 */
public class Photo2ContainerActivity extends com.FennoZo.Filter.photo.corephoto.Photo2ContainerActivity{

	
	 protected void goPick2Photos(Class pickerClass) {
	        super.goPick2Photos(MultiPhotoPickerActivity.class);
	 }
	 protected void goBlenderEditor(Class editorClass) {
		 super.goBlenderEditor(PhotoBlenderBaseActivity.class);
	 }
	 
		/**
		 * photoIndex is used as the request code, so the returned result shows which of the photos
		 * was edited. orientedFile is the target and file is the source.
		 */
		protected void goProcPhoto(final int photoIndex, final File file, final File orientedFile) {
			Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
			intent.putExtra("INTENT_FILE", orientedFile);
			intent.putExtra("INTENT_DONE_TO_FINISH", true);
			 intent.putExtra("INTENT_FILES", new File[] { file });
			 startActivityForResult(intent, photoIndex);
		}
}
