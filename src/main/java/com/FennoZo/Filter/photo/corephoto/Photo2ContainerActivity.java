package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;

import java.io.File;

// TODO skeleton: its area fills it in
public class Photo2ContainerActivity extends Activity {

	protected void goPick2Photos(Class pickerClass) {
	}

	protected void goBlenderEditor(Class editorClass) {
	}

	protected void goProcPhoto(int photoIndex, File file, File orientedFile) {
	}
}
