/*
 * Lets the user pick a shape for the main shape helper. Each showMenu call rebuilds the menu
 * strip: the app's shapes under OP_TYPE_SHAPES, then one menu per fetched sticker category. A menu
 * tap waits for the open panel to close, then fills a two-row grid from the chosen list. A grid
 * tap marks that item, stores it in curShape and hands it to mainHelper. getRandomShape passes
 * only the app's own shapes to getRandomOperation.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoShapeBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.ShapeEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.model.ShapeSticker;

import java.util.List;

/**
 * Shape picker: the app's shapes, then one menu a category of the sticker list the screen has
 * fetched (activity.shapeStickers). A pick becomes the main helper's shape.
 */
public class PartShapeHelper extends PartHelper {

	/**
	 * The app's shapes; sticker category i has cmd OP_TYPE_SHAPES + 1 + i.
	 */
	protected static final int OP_TYPE_SHAPES = 501;
	// shapes 1..SHAPE_COUNT, under thumbs/shapes
	protected static final int SHAPE_COUNT = 4;

	protected PhotoShapeBaseHelper mainHelper;
	protected List shapes;
	protected IOperation curShape;

	public PartShapeHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView, PhotoShapeBaseHelper main) {
		super(activity, surfaceView);
		mainHelper = main;
		// Loads the SHAPE_COUNT app shapes with the shape surface's texture id; the first becomes
		// the starting shape.
		shapes = HelperUtils.loadShapes("", null, SHAPE_COUNT, ShapeEditorGLSV.SHAPE_TEXTURE_ID, false);
		curShape = (IOperation) shapes.get(0);
	}

	public IOperation getShape() {
		return curShape;
	}

	public IOperation getRandomShape() {
		// The random pick also becomes the current shape, so the grid marks it the next time it
		// opens.
		curShape = getRandomOperation(new List[]{shapes});
		return curShape;
	}

	@Override
	protected void onMenuClick(int id) {
		// Read now and kept final, so the listener can use it once the fade ends.
		final int cmd = ((IMenu) menus.get(id)).getCmd();
		dismissViewModal(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// For example, cmd 501 gives the app's shapes, and cmd 503 gives the thumbnails of
				// sticker category 503 - 501 - 1 = 1, the second.
				curOps = cmd == OP_TYPE_SHAPES ? shapes
						: activity.shapeStickers.get(cmd - OP_TYPE_SHAPES - 1).getArrayListThumbURLs();
				// indexOf gives -1 when curShape is not in this list, such as a shape from another
				// category, and then no item is marked.
				curOpIndex = curOps.indexOf(curShape);
				// Every list opens with type OP_TYPE_SHAPES, whatever the category.
				showOperationGrid(OP_TYPE_SHAPES);
			}
		});
	}

	@Override
	protected void onOperationClick(int id) {
		// Set before updateSelectedOp, which marks the item at curOpIndex without scrolling.
		curOpIndex = id;
		updateSelectedOp(false);
		// curOps is the list last shown, so id picks from the app shapes or from the open sticker
		// category.
		curShape = (IOperation) curOps.get(id);
		mainHelper.setCurShape(curShape);
		mainHelper.updateOperations();
	}

	/**
	 * The sticker list arrives after the screen opens, so its categories are read each time.
	 */
	@Override
	public void showMenu(Overlay overlay) {
		// Clearing first stops categories from piling up over repeated calls, and keeps the app's
		// shapes as the first menu.
		menus.clear();
		menus.add(new Menu(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPES));
		for (int i = 0; i < activity.shapeStickers.size(); i++) {
			ShapeSticker sticker = activity.shapeStickers.get(i);
			// The menu takes the category name and image with no asset path; its cmd
			// OP_TYPE_SHAPES + 1 + i lets onMenuClick find category i.
			menus.add(new Menu(sticker.getCategoryName(), null, sticker.getCategoryImage(), OP_TYPE_SHAPES + 1 + i));
		}
		super.showMenu(overlay);
	}
}
