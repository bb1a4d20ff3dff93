/*
 * Runs the action menu for the one overlay picked through showMenu: remove, raise or lower its
 * layer, rotate left or right, and resize. Each action works on the inherited selectedOverlay
 * through the surface view and then asks for a redraw. Size uses a slider whose position maps
 * linearly onto the overlay's scale.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper {

	private static final int OP_TYPE_REMOVE = 501;
	private static final int OP_TYPE_UP = 502;
	private static final int OP_TYPE_DOWN = 503;
	private static final int OP_TYPE_SIZE = 504;
	private static final int OP_TYPE_RIGHT_ROTATE = 505;
	private static final int OP_TYPE_LEFT_ROTATE = 506;
	public PartFPhotoHelper(EditorBaseActivityHolder activity,
			EditorBaseGLSV editorSV) {
		super(activity, editorSV);
	}
	
	@Override
	protected List loadMenus() {
		// The menu order here differs from the order of the constants; onMenuClick switches on
		// each menu's command value, not on its position in the list.
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png",null, OP_TYPE_REMOVE));
		menus.add(new Menu(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png",null, OP_TYPE_UP));
		menus.add(new Menu(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png",null, OP_TYPE_DOWN));
		menus.add(new Menu(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png",null, OP_TYPE_LEFT_ROTATE));
		menus.add(new Menu(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png",null, OP_TYPE_RIGHT_ROTATE));
		menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png",null, OP_TYPE_SIZE));
		return menus;
	}

	@Override
	protected void onMenuClick(int id) {
		// The modal is dismissed first, so the action runs with no control left open.
		dismissViewModal();
		IMenu menu = (IMenu) menus.get(id);
		switch (menu.getCmd()) {
		case OP_TYPE_REMOVE:
			// selectedOverlay must be set before any action here, which showMenu does.
			surfaceView.removeOverlay(selectedOverlay);
			break;
		case OP_TYPE_UP:
			surfaceView.liftUpOverlay(selectedOverlay);
			break;
		case OP_TYPE_DOWN:
			surfaceView.putDownOverlay(selectedOverlay);
			break;
		case OP_TYPE_SIZE:
			// The slider position is (scaleX - 0.5) / 3. A scale of 2.0 shows as 0.5, which is the
			// inverse of onProgressChanged.
			showOperationSb(OP_TYPE_SIZE, R.array.overlaySize, new float[]{(selectedOverlay.getScaleX()-0.5f)/3});
			break;
		case OP_TYPE_RIGHT_ROTATE:
			// Each tap turns the angle by 0.08 in the overlay's own angle units, and the left
			// rotation subtracts the same step.
			selectedOverlay.setAngle((float) (selectedOverlay.getAngle() + 0.08));
			surfaceView.requestRender();
			break;
		case OP_TYPE_LEFT_ROTATE:
			selectedOverlay.setAngle((float) (selectedOverlay.getAngle() - 0.08));
			surfaceView.requestRender();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onProgressChanged(float scale) {
		// Position 0 gives scale 0.5 and position 1 gives 3.5. Both axes get the same scale, and
		// only scaleX is read back by onMenuClick.
		scale = 0.5f + 3*scale;
		selectedOverlay.setScaleX(scale);
		selectedOverlay.setScaleY(scale);
		surfaceView.requestRender();
	}

}
