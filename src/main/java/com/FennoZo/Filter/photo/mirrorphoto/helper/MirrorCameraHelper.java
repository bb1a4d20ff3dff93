/*
 * Adds mirror selection to the camera preview. It builds a fixed list of mirror operations,
 * restores the last chosen one from PREF_MIRROR_ID, and renders the preview as a chain of effect,
 * mirror and frame. Pressing camera_r1_btn closes the open panel and then shows the mirror grid;
 * picking an entry saves its list position so the editor helper, whose list has the same order,
 * restores the same mirror. The half-effect flag lives in PREF_EFFECT_HALF and decides whether the
 * effect runs before or after the mirror.
 */
package com.FennoZo.Filter.photo.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.CameraBaseHelper;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.mirrorphoto.support.Constants;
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
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CameraSettingsActivity;
import com.FennoZo.Filter.photo.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {

    /**
     * Passed to showOperationGrid and matched against curOpType in onOperationClick to recognise a
     * mirror pick.
     */
    private static final int OP_TYPE_MIRROR = 101;

    /**
     * Mirror operations whose positions equal the indices set on them and stored in
     * PREF_MIRROR_ID.
     */
    protected List mirrors;

    /**
     * Always one of the entries in mirrors.
     */
    private IOperation curMirror;

    public MirrorCameraHelper(CameraBaseActivity activity) {
        super(activity);
        enableHalfEffect = true;

        mirrors = loadMirrors();
        int mirrorId = CfManager.getInstantce().getPrefValue(Constants.PREF_MIRROR_ID, Constants.DEFAULT_MIRROR_ID);
        // A stored id past the end, such as 30 with 22 mirrors, falls back to the default mirror.
        if (mirrorId >= mirrors.size())
            mirrorId = Constants.DEFAULT_MIRROR_ID;
        curMirror = (IOperation) mirrors.get(mirrorId);
        halfEffect = CfManager.getInstantce().getPrefValue("PREF_EFFECT_HALF", true);
    }

    /**
     * The order here fixes the stored mirror ids and must match MirrorEditorHelper.loadMirrors,
     * which reads the same preference.
     */
    public static List loadMirrors() {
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

        // Numbers the 22 mirrors 0 to 21 and marks each one for camera use.
        int index = 0;
        for (Object op : mirrors) {
            ((IMirror) op).setIndex(index++);
            ((IMirror) op).setIsCamera(true);
        }

        return mirrors;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            // The shared grid state is only switched after the closing animation ends.
            dismissViewModal(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Lets the grid highlight the mirror in use.
                    curOpIndex = mirrors.indexOf(curMirror);
                    curOps = mirrors;
                    showOperationGrid(OP_TYPE_MIRROR);
                }
            });
        } else {
            super.onBtnClick(id);
        }
    }

    @Override
    public void updateOperations() {
        ((AbstractMirror) curMirror).setHalfEffect(halfEffect);
        // With half effect the effect is applied before the mirror
        if (halfEffect) {
            mSurfaceView.setOperation(new IOperation[]{curEffect, curMirror,
                    curFrame});
        } else {
            // Without half effect the mirror runs first and the effect covers the whole mirrored
            // image.
            mSurfaceView.setOperation(new IOperation[]{curMirror, curEffect,
                    curFrame});
        }
    }

    @Override
    protected void goCameraSettings() {
        Intent i = new Intent(activity, CameraSettingsActivity.class);
        // Extra value 1 tells the settings screen which camera settings to show.
        i.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(i);
    }

    @Override
    protected void onHalfEffectChange(boolean halfEffect) {
        // The flag is saved so the next helper, camera or editor, starts in the same mode.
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
    protected void goGallery(File targetFile) {
        Intent i = new Intent(activity, GalleryActivity.class);
        i.putExtra("INTENT_FILE", targetFile);
        activity.startActivity(i);
    }
}
