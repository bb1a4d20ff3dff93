package com.FennoZo.Filter.photo.corephoto.helper.holder;

import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

/**
 * Every getter returns null and setCamera ignores its argument, so callers must handle null.
 */
public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
	
	public View getActionBarView() {
		return null;
	}

	public Camera getCamera() {
		return null;
	}

	public SeekBar getZoomSb() {
		return null;
	}

	public void setCamera(Camera camera) {

	}
}
