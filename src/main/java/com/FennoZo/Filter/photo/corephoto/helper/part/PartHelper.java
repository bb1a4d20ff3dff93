/*
 * Base class for the part editors. Its constructor builds the menu list through the overridable
 * loadMenus and finds the operation and menu containers in the activity layout. showMenu picks the
 * overlay to act on and shows the menus, and onLeave closes any open modal and clears the
 * selection when there was none. Subclasses replace loadMenus and the click and progress
 * callbacks.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.view.ViewGroup;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.UIHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper {

	protected EditorBaseGLSV surfaceView;
	protected List menus;
	protected Overlay selectedOverlay;

	public PartHelper(EditorBaseActivityHolder activity,
			EditorBaseGLSV surfaceView) {
		super(activity);
		this.surfaceView = surfaceView;
		// loadMenus is called from this constructor, so a subclass override runs before that
		// subclass's own fields are set.
		menus = loadMenus();
		// These lookups need the activity's content view to contain operations_ll and menus_ll;
		// otherwise the fields are null.
		operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
		menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);
	}

	/**
	 * With several lists, one is picked at random and then one element from it; a null array gives
	 * null. The chosen list must hold at least one element, and the array must not be empty.
	 */
	public IOperation getRandomOperation(List[] lists) {
		IOperation result = null;
		if (lists != null) {
			List ops;
			if (lists.length != 1) {
				ops = lists[(int) (Math.random() * lists.length)];
			} else {
				ops = lists[0];
			}
			result = (IOperation) ops.get((int) (Math.random() * ops.size()));
		}
		return result;
	}

	public Overlay getSelectedOverlay() {
		return selectedOverlay;
	}

	@Override
	protected int getMenuBgColor() {
		return R.color.default_sub_editor_actionbar;
	}

	protected List loadMenus() {
		return new ArrayList();
	}

	public boolean onLeave() {
		// When dismissViewModal returns false the overlay selection is cleared too; when it
		// returns true only the modal is closed and the overlay stays selected.
		boolean result = dismissViewModal();
		// Resetting curOpType means that no slider type is still active when the helper is next
		// shown.
		curOpType = 0;
		if (!result) {
			selectedOverlay = null;
		}
		return result;
	}

	public void setSelectedOverlay(Overlay selectedOverlay) {
		this.selectedOverlay = selectedOverlay;
	}

	public void showMenu(Overlay overlay) {
		selectedOverlay = overlay;
		// The menu list becomes the current operations before showMenuList, so the shown entries
		// are this helper's menus.
		curOps = menus;
		showMenuList();
	}

}
