/*
 * Runs a filter editor in which a layout template splits the photo into parts and each part gets a
 * randomly picked effect. updateFilters is the core step. It initialises the layout's paths,
 * clears the surface's filters, adds one random effect per part, then sets the layout and
 * re-renders. It runs when the effect menu is tapped, when a layout is chosen, when the surface
 * becomes square, and on randomOperations. The starting layout comes from a preference, and the
 * border menu hands control to FiltersBorderHelper.
 */
package com.FennoZo.Filter.photo.corephoto.helper.collage;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.FiltersBorderHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.FiltersEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {
	private static final int				OP_TYPE_CURVE	= 101;
	private static final int				OP_TYPE_BORDER	= 102;
	/**
	 * Field initialisers run after the superclass constructor returns, so this list is not yet
	 * filled while that constructor runs.
	 */
	private @SuppressWarnings("rawtypes")
	List									layouts			= TemplateGenerator.loadAllCurves(5);
	private IOperation						curCurve;
	private FiltersBorderHelper	filtersBorderHelper;

	public PhotoFiltersBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
		int layoutID = CfManager.getInstantce().getPrefValue(
						"PREF_COLLAGE_CAMERA_GRID_ID",
						27);
		// A stored id past the end falls back to the first layout. For example, with 20 layouts
		// the default 27 gives 0.
		if (layoutID >= layouts.size())
			layoutID = 0;
		curCurve = (IOperation) layouts.get(layoutID);
		filtersBorderHelper = new FiltersBorderHelper(
						activityHolder,
						(FiltersEditorGLSV) surfaceView);
	}

	private IOperation getRandomFilter() {
		// Math.random() * 17 truncates to an index from 0 to 16 in the base class's effects list.
		int randomIndex = (int) (Math.random() * 17);
		return (IOperation) effects.get(randomIndex);
	}

	private void updateFilters() {
		((ICurve) curCurve).initPaths(0, 0);
		int partCount = ((ICurve) curCurve).getPartCount();
		((FiltersEditorGLSV) surfaceView).clearFilters();
		for (int i = 0; i < partCount; i++) {
			((FiltersEditorGLSV) surfaceView)
							.addFilters(new IOperation[] { getRandomFilter() });
		}
		((FiltersEditorGLSV) surfaceView).setCollage((ICurve) curCurve);
		((FiltersEditorGLSV) surfaceView)
						.updateFilteredPhoto();
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		// Unlike the collage helper, this assigns the field directly and does not call
		// super.createSurfaceView.
		this.surfaceView = (surfaceView == null ? new FiltersEditorGLSV(activity, this)
						: surfaceView);
	}

	@Override
	protected List loadMenus() {
		ArrayList menus = new ArrayList();
		IMenu menu = new Menu(
				activity.getString(R.string.editor_common_effect),
				"thumbs/menus/menu_effect.png",
				null,
				1);
		menus.add(menu);
		menu = new Menu(
				activity.getString(R.string.editor_common_border),
				"thumbs/menus/menu_border.png",
				null,
				OP_TYPE_BORDER);
		menus.add(menu);
		menu = new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png"
			, null, OP_TYPE_CURVE);
		menus.add(menu);
		return menus;
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu menu = (IMenu) menus.get(position);
		switch (menu.getCmd()) {
		case 1:
			// The effect entry re-rolls the random effects for the current layout instead of
			// opening a list.
			updateFilters();
			break;
		case OP_TYPE_BORDER:
			if (curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = filtersBorderHelper;
			curPartHelper.showMenu(null);
			return;
		case OP_TYPE_CURVE:
			curOps = layouts;
			// Layouts appear in a list, with the current one marked by its index.
			curOpIndex = layouts.indexOf(curCurve);
			showOperationList(OP_TYPE_CURVE);
			break;
		default:
			super.onMenuClick(position);
			break;
		}
	}

	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		if (curOpType == OP_TYPE_CURVE) {
			curCurve = (IOperation) layouts.get(position);
			updateFilters();
		}
		// The base handler runs after the layout has been applied, for every operation type.
		super.onOperationClick(position);
	}

	@Override
	public void onSurfaceChanged(int w, int h) {
		// Only square sizes trigger re-filtering. Other sizes leave the filters as they are.
		if (w == h)
			updateFilters();
	}

	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		// The size check makes the insert happen at most once, since after it the list holds five
		// entries.
		if (surfaceView.getMaxNumOfText() > 8
						&& menus.size() == 4) {
			IMenu menu = new Menu(
							"Text",
							"thumbs/menus/menu_text.png",
							null,
							5);
			// Inserted just before the last menu entry, and shown, so that the strip's items keep
			// the indexes of menus.
			menus.add(menus.size() - 1, menu);
			// The menu strip is rebuilt on the UI thread, whatever thread this callback runs on.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					showMenuList();
				}
			});
		}
		int bgColor = CfManager.getInstantce().getPrefValue(
						"PREF_COLLAGE_CAMERA_BG_COLOR",
						5536256);
		surfaceView.updateBackground(bgColor);
	}

	@Override
	public void randomOperations() {
		// A random layout is chosen from the single list passed in, and its parts then get fresh
		// random effects.
		curCurve = getRandomOperation(new List[] { layouts });
		updateFilters();
	}
}
