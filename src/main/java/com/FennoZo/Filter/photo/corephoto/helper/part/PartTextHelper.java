package com.FennoZo.Filter.photo.corephoto.helper.part;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;

// TODO skeleton: its area fills it in
public class PartTextHelper extends PartHelper {

	public PartTextHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);
	}
}
