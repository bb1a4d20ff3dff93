/*
 * Adds mirror editing to the photo editor. It loads its own list of mirror operations, restores
 * the mirror last saved under PREF_MIRROR_ID, and draws through a MirrorGLSV surface. Its menu
 * offers mirror, effect, frame, resolution and text; mirror opens a grid of mirrors and effect a
 * list of effects, each only after the open panel has finished closing, while the other commands
 * go to the base helper. The surface's effect, mirror and frame chain is rebuilt when the surface
 * is created and when the half-effect flag changes.
 */
package com.FennoZo.Filter.photo.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.mirrorphoto.support.Constants;
import com.FennoZo.Filter.photo.mirrorphoto.surface.MirrorGLSV;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.DUMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.IMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.LRMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.LuRd;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.M1;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.R41;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.R42;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.R43;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.R44;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RLMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.Repeat16;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.Repeat4;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.Repeat61;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.Repeat62;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.Repeat9;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.UDMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.UlDr;
import com.FennoZo.Filter.photo.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper {

    /**
     * Shares the value 1 with none of the menu commands 1, 2, 3 and 5, so onMenuClick and
     * onOperationClick can tell a mirror pick apart.
     */
    private static final int OP_TYPE_MIRROR = 101;

    /**
     * Built by loadMirrors; each position equals the index set on that mirror.
     */
    private List mirrors;

    /**
     * Always one of the entries in mirrors.
     */
    private IOperation curMirror;

    public MirrorEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
        enableHalfEffect = true;

        mirrors = loadMirrors();
        // The stored id indexes mirrors directly, so it must be between 0 and 21; the camera
        // helper writes ids from a list in the same order.
        curMirror = (IOperation) mirrors.get(CfManager.getInstantce().getPrefValue(Constants.PREF_MIRROR_ID, Constants.DEFAULT_MIRROR_ID));
        halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV surfaceView) {
        // The surface passed in is replaced by a MirrorGLSV bound to this helper before the base
        // sets it up.
        super.createSurfaceView(new MirrorGLSV(activity, this));
    }

    /**
     * Same 22 mirrors in the same order as the camera helper's list, without the camera flag.
     */
    private List loadMirrors() {
        List mirrors = new ArrayList();
        mirrors.add(new M1());
        mirrors.add(new LRMirror());
        mirrors.add(new RLMirror());
        mirrors.add(new RepeatV3());
        mirrors.add(new RepeatH3());
        mirrors.add(new RepeatV4());
        mirrors.add(new RepeatH4());
        mirrors.add(new UDMirror());
        mirrors.add(new DUMirror());
        mirrors.add(new R41());
        mirrors.add(new R42());
        mirrors.add(new R43());
        mirrors.add(new R44());
        mirrors.add(new LuRd());
        mirrors.add(new UlDr());
        mirrors.add(new RepeatLR2());
        mirrors.add(new RepeatUD2());
        mirrors.add(new Repeat4());
        mirrors.add(new Repeat61());
        mirrors.add(new Repeat62());
        mirrors.add(new Repeat9());
        mirrors.add(new Repeat16());

        int index = 0;
        // Numbers the mirrors 0 to 21 to match their positions.
        for (Object op : mirrors)
            ((IMirror) op).setIndex(index++);

        return mirrors;
    }

    @Override
    protected List loadMenus() {
        // Menu positions follow the order added; the command values 101, 1, 2, 3 and 5 drive
        // onMenuClick.
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_mirror_name),
                "thumbs/menus/mirror.jpg", null, OP_TYPE_MIRROR));
        menus.add(new Menu(activity.getString(R.string.editor_common_effect),
                "thumbs/menus/menu_effect.png", null,
                1));
        menus.add(new Menu(activity.getString(R.string.editor_common_frame),
                "thumbs/menus/menu_frame.png", null, 2));

        menus.add(new Menu(activity.getString(R.string.editor_common_reso),
                "thumbs/menus/menu_reso.png", null, 3));
        menus.add(new Menu(activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5));

        return menus;
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // The chain is set once the surface exists, so the restored mirror and flag are drawn from
        // the start.
        updateOperations();
    }

    @Override
    public void updateOperations() {
        ((AbstractMirror) curMirror).setHalfEffect(halfEffect);
        // With half effect the effect is applied before the mirror
        if (halfEffect) {
            surfaceView.setOperation(new IOperation[]{curEffect, curMirror,
                    curFrame});
        } else {
            // Without half effect the mirror runs first and the effect covers the whole mirrored
            // image.
            surfaceView.setOperation(new IOperation[]{curMirror, curEffect,
                    curFrame});
        }
    }

    @Override
    protected void onHalfEffectChange(boolean halfEffect) {
        // Saving the flag lets the camera helper start in the same mode.
        this.halfEffect = halfEffect;
        CfManager.getInstantce().setPrefValue("PREF_EFFECT_HALF", halfEffect);
        updateOperations();
    }

    @Override
    protected void onOperationClick(int index) {
        // curOps is the list last shown, so index refers to that list.
        IOperation op = (IOperation) curOps.get(index);
        switch (curOpType) {
            case OP_TYPE_MIRROR:
                curMirror = op;
                // curOps is mirrors here, so the position saved is the mirror's index.
                CfManager.getInstantce().setPrefValue(Constants.PREF_MIRROR_ID, index);
                break;
            default:
                break;
        }

        // The base handler runs last, after curMirror and the preference are updated.
        super.onOperationClick(index);
    }

    @Override
    protected void onMenuClick(int index) {
        // The menu position is turned into its command, and the switch works on that command
        // value.
        final int cmd = ((IMenu) menus.get(index)).getCmd();
        switch (cmd) {
            case OP_TYPE_MIRROR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // curOps is switched before curOpIndex is looked up, both only after the
                        // panel has closed.
                        curOps = mirrors;
                        curOpIndex = mirrors.indexOf(curMirror);
                        showOperationGrid(OP_TYPE_MIRROR);
                    }
                });
                break;
            case 1:
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // For effects the current one is looked up in effects so the list can
                        // highlight it.
                        curOps = effects;
                        curOpIndex = effects.indexOf(curEffect);
                        // Effects appear as a list, unlike the mirror grid.
                        showOperationList(1);
                    }
                });
                break;
            default:
                // Frame, resolution and text commands, and any others, are handled by the base
                // helper.
                super.onMenuClick(index);
                break;
        }
    }
}
