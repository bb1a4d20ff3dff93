/*
 * Offers two actions over the surface's sticker overlays. The sticker action opens a two-row grid
 * of STICKER_COUNT stickers with no item marked. Each grid tap adds an overlay from that sticker's
 * first texture path. The remove action works only while a sticker overlay is selected: it closes
 * the panel, removes the overlay and its selection frame, forgets the selection and asks for a
 * redraw.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds stickers from a grid, and removes the selected one.
 */
public class PartStickerHelper extends PartHelper {

	protected static final int OP_TYPE_STICKER = 501;
	protected static final int OP_TYPE_REMOVE = 502;
	// stickers 1..STICKER_COUNT, under thumbs/stickers and textures/stickers
	protected static final int STICKER_COUNT = 6;

	protected List stickers = new ArrayList();

	public PartStickerHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);
		for (int i = 1; i <= STICKER_COUNT; i++) {
			// Stickers are named "1" to "6", the numbers their assets are kept under.
			stickers.add(new Sticker("" + i));
		}
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, OP_TYPE_STICKER));
		menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
		return menus;
	}

	@Override
	protected void onMenuClick(int id) {
		if (((IMenu) menus.get(id)).getCmd() == OP_TYPE_STICKER) {
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = stickers;
					// -1 marks no item: a tap adds a sticker rather than choosing one to keep.
					curOpIndex = -1;
					showOperationGrid(OP_TYPE_STICKER);
				}
			});
		} else if (selectedOverlay != null) {
			// With nothing selected the remove menu does nothing at all.
			dismissViewModal();
			surfaceView.removeStickerOverlay(selectedOverlay);
			// the frame drawn round the selection goes with it
			surfaceView.clearSelectedOverlay();
			selectedOverlay = null;
			surfaceView.requestRender();
		}
	}

	@Override
	protected void onOperationClick(int id) {
		// Each tap adds another overlay, so tapping twice gives two stickers.
		surfaceView.addStickerOverlay(((IOperation) stickers.get(id)).getTexturePaths()[0]);
	}
}
