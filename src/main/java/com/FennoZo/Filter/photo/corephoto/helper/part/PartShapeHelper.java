package com.FennoZo.Filter.photo.corephoto.helper.part;

import com.FennoZo.Filter.photo.corephoto.helper.PhotoShapeBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

// TODO skeleton: its area fills it in
public class PartShapeHelper extends PartHelper {

	public PartShapeHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView, PhotoShapeBaseHelper main) {
		super(activity, surfaceView);
	}

	public IOperation getShape() {
		return null;
	}

	public IOperation getRandomShape() {
		return null;
	}
}
