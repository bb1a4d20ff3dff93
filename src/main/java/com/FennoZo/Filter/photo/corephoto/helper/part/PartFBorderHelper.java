/*
 * Runs the background menu of the free collage editor, with entries for frame, color and pattern.
 * The chosen frame is kept in curFrame, saved by its index under PREF_FREE_COLLAGE_BG_FRAME, and
 * handed to the surface as a one-element operation array. Color and pattern share
 * PREF_FREE_COLLAGE_BG_COLOR, as a 24-bit color or as a pattern index plus 0x01000000.
 * onSurfaceCreated pushes the stored background and frame back to the surface, and
 * randomOperations picks a new random background and frame and saves the background code.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorFGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper {

	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BGCOLOR = 503;
	protected List frames;
	protected IOperation curFrame;
	protected List patterns;
	
	protected CollageEditorFGLSV surfaceView;
	
	public PartFBorderHelper(EditorBaseActivityHolder activity, CollageEditorFGLSV surfaceView) {
		super(activity, surfaceView);
		this.surfaceView = surfaceView;	
		patterns = HelperUtils.loadPatterns(0);
		frames = HelperUtils.loadFrames(activity);
		// The saved frame index, or 35 if none is stored, must be a valid position in the list
		// that loadFrames returns.
		curFrame = (IOperation) frames.get(CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}
	
	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		// Command 2 is the frame menu. onMenuClick and onOperationClick depend on this value.
		menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png",null, 2));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",null, OP_TYPE_BGCOLOR));
		menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",null, OP_TYPE_BGPATTERN));
		return menus;
	}

	@Override
	protected void onColorChanged(int color) {
		color &= 0x00ffffff;
		CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", color);
		surfaceView.updateBackground(color);
	}

	@Override
	protected void onMenuClick(int id) {
		IMenu menu = (IMenu) menus.get(id);
		dismissViewModal();
		switch (menu.getCmd()) {
		case 2:
			dismissViewModal(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The grid opens with the current frame's position as the selected index; if
					// curFrame is not in the list, indexOf gives -1.
					curOps = frames;
					curOpIndex = frames.indexOf(curFrame);
					showOperationGrid(2);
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
			dismissViewModal(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Despite the name, this value can be a pattern code as well as a color,
					// because both are stored under this key.
					int colorAlpha = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
					showColorPickDialog(colorAlpha);	
				}
			});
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
		case 2:
			// Only the index is saved, and the constructor uses it to look the frame up again.
			curFrame = (IOperation) frames.get(id);
			CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_FRAME", id);
			surfaceView.setBgOperation(new IOperation[]{curFrame});
			break;
		case OP_TYPE_BGPATTERN:
			// Pattern index 2 is stored as 0x01000002, which is kept apart from the masked colors.
			id = id + 0x01000000;
			CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", id);
			surfaceView.updateBackground(id);
			break;
		default:
			break;
		}
	}
	
	public void onSurfaceCreated(){
		// Both the background code and curFrame are pushed again here; neither is stored by the
		// surface in this code.
		int colorAlpha = CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
		surfaceView.updateBackground(colorAlpha);
		surfaceView.setBgOperation(new IOperation[]{curFrame});
	}
	
	public void randomOperations(){
		int code;
		double t = Math.random();
		// t*2 lies in [0, 2), so the cast gives 1 when t is at least 0.5, and about half of all
		// calls pick a pattern.
		if((int)(t*2) == 1){
			// The floor of Math.random() times size gives an index from 0 to size - 1, so patterns
			// must not be empty.
			code = 0x01000000 + ((int)(Math.random()*patterns.size()));
		}else{
			Random ran=new Random();   			
			// The alpha of 255 is masked off again, so the result is a plain 24-bit color from 0
			// to 0xFFFFFF.
			code =  Color.argb(255, ran.nextInt(256), ran.nextInt(256),ran.nextInt(256)) & 0x00ffffff ;
		}
		
		CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", code);
		surfaceView.updateBackground(code);
		// With a single list, getRandomOperation always picks from frames.
		curFrame = getRandomOperation(new List[]{frames});
		surfaceView.setBgOperation(new IOperation[]{curFrame});
	}

}
