/*
 * Edits the collage frame. A three-entry menu leads to a border width slider, a background pattern
 * grid or a color picker, and each opens once the modal's dismiss animation ends. Chosen values
 * are saved in preferences through CfManager and also pushed to the collage surface. Plain colors
 * and patterns share one background preference: colors are masked to the low 24 bits and pattern
 * picks are stored as index plus 0x01000000, so the two ranges never overlap.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorSGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage border helper, to control border and background properties.
 */
public class PartSBorderHelper extends PartHelper {
    protected static final int OP_TYPE_BORDERWIDTH = 501;
    protected static final int OP_TYPE_BGPATTERN   = 502;
    protected static final int OP_TYPE_BGCOLOR     = 503;
    
    /**
     * Declared with the concrete collage surface type so that updateBackground, updateBorderWidth
     * and getBorderWidth can be called. It is the same object that is passed to the base
     * constructor.
     */
    protected CollageEditorSGLSV surfaceView;
    protected List            patterns;

	public PartSBorderHelper(EditorBaseActivityHolder activity, CollageEditorSGLSV surfaceView) {
        super(activity, surfaceView);
        this.surfaceView = surfaceView;
        // Pattern list shown in the grid. A grid position is also the pattern index used in
        // onOperationClick.
        patterns = HelperUtils.loadPatterns(0);
    }
	
	/**
	 * Gets the pattern count.
	 * 
	 * @return the pattern count
	 */
	public int getPatternSize() {
	    return patterns.size();
	}

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_common_width  ),
                                              "thumbs/menus/menu_border.png" ,
                            null, OP_TYPE_BORDERWIDTH));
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
        // Dropping the alpha byte keeps plain colors at or below 0xFFFFFF, so 0xFF336699 is saved
        // as 0x336699 and can never be read as a pattern value.
        bgColor &= 0xFFFFFF;

        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
        surfaceView.updateBackground(bgColor);
    }

    @Override
    protected void onMenuClick(int which) {
        IMenu menu = (IMenu) menus.get(which);
        dismissViewModal();

        AnimatorListenerAdapter animatorListenerAdapter;

        // Each option waits for the dismiss animation to finish before opening its control, so the
        // new panel does not appear while the modal is still animating away.
        switch (menu.getCmd()) {
            case OP_TYPE_BORDERWIDTH: {
            	animatorListenerAdapter = new AnimatorListenerAdapter() {
            		
            		@Override
            	    public void onAnimationEnd(Animator animation) {
		                float bWidth = surfaceView.getBorderWidth();
		                // The slider works in tenths of the border width, so a width of 1.5 opens
		                // the slider at 15. onProgressChanged divides by 10 on the way back.
		                showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[] { bWidth * 10 });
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
                        // The saved value seeds the picker. 0x01000010 is used when no value has
                        // been saved yet.
                        int bgColor = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x01000010);
                        showColorPickDialog(bgColor);
                	}
                	
                };
                dismissViewModal(animatorListenerAdapter);
            }
        }
    }

    @Override
    protected void onOperationClick(int which) {
        // The clicked index is recorded and marked as selected before the background changes.
        curOpIndex = which;
        updateSelectedOp(false);

        switch(curOpType) {
            case OP_TYPE_BGPATTERN: {
                // patterns are stored as color values above 0x00FFFFFF
                int bgColor = which + 0x01000000;
                
                // For example, clicking the fourth pattern (index 3) saves and applies 0x01000003.
                CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
                surfaceView.updateBackground(bgColor);
            } break;
        }
    }

    @Override
    protected void onProgressChanged(float value) {
        // A slider value of 15 becomes a border width of 1.5, which is both saved and applied to
        // the surface.
        float borderWidth = value / 10f;
        
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", borderWidth);
        surfaceView.updateBorderWidth(borderWidth);
    }
}
