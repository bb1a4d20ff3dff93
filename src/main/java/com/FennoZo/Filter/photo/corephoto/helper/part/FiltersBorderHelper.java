/*
 * Runs the border menu of the filters editor, with entries for width, color and pattern that open
 * a slider, a color picker or a pattern list through inherited PartHelper methods. Color and
 * pattern choices share the one preference key PREF_COLLAGE_CAMERA_BG_COLOR. A color is stored as
 * its low 24 bits and a pattern as its list index plus 0x01000000, so the two ranges never
 * overlap, and the same code is passed to surfaceView.updateBackground. The width slider shows ten
 * times the surface border width.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.FiltersEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper {

	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	protected static final int OP_TYPE_BORDERWIDTH = 501;
	
	protected List patterns;
	protected FiltersEditorGLSV surfaceView;
	
	/**
	 * The PartHelper constructor calls loadMenus before this constructor's own lines run, so
	 * loadMenus here must not read patterns or this class's surfaceView field, which are still
	 * null at that point.
	 */
	public FiltersBorderHelper(EditorBaseActivityHolder activity, FiltersEditorGLSV surfaceView) {
		super(activity, surfaceView);
		this.surfaceView = surfaceView;
		patterns = HelperUtils.loadPatterns(0);
	}
	
	public int getPatternSize(){
		return patterns.size();
	}
	
	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png",null, OP_TYPE_BORDERWIDTH));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",null, OP_TYPE_BGPATTERN));
		return menus;
	}

	@Override
	protected void onColorChanged(int color) {
		// Dropping the alpha byte keeps every color below 0x01000000, so it cannot be mistaken for
		// a pattern code; for example, 0xFF336699 is stored as 0x00336699.
		color &= 0x00ffffff;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		surfaceView.updateBackground(color);
	}

	@Override
	protected void onMenuClick(int id) {
		IMenu menu = (IMenu) menus.get(id);
		dismissViewModal();
		switch (menu.getCmd()) {
		case OP_TYPE_BORDERWIDTH:
			// The slider starts at the width times ten, so a width of 0.3 opens at 3, and
			// onProgressChanged divides by ten again.
			showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth()*10});
			break;
		case OP_TYPE_BGPATTERN:
			// The pattern list is made the current operation list before showOperationList, so the
			// shown entries are the patterns.
			curOps = patterns;
			showOperationList(OP_TYPE_BGPATTERN);
			break;
		case OP_TYPE_BGCOLOR:
			showColorPickDialog(CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010));			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onOperationClick(int id) {
		curOpIndex = id;
		updateSelectedOp(false);
		switch (curOpType) {
		case OP_TYPE_BGPATTERN:
			// Pattern index 3 is stored as 0x01000003, which lies above any 24-bit color code
			// written by onColorChanged.
			id = id + 0x01000000;
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", id);
			surfaceView.updateBackground(id);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onProgressChanged(float value) {
		// This is the inverse of the slider setup in onMenuClick, so a slider value of 5 gives a
		// border width of 0.5.
		surfaceView.setBorderWidth(value/10);
		surfaceView.updateBorderWidth();
	}

}
