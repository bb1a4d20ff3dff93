/*
 * Runs a collage editor that places the input photos into a layout template shown on a
 * CollageEditorSGLSV surface. The constructor picks the starting layout from the intent's template
 * index out of the templates loaded for the number of input files. Menu taps, layout-grid taps and
 * overlay selections are routed either to the surface or to a part helper: the photo helper, the
 * background helper, or the base class's text and sticker helpers. The background value lives in
 * the PREF_COLLAGE_BG_COLOR preference. randomOperations writes it and onSurfaceCreated reads it
 * back.
 */
package com.FennoZo.Filter.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.PhotoCollageSBaseActivity;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartSBorderHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartSPhotoHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorSGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartSOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {
	/**
	 * These codes serve both as menu command values and as the operation type passed to
	 * showOperationGrid, so onOperationClick can compare curOpType against them.
	 */
	private static final int			OP_TYPE_LAYOUT	= 101;
	private static final int			OP_TYPE_BG		= 102;
	protected PartSPhotoHelper			partPhotoHelper;
	protected PartSBorderHelper			partSBorderHelper;
	/**
	 * The layout currently applied. It is set in the constructor, replaced when a layout is tapped
	 * in the grid, and re-sent to the surface on every size change.
	 */
	protected ICurve					curCurve;
	protected List						curves;

	public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
		super(activityHolder);
		// This is protected, so a subclass can supply its own photo helper before the background
		// helper is built.
		createPartPhotoHelper();
		partSBorderHelper = new PartSBorderHelper(
						activityHolder,
						(CollageEditorSGLSV) surfaceView);
		Bundle extras = activityHolder.getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is absent. The index must be below the size of the
		// curves list, or get throws IndexOutOfBoundsException.
		int index = extras.getInt("INTENT_TEMPLATE_INDEX");
		// Which templates are offered depends on how many input files were given.
		curves = TemplateGenerator.loadCurves(inputFiles.size());
		curCurve = (ICurve) curves.get(index);
	}

	public void addImages(String[] files) {
		((CollageEditorSGLSV) surfaceView).fillImageForEmptyOverlays(files);
	}

	@Override
	public void changeOrAddImage(File imageInputFile) {
		// A null file is ignored and the current overlay keeps its image.
		if (imageInputFile != null)
			((CollageEditorSGLSV) surfaceView)
							.updateCurrentOverlay(imageInputFile);
	}

	protected void createPartPhotoHelper() {
		partPhotoHelper = new PartSPhotoHelper(
						(PhotoCollageSBaseActivity) activity,
						surfaceView,
						null,
						null);
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV surfaceView) {
		// A null argument means the default collage surface is built. A subclass may pass its own
		// surface instead.
		if (surfaceView == null)
			surfaceView = new CollageEditorSGLSV(activity, this);
		super.createSurfaceView(surfaceView);
	}

	public int getNumOfEmptyOverlays() {
		return ((CollageEditorSGLSV) surfaceView).getNumOfEmptyOverlays();
	}

	public boolean isEmpty() {
		return ((CollageEditorSGLSV) surfaceView).isScreenEmpty();
	}

	@Override
	protected List loadMenus() {
		// The list order (layout, background, text) is the position that onMenuClick later looks
		// up.
		ArrayList menus = new ArrayList();
		IMenu menu = new Menu(
				activity.getString(R.string.editor_collage_layout),
				"thumbs/menus/menu_layout.png",
				null,
				OP_TYPE_LAYOUT);
		menus.add(menu);
		menu = new Menu(
				activity.getString(R.string.editor_common_bg),
				"thumbs/menus/menu_border.png",
				null,
				OP_TYPE_BG);
		menus.add(menu);
		menu = new Menu(
				activity.getString(R.string.editor_common_text),
				"thumbs/menus/menu_text.png",
				null,
				5);
		menus.add(menu);
		return menus;
	}

	@Override
	protected void onMenuClick(int position) {
		IMenu menu = (IMenu) menus.get(position);
		dismissViewModal();
		int cmd = menu.getCmd();
		switch (cmd) {
		case OP_TYPE_BG:
			if (curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = partSBorderHelper;
			curPartHelper.showMenu(null);
			break;
		case OP_TYPE_LAYOUT:
			// The grid is set up only after the dismiss animation ends, so curOps and curOpIndex
			// are assigned inside the callback.
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = curves;
					// indexOf marks the current layout in the grid. It gives -1 if curCurve is not
					// in the list.
					curOpIndex = curves.indexOf(curCurve);
					showOperationGrid(OP_TYPE_LAYOUT);
				}
			});
			break;
		default:
			// The text entry (command 5) and any other command fall through to the base class.
			super.onMenuClick(position);
			break;
		}
	}

	@Override
	protected void onOperationClick(int position) {
		curOpIndex = position;
		updateSelectedOp(false);
		IOperation op = (IOperation) curOps.get(position);
		// Only layout taps are handled here. Other operation types do nothing, and the base class
		// is not called.
		switch (curOpType) {
		case OP_TYPE_LAYOUT:
			curCurve = (ICurve) op;
			((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
			surfaceView.requestRender();
			break;
		}
	}

	@Override
	public void onOverlaySelect(Overlay item) {
		// A null item or an unrecognised overlay type hands control back to this helper.
		PartHelper newPartHelper = this;
		if (item != null) {
			if (item instanceof TextOverlay) {
				newPartHelper = partTextHelper;
			} else if (item instanceof PartSOverlay) {
				newPartHelper = partPhotoHelper;
				// The photo helper's menu is refreshed on each photo tap, even when that helper is
				// already current.
				newPartHelper.showMenu(item);
			} else if (item instanceof StickerOverlay) {
				newPartHelper = partStickerHelper;
			}
		}
		// The photo helper picks its selection in showMenu, as in PhotoCollageBaseHelper.
		if (newPartHelper != partPhotoHelper) curPartHelper.setSelectedOverlay(item);
		// On a change of helper, the old one gets onLeave before the new one shows its menu.
		if (curPartHelper != newPartHelper) {
			if (curPartHelper != null)
				curPartHelper.onLeave();
			curPartHelper = newPartHelper;
			curPartHelper.showMenu(item);
		}
	}

	@Override
	public void onSurfaceChanged(int w, int h) {
		((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
	}

	@Override
	public void onSurfaceCreated() {
		super.onSurfaceCreated();
		// The given default applies only when randomOperations has never stored a value.
		int bgColor = CfManager.getInstantce().getPrefValue(
						"PREF_COLLAGE_BG_COLOR",
						16777232);
		surfaceView.updateBackground(bgColor);
	}

	@Override
	public void randomOperations() {
		int bgColor = -1;
		// (int)(Math.random() * 2) is 0 or 1, so each branch has an even chance.
		if ((int) (Math.random() * 2) == 1) {
			// The result is in the range 0 to getPatternSize() - 1. For example, with 10 patterns
			// and a random value of 0.37, the index is 3 and bgColor becomes 16777219.
			int randomIndex = (int) (Math.random() * partSBorderHelper
							.getPatternSize());
			// pattern backgrounds are encoded as indices above the RGB range
			bgColor = randomIndex + 16777216;
		} else {
			Random rand = new Random();
			int color = Color.argb(
							255,
							rand.nextInt(256),
							rand.nextInt(256),
							rand.nextInt(256));
			// The mask drops the alpha byte. For example, 0xFF102030 becomes 0x102030, so plain
			// colours stay below 16777216 and never overlap pattern values.
			bgColor = color & 0x00FFFFFF;
		}
		// The value is stored so onSurfaceCreated restores the same background next time.
		CfManager.getInstantce().setPrefValue(
						"PREF_COLLAGE_BG_COLOR",
						bgColor);
		surfaceView.updateBackground(bgColor);
		surfaceView.requestRender();
	}

	@Override
	public void saveEdit(boolean isFinished) {
		((CollageEditorSGLSV) surfaceView).clearBorderMark();
		super.saveEdit(isFinished);
	}

	@Override
	public void showMenu(Overlay item) {
		super.showMenu(item);
		((CollageEditorSGLSV) surfaceView).clearBorderMark();
		surfaceView.requestRender();
	}
}
