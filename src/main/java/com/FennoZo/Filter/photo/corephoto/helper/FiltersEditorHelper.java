package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;

// TODO skeleton: its area fills it in
public class FiltersEditorHelper extends PhotoEditorBaseHelper {

	public FiltersEditorHelper(EditorBaseActivityHolder a) {
		super(a);
	}
}
