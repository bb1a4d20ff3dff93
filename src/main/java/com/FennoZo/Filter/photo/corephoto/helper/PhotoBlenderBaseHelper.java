/*
 * Extends the photo editor so that two photos are blended. A blender menu sits at the front of the
 * editor's menu strip and opens a one-row list of blenders; the pick is kept in curBlender. Other
 * menu taps, and every operation tap once any blender pick is recorded, go on to the editor's own
 * handling. updateOperations sends the surface the stack blender, effect, frame, and it runs on
 * each surface size change.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.BlenderEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderMerge;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRR2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.Arrays;
import java.util.List;

/**
 * Blends the two input photos (INTENT_FILES) by a blender, whose split the adjust slider moves;
 * effect, frame, text and ratio are the editor's.
 */
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

	/**
	 * onMenuClick and onOperationClick use this value to tell the blender menu and list apart from
	 * the editor's own.
	 */
	private static final int OP_TYPE_BLENDER = 101;
	/**
	 * The blenders that draw two photos: the others only draw the camera.
	 */
	private List blenders = Arrays.asList(new IOperation[]{new BlenderMerge(), new BlenderRepeatLR2(),
			new BlenderRepeatUD2(), new BlenderRR2(), new BlenderRC2()});
	/**
	 * Starts as the merge blender, the list's first, so the stack has a blender before any pick.
	 */
	private IOperation curBlender = (IOperation) blenders.get(0);

	public PhotoBlenderBaseHelper(EditorBaseActivityHolder a) {
		super(a);
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV sv) {
		// A surface passed in is kept; with none, a blender surface is built for this helper.
		surfaceView = sv == null ? new BlenderEditorGLSV(activity, this) : sv;
	}

	@Override
	protected List loadMenus() {
		List menus = super.loadMenus();
		// Inserted after the editor's menus are loaded: blender at 0 and adjust at 1, so the
		// editor's own menus shift right by two.
		menus.add(0, new Menu(activity.getString(R.string.editor_blender_name), "thumbs/blenders/merge.png", null, OP_TYPE_BLENDER));
		// 4: the adjust slider, here the split between the photos
		menus.add(1, new Menu(activity.getString(R.string.ui_adjust), "thumbs/menus/menu_adjust.png", null, 4));
		return menus;
	}

	@Override
	protected void onMenuClick(int aOperationIndex) {
		// Only the blender menu is handled here; any other cmd goes to the editor unchanged.
		if (((IMenu) menus.get(aOperationIndex)).getCmd() != OP_TYPE_BLENDER) {
			super.onMenuClick(aOperationIndex);
			return;
		}
		// curOps and curOpIndex change only once the open panel has faded out, or at once when
		// none is open.
		dismissViewModal(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				curOps = blenders;
				// Marks the blender in use, e.g. index 3 when BlenderRR2 was the last pick.
				curOpIndex = blenders.indexOf(curBlender);
				showOperationList(OP_TYPE_BLENDER);
			}
		});
	}

	@Override
	protected void onOperationClick(int aOperationIndex) {
		// curOpType is the type of the open panel, so a tap in one of the editor's own lists
		// leaves curBlender as it is.
		if (curOpType == OP_TYPE_BLENDER) {
			curBlender = (IOperation) blenders.get(aOperationIndex);
		}
		super.onOperationClick(aOperationIndex);
	}

	/**
	 * The blend needs its blender from the first frame.
	 */
	@Override
	public void onSurfaceChanged(int width, int height) {
		updateOperations();
	}

	@Override
	protected void updateOperations() {
		// The blender goes first, then the current effect and frame.
		surfaceView.setOperation(new IOperation[]{curBlender, curEffect, curFrame});
	}
}
