/*
 * Edits the background of a shape editor. A three-entry menu opens a slider for the surface's
 * split value (labelled as transparency), a color picker or a pattern grid, each after the modal's
 * dismiss animation ends. Every change is saved in preferences through CfManager, pushed to the
 * shape surface and rendered. A picked pattern is also handed to the main shape helper, which then
 * refreshes its operations. Colors and patterns share one preference: colors are masked to 24 bits
 * and patterns are stored as index plus 0x01000000.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoShapeBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.ShapeEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Background editor.
 */
public class PartShapeBgHelper extends PartHelper {
    
    protected static final int OP_TYPE_SPLITV      = 501;
    protected static final int OP_TYPE_BGPATTERN   = 502;
    protected static final int OP_TYPE_BGCOLOR     = 503;
    
    /**
     * Main shape helper. It receives the chosen pattern object and is asked to refresh after each
     * pattern pick.
     */
    protected PhotoShapeBaseHelper mainHelper;
    protected ShapeEditorGLSV surfaceView;
    protected List            patterns;

	public PartShapeBgHelper(EditorBaseActivityHolder activity, ShapeEditorGLSV surfaceView, PhotoShapeBaseHelper mainHelper) {
    	super(activity, surfaceView);
        this.mainHelper = mainHelper;
        this.surfaceView = surfaceView;
        
        patterns = HelperUtils.loadPatterns(2);
    }

	/**
	 * Ids past the end are clamped to the last pattern, so with 5 patterns an id of 9 returns the
	 * pattern at index 4.
	 */
	public IOperation getPattern(int id) {
        if (id >= patterns.size()) {
            id = patterns.size() - 1;
        }
     
        return (IOperation) patterns.get(id);
    }
	
	/**
	 * Gets the pattern count.
	 * 
	 * @return the pattern count
	 */
	public double getPatternSize() {
	    return patterns.size();
	}

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_shape_transparency),
                                              "thumbs/menus/menu_border.png" ,
                            null, OP_TYPE_SPLITV));
        menus.add(new Menu(activity.getString(R.string.editor_common_color  ),
                "thumbs/menus/menu_color.png"  ,
                null, OP_TYPE_BGCOLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern),
                                              "thumbs/menus/menu_pattern.png",
                            null, OP_TYPE_BGPATTERN));
        
        return menus;
    }
    
    @Override
    protected void onColorChanged(int color) {
        int bgColor = color;
        // Masking off the alpha byte keeps plain colors below the pattern range, so 0xFF336699 is
        // stored as 0x336699.
        bgColor &= 0xFFFFFF;

        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", bgColor);
        
        surfaceView.updateShapeBg(bgColor);
        surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int which) {
        IMenu menu = (IMenu) menus.get(which);
        dismissViewModal();
        
        AnimatorListenerAdapter animatorListenerAdapter;

        // Every option opens its control only after the dismiss animation ends, so panels never
        // overlap the closing modal.
        switch (menu.getCmd()) {
	        case OP_TYPE_SPLITV: {
	        	animatorListenerAdapter = new AnimatorListenerAdapter() {
	        		
	        		@Override
	        	    public void onAnimationEnd(Animator animation) {
		            // The slider opens at the surface's current split value without scaling, and
		            // onProgressChanged writes slider values straight back.
		            float val = surfaceView.getSplitV();
		            showOperationSb(OP_TYPE_SPLITV, R.array.adjustV, new float[] { val });
	        		}
	        	};
	        	
	        	dismissViewModal(animatorListenerAdapter);
	        } break;
	        
	        case OP_TYPE_BGPATTERN: {
				animatorListenerAdapter = new AnimatorListenerAdapter() {
					
					@Override
	        	    public void onAnimationEnd(Animator animation) {
    					curOps = patterns;
    					showOperationGrid(OP_TYPE_BGPATTERN);
					}
					
				};
	        	
				dismissViewModal(animatorListenerAdapter);
	        } break;
	        
	        case OP_TYPE_BGCOLOR: {
	        	animatorListenerAdapter = new AnimatorListenerAdapter() {
	        		
	        		@Override
	        	    public void onAnimationEnd(Animator animation) {
	        			// White is the picker's starting color when no background color has been
	        			// saved.
	        			int bgColor = CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", Color.WHITE);
	        			showColorPickDialog(bgColor);
	        		}
	        		
	        	};
	        	
	        	dismissViewModal(animatorListenerAdapter);
	        }
        }
    }

    @Override
    protected void onOperationClick(int which) {
        curOpIndex = which;
        updateSelectedOp(false);

        switch(curOpType) {
	        case OP_TYPE_BGPATTERN: {
		        // patterns are stored as color values above 0x00FFFFFF
		        int bgColor = which + 0x01000000;
		        // Pattern index 3 is saved and applied as 0x01000003.
		        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", bgColor);
		        
		        surfaceView.updateShapeBg(bgColor);
		        // The same grid index selects the pattern object for the main helper, and
		        // updateOperations is called only after setCurPattern.
		        mainHelper.setCurPattern((IOperation) patterns.get(which));
		        mainHelper.updateOperations();
	        } break;
        }
    }

    @Override
    protected void onProgressChanged(float value) {
        // The value is applied to the surface and saved under the transparency preference, then
        // the render request redraws with it.
        surfaceView.setSplitV(value);
        
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_TRANSPARENT", value);
        surfaceView.requestRender();
    }
}
