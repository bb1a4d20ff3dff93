/*
 * Abstract Activity base for editor screens that holds a shared list of shape stickers, which
 * starts empty.
 */
package com.FennoZo.Filter.photo.corephoto.helper.holder;

import android.app.Activity;

import com.FennoZo.Filter.photo.model.ShapeSticker;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends Activity {
	
	public ArrayList<ShapeSticker> shapeStickers = new ArrayList<ShapeSticker>();

}
