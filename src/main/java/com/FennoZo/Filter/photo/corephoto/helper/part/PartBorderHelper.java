/*
 * Runs the border menu of the collage editor, with entries for width, radius, color and pattern.
 * Width and radius come from sliders and are saved to their own preference keys. Color and pattern
 * share PREF_COLLAGE_BG_COLOR, using the same split as the other border helpers: a 24-bit color,
 * or a pattern index plus 0x01000000. Most menu actions open their control in the dismiss
 * animation's end callback, so the new control appears only once the modal has finished hiding.
 * Every change is followed by requestRender so the surface draws the new state.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper {

	protected static final int OP_TYPE_BORDER_WIDTH = 501;
	protected static final int OP_TYPE_BORDER_RADIUS = 502;
	protected static final int OP_TYPE_BGPATTERN = 503;
	protected static final int OP_TYPE_BGCOLOR = 504;
	
	protected List patterns;
	
	protected CollageEditorGLSV surfaceView;
	
	/**
	 * loadMenus runs inside the PartHelper constructor before the fields here are set, so it must
	 * not read patterns or this class's surfaceView field.
	 */
	public PartBorderHelper(EditorBaseActivityHolder activity, CollageEditorGLSV surfaceView) {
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
		menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png",null, OP_TYPE_BORDER_WIDTH));
		menus.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png",null, OP_TYPE_BORDER_RADIUS));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",null, OP_TYPE_BGPATTERN));
		return menus;
	}

	@Override
	protected void onColorChanged(int color) {
		// Removing alpha keeps the code under 0x01000000, which is the range reserved for pattern
		// codes.
		color &= 0x00ffffff;
		CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", color);
		surfaceView.updateBackground(color);
		surfaceView.requestRender();
	}

	@Override
	protected void onMenuClick(int id) {
		
		IMenu menu = (IMenu) menus.get(id);
		switch (menu.getCmd()) {
		case OP_TYPE_BORDER_WIDTH:
			// The slider is created in onAnimationEnd, so it waits for the dismiss animation to
			// finish instead of opening over the closing modal.
			dismissViewModal(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The slider shows the border width times ten, which onProgressChanged divides
					// back down.
					showOperationSb(OP_TYPE_BORDER_WIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth()*10});
				}
			});
			break;
		case OP_TYPE_BORDER_RADIUS:
			dismissViewModal(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The slider shows radius / 0.2, e.g. 0.4 shows as 2. onProgressChanged applies
					// the inverse.
					showOperationSb(OP_TYPE_BORDER_RADIUS, R.array.collageBorderRadius, new float[]{surfaceView.getBorderRadius()/0.2f});
				}
			});
			break;
		case OP_TYPE_BGPATTERN:
			dismissViewModal(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = patterns;
					showOperationGrid(OP_TYPE_BGPATTERN);
				}
			});
			break;
		case OP_TYPE_BGCOLOR:
			// Unlike the other entries, the color picker opens right away without waiting for the
			// animation callback.
			dismissViewModal();
			// The stored value may hold a pattern code rather than a color, since both are written
			// under this same key.
			showColorPickDialog(CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x01000010));			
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
			// Pattern index 5 becomes 0x01000005 in both the preference and the background update.
			id = id + 0x01000000;
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", id);
			surfaceView.updateBackground(id);
			surfaceView.requestRender();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onProgressChanged(float value) {
		// curOpType tells which slider is open; a width slider value of 5 is applied and saved as
		// 0.5.
		if(curOpType==OP_TYPE_BORDER_WIDTH){			
			surfaceView.setBorderWidth(value/10);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", value/10);
		}else if(curOpType==OP_TYPE_BORDER_RADIUS){	
			// The scaled radius, not the raw slider value, is what gets saved, so the preference
			// and the surface hold the same number.
			value = value*0.2f;
			surfaceView.setBorderRadius(value);
			CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", value);
		}
		// The render is requested even when curOpType matches neither slider.
		surfaceView.requestRender();
	}

}
