/*
 * Runs a collage editor built on CollageEditorFGLSV, where photos are added as overlays and a
 * frame is chosen from a grid. The constructor builds the border and photo helpers and restores
 * the last frame index from preferences. onSurfaceCreated extends the menu on larger surfaces,
 * trims the photo list, and starts the border helper after the base setup. Menu clicks open the
 * border helper or the frame grid. A frame pick stores its index, which the next construction
 * reads back.
 */
package com.FennoZo.Filter.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartFBorderHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartFPhotoHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.CollageEditorFGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.NoEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartFOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {
    protected static final int OP_TYPE_BORDER = 102;
    protected PartFBorderHelper partFBorderHelper;
    protected PartFPhotoHelper partFPhotoHelper;

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        // Without input files neither helper is built and curFrame is not restored. Otherwise the
        // stored frame index, default 6, selects curFrame from frames; onOperationClick writes
        // that index.
        if (inputFiles.size() != 0) {
            partFBorderHelper = new PartFBorderHelper(activityHolder, (CollageEditorFGLSV) surfaceView);
            partFPhotoHelper = new PartFPhotoHelper(activityHolder, surfaceView);
            curFrame = (IOperation) frames.get(CfManager.getInstantce().getPrefValue("PREF_FREE_COLLAGE_FG_FRAME", 6));
        }
    }

    /**
     * Each file is appended to inputFiles and sent to the surface as a one-element array, so
     * photos accumulate rather than replace the selected one. A null file or list does nothing.
     */
    public void changeOrAddImage(File file) {
        Utils.printLog(TAG, "changeImage");
        if (inputFiles != null && file != null) {
            inputFiles.add(file);
            surfaceView.addOverlays(new File[]{file});
        }
    }

    /**
     * A null argument gets a default CollageEditorFGLSV; the constructor later casts surfaceView
     * to that type for the border helper.
     */
    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        if (surfaceView == null) {
            surfaceView = new CollageEditorFGLSV(activity, this);
        }
        super.createSurfaceView(surfaceView);
    }

    protected List loadMenus() {
        List data = new ArrayList();
        data.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
        data.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return data;
    }

    /**
     * Command 2 opens the frame grid with curFrame marked, after the dismiss animation ends. Other
     * commands go to the base class. The border command falls through the switch to the code
     * below.
     */
    protected void onMenuClick(int position) {
        int cmd = ((IMenu) menus.get(position)).getCmd();
        if (cmd != OP_TYPE_BORDER) {
            switch (cmd) {
                case 2:
                    dismissViewModal(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            curOps = frames;
                            curOpIndex = frames.indexOf(curFrame);
                            showOperationGrid(2);
                        }
                    });
                    return;
                default:
                    super.onMenuClick(position);
                    return;
            }
        }
        // Border: dismiss the modal, give the old helper onLeave, then show the border helper's
        // menu with no overlay.
        dismissViewModal();
        if (curPartHelper != null) {
            curPartHelper.onLeave();
        }
        curPartHelper = partFBorderHelper;
        curPartHelper.showMenu(null);
    }

    protected void onOperationClick(int position) {
        // A frame pick saves its grid position before the base class applies it, so the next
        // construction restores the same frame.
        if (curOpType == 2) {
            CfManager.getInstantce().setPrefValue("PREF_FREE_COLLAGE_FG_FRAME", position);
        }
        super.onOperationClick(position);
    }

    /**
     * Routes like the grid editor, but the chosen helper's modal is dismissed first. The current
     * helper always receives the new selection, null included, before any switch.
     */
    public void onOverlaySelect(Overlay overlay) {
        PartHelper helper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                helper = partTextHelper;
            } else if (overlay instanceof PartFOverlay) {
                helper = partFPhotoHelper;
            } else if (overlay instanceof StickerOverlay) {
                helper = partStickerHelper;
            }
        }
        helper.dismissViewModal();
        curPartHelper.setSelectedOverlay(overlay);
        if (curPartHelper != helper) {
            if (curPartHelper != null) {
                curPartHelper.onLeave();
            }
            curPartHelper = helper;
            curPartHelper.showMenu(overlay);
        }
    }

    public void onSurfaceCreated() {
        int maxText = surfaceView.getMaxNumOfText();
        // Surfaces reporting more than 8 texts get effect, text and sticker menus. Checking for
        // exactly 2 entries stops a repeated call from adding them twice. The list is redrawn
        // through runOnUiThread because views may only be changed on the UI thread.
        if (maxText > 8) {
            if (menus.size() == 2) {
                menus.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                menus.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                menus.add(new Menu(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
                curOps = menus;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showMenuList();
                    }
                });
            }
            // On these surfaces photos are capped at getMaxNumOfText() minus 11; 16 keeps up to 5.
            if (inputFiles.size() > maxText - 11) {
                inputFiles = inputFiles.subList(0, maxText - 11);
            }
        } else {
            // Smaller surfaces keep up to the count minus 4, e.g. 8 keeps 4, and the effect is
            // fixed to NoEffect.
            if (inputFiles.size() > maxText - 4) {
                inputFiles = inputFiles.subList(0, maxText - 4);
            }
            curEffect = new NoEffect();
        }
        super.onSurfaceCreated();
        // Started only after the base setup, and followed by updateOperations.
        partFBorderHelper.onSurfaceCreated();
        updateOperations();
    }

    /**
     * Only the border helper is randomized here; the frame and the photos stay as they are.
     */
    public void randomOperations() {
        dismissViewModal();
        partFBorderHelper.randomOperations();
    }
}
