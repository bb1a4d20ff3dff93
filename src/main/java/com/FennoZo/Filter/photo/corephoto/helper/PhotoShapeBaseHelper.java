/*
 * Turns the base editor into a shape editor. It swaps in a ShapeEditorGLSV, replaces the main menu
 * with shape, background and text entries, and sends the first two to PartShapeHelper and
 * PartShapeBgHelper. The background is one int preference, PREF_SHAPE_BG_COLOR: a top byte of 1
 * marks a pattern index in the low 24 bits, and any other value is read as an RGB colour.
 * updateOperations decodes it and sends {pattern, shape} to the surface.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.graphics.Color;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartShapeBgHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartShapeHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.ShapeEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shape edit.
 * 
 *
 */
public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {
	/**
	 * These ids differ from the base commands handled in the parent switch (1–5 and 9), so other
	 * commands can fall through to super.
	 */
	private static final int OP_TYPE_SHAPES = 101;
	private static final int OP_TYPE_BG= 102;
	
	protected IOperation curShape;
	protected IOperation curPattern;
	
	//Background handle
	protected PartShapeBgHelper shapeBgHelper;
	
	/**
	 * Shape handle
	 */
	protected PartShapeHelper shapeHelper;

	//class constructor
	public PhotoShapeBaseHelper(EditorBaseActivityHolder aContext) {
		super(aContext);
		
		
		shapeHelper = new PartShapeHelper(aContext, surfaceView, this);
		// The cast holds because the base constructor has already called the override below, which
		// builds a ShapeEditorGLSV.
		shapeBgHelper = new PartShapeBgHelper(aContext, (ShapeEditorGLSV)surfaceView, this);
		curShape = shapeHelper.getShape();
	}

	@Override
	protected void createSurfaceView(EditorBaseGLSV sv) {
		// Runs inside the base constructor, before this class's fields are assigned.
		surfaceView = sv == null ? new ShapeEditorGLSV(activity, this) : sv;
	}

	/**
	 * Replaces the base menus, so the sticker check in onSurfaceCreated compares against this
	 * three-entry list.
	 */
	protected List loadMenus() {
		List list = new ArrayList();
		list.add(new Menu(activity.getString(R.string.editor_shape_name) , "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPES));
		list.add(new Menu(activity.getString(R.string.editor_common_bg) , "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
		// 5: text menu command
		list.add(new Menu(activity.getString(R.string.editor_common_text) , "thumbs/menus/menu_text.png", null, 5));
		return list;
	}
	
	@Override
	protected void onMenuClick(int aOperationIndex) {
		dismissViewModal();
		int cmd = ((IMenu)menus.get(aOperationIndex)).getCmd();
		switch(cmd){
		case OP_TYPE_SHAPES:
			curPartHelper = shapeHelper;
			curPartHelper.showMenu(null);
			break;
			
		case OP_TYPE_BG:
			curPartHelper  = shapeBgHelper;
			curPartHelper.showMenu(null);
			break;
			
		default:
			super.onMenuClick(aOperationIndex);
			break;
		}
	}

	public void onSurfaceChanged(int width, int height) {
		updateOperations();
	}

	public void randomOperations() {
		dismissViewModal();
		// An even chance of pattern or colour. A pattern with id 3 gives 0x01000003. A colour
		// drops the alpha, so argb(255,16,32,48) gives 0x102030.
		int id = (int)(Math.random()*2);
		int bgColor;
		if(id==1){
			id = (int)(Math.random()*shapeBgHelper.getPatternSize());
			bgColor = (1<<24) + id;
			setCurPattern(shapeBgHelper.getPattern(id));
		}else{
			Random ran = new Random();
			bgColor = 0xFFFFFF & Color.argb(255, ran.nextInt(256), ran.nextInt(256), ran.nextInt(256));
		}
		CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", bgColor);
		((ShapeEditorGLSV)surfaceView).updateShapeBg(bgColor);
		
		setCurShape(shapeHelper.getRandomShape());
		updateOperations();
		surfaceView.requestRender();
	}

	public void setCurPattern(IOperation pPattern){
		curPattern = pPattern;
	}
	
	public void setCurShape(IOperation pShape){
		curShape = pShape;
	}

	@Override
	public void showMenu(Overlay aOverlay) {
		super.showMenu(aOverlay);
	}

	@Override
	public void updateOperations() {
		int bgColor = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR",  -1);
		// >> keeps the sign, so the mask is needed. 0x01000003 gives pattern 3 and 0x102030 gives
		// 0; the default -1 has top byte 0xFF and gives 0.
		int id = ((bgColor >> 24)&0x000000FF) ==1 ? (0xFFFFFF & bgColor) : 0;
		curPattern = shapeBgHelper.getPattern(id);
		((ShapeEditorGLSV)surfaceView).updateShapeBg(bgColor);
		// Pattern first, then shape.
		surfaceView.setOperation(new IOperation[]{ curPattern, curShape});
	}
}
