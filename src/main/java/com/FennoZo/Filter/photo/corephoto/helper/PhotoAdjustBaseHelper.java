package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;

// TODO skeleton: its area fills it in
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

	public PhotoAdjustBaseHelper(EditorBaseActivityHolder a) {
		super(a);
	}

	public void resetParams() {
	}
}
