package com.FennoZo.Filter.photo.corephoto.helper.part;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;

// TODO skeleton: its area fills it in
public class PartStickerHelper extends PartHelper {

	public PartStickerHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);
	}
}
