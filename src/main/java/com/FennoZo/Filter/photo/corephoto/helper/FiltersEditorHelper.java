package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter step of the blender: one photo gets an effect, and nothing else.
 */
public class FiltersEditorHelper extends PhotoEditorBaseHelper {

	public FiltersEditorHelper(EditorBaseActivityHolder a) {
		super(a);
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
		return menus;
	}

	/**
	 * Random picks a frame too; it is left out here.
	 */
	@Override
	protected void updateOperations() {
		surfaceView.setOperation(new IOperation[]{curEffect});
	}
}
