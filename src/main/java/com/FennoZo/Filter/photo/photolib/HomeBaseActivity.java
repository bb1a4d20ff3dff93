/*
 * Home screen that routes each action to a concrete screen. The camera variants start for a result
 * under CAMERA_PIC_REQUEST. The editor for a picked photo is chosen by curEditorType. Multi-photo
 * picks go to MultiPhotoPickerActivity, and their result opens either the free collage editor or
 * the grid collage editor. Results not handled here, and the camera results, fall through to the
 * base onActivityResult.
 */
package com.FennoZo.Filter.photo.photolib;

import android.content.Intent;

import java.io.File;

public class HomeBaseActivity extends com.FennoZo.Filter.photo.corephoto.HomeBaseActivity {
	private String TAG = "HomeBaseActivity";

	protected void goBlenderCamera() {
		Intent intent = new Intent(this, CameraBlenderActivity.class);
		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	
	protected void goShapeCamera() {
		Intent intent = new Intent(this, CameraShapeActivity.class);
		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	protected void goCollageCamera() {
		Intent intent = new Intent(this, CameraCollageActivity.class);
		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	protected void goBlenderEditor() {
		Intent intent = new Intent(this, Photo2ContainerActivity.class);
		startActivity(intent);
	}

	protected void goTemplates() {
		Intent intent = new Intent(this, TemplateActivity.class);
		startActivity(intent);
	}

	protected void goLocalGallery() {
		Intent intent = new Intent(this, GalleryActivity.class);
		startActivity(intent);
	}

	/**
	 * Starts for a result under CAMERA_PIC_REQUEST; this class leaves handling that code to the
	 * base onActivityResult.
	 */
	protected void goCamera() {
		Intent intent = new Intent(this, CameraBaseActivity.class);
		startActivityForResult(intent, CAMERA_PIC_REQUEST);
	}

	protected void goEditorActivity(File node) {
		// Starts as the shape editor, so any editor type outside the two cases below also opens
		// PhotoShapeBaseActivity.
		Class editorClass = PhotoShapeBaseActivity.class;

		switch (curEditorType) {
		case EDITOR_TYPE_DEFAULT:
			editorClass = PhotoEditorBaseActivity.class;
			break;
		case EDITOR_TYPE_SHAPE:
			editorClass = PhotoShapeBaseActivity.class;
			break;
		default:
			break;
		}

		goEditorActivity(node, editorClass);
	}

	/**
	 * Ignores the activity argument and always uses MultiPhotoPickerActivity.
	 */
	protected void pickMultiplePhotos(int requestCode, Class activity) {
		super.pickMultiplePhotos(requestCode, MultiPhotoPickerActivity.class);
	}

	/**
	 * Ignores the activity argument and always uses PhotoCollageBaseActivity.
	 */
	protected void goCollageEditor(String paths[], Class activity) {
		super.goCollageEditor(paths, PhotoCollageBaseActivity.class);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before any handling, including the base
		// handling.
		if (resultCode != RESULT_OK)
			return;
		
		if (requestCode == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) {
			String paths[] = data.getStringArrayExtra("INTENT_PATHS");
			boolean isForFreeCollage = data.getBooleanExtra(
					"INTENT_FOR_FREE_COLLAGE", false);

			// The picker's INTENT_FOR_FREE_COLLAGE flag, false when absent, chooses the free
			// collage editor. It calls the base method directly because the override above would
			// replace the class.
			if (isForFreeCollage) {
				super.goCollageEditor(paths, PhotoCollageFBaseActivity.class);				
			} else {
				goCollageEditor(paths, PhotoCollageBaseActivity.class);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
