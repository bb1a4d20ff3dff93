/*
 * Drives a grid collage editor. It picks a layout template for the number of photos, routes menu
 * and operation clicks, and hands selection to a helper chosen by overlay type. The constructor
 * reads the template index and builds the photo and border helpers. onSurfaceCreated trims the
 * inputs to what the surface can hold, loads the matching grids and applies one before the base
 * setup and the stored background. All actions work on the CollageEditorGLSV cached by
 * createSurfaceView. curPartHelper records which helper currently owns the menu.
 */
package com.FennoZo.Filter.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.PhotoCollageBaseActivity;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartBorderHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartPhotoHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.resolution.IResolution;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {
    /**
     * OP_TYPE_SPLIT is also the grid type passed to showOperationGrid and matched against
     * curOpType in onOperationClick.
     */
    protected static final int OP_TYPE_SPLIT = 101;
    protected static final int OP_TYPE_BORDER = 102;
    protected CollageEditorGLSV surfaceView;
    /**
     * Set from the intent extra when present, otherwise 0. onSurfaceCreated resets it to 0 if it
     * is out of range for the loaded grids.
     */
    protected int templateIndex;
    protected IOperation curSplit;
    /**
     * Layout templates for the kept photo count, loaded in onSurfaceCreated; curSplit is the one
     * currently applied.
     */
    protected List splits;
    protected PartPhotoHelper partPhotoHelper;
    protected PartBorderHelper partBorderHelper;

    public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        // With no input files, neither part helper is built and templateIndex stays 0.
        if (inputFiles.size() == 0) {
            return;
        }
        Bundle extras = activityHolder.getIntent().getExtras();
        if (extras.containsKey("INTENT_TEMPLATE_INDEX")) {
            templateIndex = activityHolder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }
        createPartPhotoHelper();
        // Uses surfaceView, so createSurfaceView must already have stored it;
        // createPartPhotoHelper relies on the same field.
        partBorderHelper = new PartBorderHelper(activityHolder, surfaceView);
    }

    public void addImages(String[] images) {
        surfaceView.fillImageForEmptyOverlays(images);
    }

    public void changeOrAddImage(File file) {
        if (file != null) {
            surfaceView.updateCurrentOverlay(file);
        }
    }

    /**
     * Protected and called from the constructor, so an override replaces the photo helper before
     * the border helper is made.
     */
    protected void createPartPhotoHelper() {
        partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, surfaceView, null, null);
    }

    /**
     * A null argument gets a default CollageEditorGLSV. Any other view must be a
     * CollageEditorGLSV, or the cast throws ClassCastException. The typed reference is cached
     * before the base setup.
     */
    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        if (surfaceView == null) {
            surfaceView = new CollageEditorGLSV(activity, this);
        }
        this.surfaceView = (CollageEditorGLSV) surfaceView;
        super.createSurfaceView(surfaceView);
    }

    public int getNumOfEmptyOverlays() {
        return surfaceView.getNumOfEmptyOverlays();
    }

    public boolean isEmpty() {
        return surfaceView.isScreenEmpty();
    }

    protected List loadMenus() {
        List data = new ArrayList();
        data.add(new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_SPLIT));
        data.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
        data.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return data;
    }

    /**
     * The modal is dismissed for every command. The layout case dismisses again with a listener,
     * so the grid of splits, with curSplit marked, opens only once the closing animation ends.
     */
    protected void onMenuClick(int position) {
        IMenu item = (IMenu) menus.get(position);
        dismissViewModal();
        switch (item.getCmd()) {
            case OP_TYPE_SPLIT:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        curOps = splits;
                        curOpIndex = splits.indexOf(curSplit);
                        showOperationGrid(OP_TYPE_SPLIT);
                    }
                });
                return;
            case OP_TYPE_BORDER:
                // The outgoing helper gets onLeave before the border helper takes over and shows
                // its menu with no overlay.
                if (curPartHelper != null) {
                    curPartHelper.onLeave();
                }
                curPartHelper = partBorderHelper;
                curPartHelper.showMenu(null);
                return;
            default:
                super.onMenuClick(position);
                return;
        }
    }

    /**
     * A layout pick replaces curSplit, applies it to the surface, updates the overlays, resets
     * positions and redraws. A pick of type 3 passes its width/height ratio to HelperUtils. Other
     * types only update the selection mark.
     */
    protected void onOperationClick(int position) {
        curOpIndex = position;
        updateSelectedOp(false);
        IOperation checkedOp = (IOperation) curOps.get(curOpIndex);
        switch (curOpType) {
            case OP_TYPE_SPLIT:
                curSplit = (IOperation) curOps.get(position);
                surfaceView.setLayout(curSplit);
                surfaceView.updateOverlays();
                surfaceView.resetPos();
                surfaceView.requestRender();
                return;
            case 3:
                final float wh = ((IResolution) checkedOp).getWHRatio();
                HelperUtils.adjustResolution(activity, surfaceView, wh);
                return;
            default:
                return;
        }
    }

    /**
     * A null overlay or an unrecognised type leaves this helper in charge. For a photo cell,
     * partPhotoHelper.showMenu runs at once, even when that helper is already current.
     */
    public void onOverlaySelect(Overlay overlay) {
        PartHelper helper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                helper = partTextHelper;
            } else if (overlay instanceof PartOverlay) {
                helper = partPhotoHelper;
                helper.showMenu(overlay);
            } else if (overlay instanceof StickerOverlay) {
                helper = partStickerHelper;
            }
        }
        // A photo cell's helper picks its selection in showMenu: after a swap it keeps the moved
        // photo, which the marked cell now holds.
        if (helper != partPhotoHelper) curPartHelper.setSelectedOverlay(overlay);
        // Switching calls onLeave on the old helper before the new one shows its menu.
        if (curPartHelper != helper) {
            if (curPartHelper != null) {
                curPartHelper.onLeave();
            }
            curPartHelper = helper;
            curPartHelper.showMenu(overlay);
        }
    }

    public void onSurfaceCreated() {
        // Photos beyond getMaxNumOfText() minus 3 are dropped; a max of 12 keeps up to 9. The grid
        // list depends on the kept count. A template is applied only while curSplit is still null,
        // so a recreated surface keeps its layout.
        int maxPicCount = surfaceView.getMaxNumOfText() - 3;
        if (inputFiles.size() > maxPicCount) {
            inputFiles = inputFiles.subList(0, maxPicCount);
        }
        splits = TemplateGenerator.loadGrids(inputFiles.size());
        if (curSplit == null) {
            if (templateIndex >= splits.size()) {
                templateIndex = 0;
            }
            curSplit = (IOperation) splits.get(templateIndex);
            surfaceView.setLayout(curSplit);
        }
        super.onSurfaceCreated();
        // Stored backgrounds fall in two ranges, as randomOperations writes them: 16777216 plus an
        // offset below getPatternSize(), or a 24-bit RGB value below 16777216. The default,
        // 16777232, is 16777216 + 16, in the first range.
        int bg = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
        surfaceView.updateBackground(bg);
    }

    /**
     * Picks a random layout and reflows the surface as a layout click does, then picks a
     * background.
     */
    public void randomOperations() {
        curSplit = getRandomOperation(new List[]{splits});
        surfaceView.setLayout(curSplit);
        surfaceView.updateOverlays();
        surfaceView.resetPos();
        int bgColor;
        // (int)(2 * random) is 0 or 1, each about half the time. A 1 picks an offset in the
        // pattern range. A 0 picks an opaque random color with its alpha byte masked off, e.g.
        // argb(255, 16, 32, 48) & 0xffffff = 0x102030. The result is saved so onSurfaceCreated
        // restores it.
        if (((int) (2.0d * Math.random())) == 1) {
            bgColor = 16777216 + (int) (partBorderHelper.getPatternSize() * Math.random());
        } else {
            Random rnd = new Random();
            bgColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)) & 0xffffff;
        }
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
        surfaceView.updateBackground(bgColor);
        surfaceView.requestRender();
    }

    /**
     * Returning to the main menu sets the surface's current index to -1 and redraws.
     */
    public void showMenu(Overlay overlay) {
        super.showMenu(overlay);
        surfaceView.setCurIndex(-1);
        surfaceView.requestRender();
    }

    protected int getMenuBgColor() {
        return R.color.Col_top;
    }
}
