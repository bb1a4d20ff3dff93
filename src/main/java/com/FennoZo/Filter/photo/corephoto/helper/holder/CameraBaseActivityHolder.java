package com.FennoZo.Filter.photo.corephoto.helper.holder;

import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

/**
 * Every getter returns null (or 0) and the setters do nothing, so callers must handle null.
 */
public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
	
	public View getActionBarView() {
		return null;
	}

	public Camera getCamera() {
		return null;
	}

	public int getOrientation() {
		return 0;
	}

	public SeekBar getZoomSb() {
		return null;
	}

	public void setCamera(Camera camera) {

	}

	public void updateCameraBtns() {
	}
}
