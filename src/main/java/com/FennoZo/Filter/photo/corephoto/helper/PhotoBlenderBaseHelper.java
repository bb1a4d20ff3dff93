package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;

// TODO skeleton: its area fills it in
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

	public PhotoBlenderBaseHelper(EditorBaseActivityHolder a) {
		super(a);
	}
}
