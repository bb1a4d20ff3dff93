/*
 * Adjustment editor on an AdjustBaseGLSV. loadMenus lists five commands, and onMenuClick opens
 * either a slider or the colour dialog for the chosen one. The slider and colour callbacks write
 * the new value into the view and redraw it. Brightness, contrast and saturation are halved on the
 * way to the slider and doubled on the way back. The view's own getters are the only store of
 * current values; this class keeps none.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.AdjustBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjusts brightness, contrast, saturation and vignette by sliders, and the colour balance by the
 * colour dialog.
 */
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

	/**
	 * These command values, 101 to 105, must stay clear of 9, which onMenuClick hands to the base.
	 */
	private static final int OP_TYPE_BRIGHTNESS = 101;
	private static final int OP_TYPE_CONTRAST = 102;
	private static final int OP_TYPE_SATURATION = 103;
	private static final int OP_TYPE_VIGNETTE = 104;
	private static final int OP_TYPE_COLOR_BALANCE = 105;

	public PhotoAdjustBaseHelper(EditorBaseActivityHolder a) {
		super(a);
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV sv) {
		// A view passed in is used as it is. It must be an AdjustBaseGLSV, because every callback
		// here casts surfaceView to it.
		surfaceView = sv == null ? new AdjustBaseGLSV(activity, this) : sv;
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/menu_adjust.png", null, OP_TYPE_BRIGHTNESS));
		menus.add(new Menu(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/menu_adjust.png", null, OP_TYPE_CONTRAST));
		menus.add(new Menu(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/menu_adjust.png", null, OP_TYPE_SATURATION));
		menus.add(new Menu(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/menu_adjust.png", null, OP_TYPE_VIGNETTE));
		menus.add(new Menu(activity.getString(R.string.editor_adjust_color_balance), "thumbs/menus/menu_color.png", null, OP_TYPE_COLOR_BALANCE));
		return menus;
	}

	/**
	 * A shift of -0.5..0.5 shows as a colour bar of 0..255, 0 in the middle.
	 */
	@Override
	protected void onColorChanged(int color) {
		AdjustBaseGLSV sv = (AdjustBaseGLSV) surfaceView;
		// For example, red 255 gives 0.498, red 0 gives -0.5, and 128 gives about 0.002.
		sv.setRedShift(Color.red(color) / 255f - 0.5f);
		sv.setGreenShift(Color.green(color) / 255f - 0.5f);
		sv.setBlueShift(Color.blue(color) / 255f - 0.5f);
		sv.updateOverlay();
	}

	/**
	 * The multipliers run 0..2 (1 leaves the photo as it is) on a slider of 0..1; the vignette runs
	 * 0..1.
	 */
	@Override
	protected void onMenuClick(int aOperationIndex) {
		// The action is picked by the command, not by the position, so the order of the menus does
		// not matter here.
		final int cmd = ((IMenu) menus.get(aOperationIndex)).getCmd();
		final AdjustBaseGLSV sv = (AdjustBaseGLSV) surfaceView;
		// the sticker menu the base adds
		if (cmd == 9) {
			super.onMenuClick(aOperationIndex);
			return;
		}
		// The colour dialog opens right away. The current shifts are turned back into a colour so
		// that the dialog starts from the photo's present balance.
		if (cmd == OP_TYPE_COLOR_BALANCE) {
			dismissViewModal();
			showColorPickDialog(Color.rgb(shiftToBar(sv.getRedShift()), shiftToBar(sv.getGreenShift()),
					shiftToBar(sv.getBlueShift())));
			return;
		}
		// The slider appears only after the open panel has finished closing.
		dismissViewModal(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// For example, brightness 1, which leaves the photo unchanged, puts the slider at
				// 0.5. The vignette is shown as stored.
				float value = cmd == OP_TYPE_BRIGHTNESS ? sv.getBrightness() / 2
						: cmd == OP_TYPE_CONTRAST ? sv.getContrast() / 2
						: cmd == OP_TYPE_SATURATION ? sv.getSaturation() / 2 : sv.getVignette();
				// onProgressChanged switches on curOpType, which must hold this cmd for slider
				// values to reach the right setter.
				showOperationSb(cmd, R.array.adjustV, new float[]{value});
			}
		});
	}

	@Override
	protected void onProgressChanged(float value) {
		AdjustBaseGLSV sv = (AdjustBaseGLSV) surfaceView;
		switch (curOpType) {
		case OP_TYPE_BRIGHTNESS:
			// For example, a slider at 0.75 sets brightness to 1.5.
			sv.setBrightness(value * 2);
			break;
		case OP_TYPE_CONTRAST:
			sv.setContrast(value * 2);
			break;
		case OP_TYPE_SATURATION:
			sv.setSaturation(value * 2);
			break;
		case OP_TYPE_VIGNETTE:
			sv.setVignette(value);
			break;
		}
		// Types outside the four slider types change nothing, but the overlay is still redrawn.
		sv.updateOverlay();
	}

	public void resetParams() {
		// Any open panel is closed before the view's values are reset and redrawn.
		dismissViewModal();
		((AdjustBaseGLSV) surfaceView).resetParams();
		((AdjustBaseGLSV) surfaceView).updateOverlay();
	}

	private static int shiftToBar(float shift) {
		// This is the inverse of onColorChanged: a shift of 0 gives 128 and -0.5 gives 0. Rounding
		// means a trip through the dialog keeps the same colour, for example 128 to 0.002 and back
		// to 128.
		return Math.round((shift + 0.5f) * 255);
	}
}
