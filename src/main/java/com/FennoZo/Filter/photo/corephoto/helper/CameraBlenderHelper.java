/*
 * Adds a blender operation to the camera helper, chosen from nine camera-mode blenders in a list
 * opened by camera_r1_btn. The chosen blender and the half-effect switch are kept in CfManager
 * preferences. updateOperations places the blender before or after the effect depending on that
 * switch, with the frame always last.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.BlenderCameraGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.B1;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderHRect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderLuRd;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRR2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderUlDr;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderVRect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.List;

public class CameraBlenderHelper extends CameraBaseHelper {


    private static final int OP_TYPE_BLENDER = 101;
    /**
     * Built by a field initializer, which runs after the super constructor returns and before this
     * constructor's body reads it.
     */
    private List blenders = loadBlenders();
    private IOperation curBlender;

    public CameraBlenderHelper(CameraBaseActivity a) {
        super(a);


        // The default pref id is 1. A stored id beyond the nine blenders falls back to index 3.
        int index = CfManager.getInstantce().getPrefValue("PREF_BLENDER_ID", 1);
        if (index >= blenders.size()) {
            index = 3;
        }
        curBlender = (IOperation) blenders.get(index);
        // Turning on enableHalfEffect also makes the effect picker open as a list. camera_r1_btn
        // is shown again even if the base constructor hid it for an image-capture launch.
        enableHalfEffect = true;
        halfEffect = CfManager.getInstantce().getPrefValue("PREF_BLENDER_EFFECT_HALF", true);
        a.findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);

    }

    private List loadBlenders() {

        List list = new ArrayList();
        list.add(new B1());
        list.add(new BlenderHRect());
        list.add(new BlenderVRect());
        list.add(new BlenderRepeatLR2());
        list.add(new BlenderRepeatUD2());
        list.add(new BlenderLuRd());
        list.add(new BlenderUlDr());
        list.add(new BlenderRR2());
        list.add(new BlenderRC2());

        // Every blender is put into camera mode before use.
        for (Object op : list) {
            IBlender blender = (IBlender) op;
            blender.setCamera(true);
        }
        return list;
    }

    @Override
    protected void createSurfaceView() {

        mSurfaceView = new BlenderCameraGLSV(activity, this);
    }

    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    curOpIndex = blenders.indexOf(curBlender);
                    curOps = blenders;
                    showOperationList(OP_TYPE_BLENDER);
                }
            });
        } else {
            super.onBtnClick(id);
        }

    }


    /**
     * Stores the switch in preferences, then rebuilds the operation order on the surface.
     */
    @Override
    protected void onHalfEffectChange(boolean half) {
        halfEffect = half;
        CfManager.getInstantce().setPrefValue("PREF_BLENDER_EFFECT_HALF",
                half);
        updateOperations();
    }

    /**
     * Records a blender pick, then defers to the base handler. Its switch ignores type 101, but it
     * still moves the selection mark and refreshes the surface.
     */
    @Override
    protected void onOperationClick(int index) {
        IOperation op = (IOperation) curOps.get(index);
        switch (curOpType) {
            case OP_TYPE_BLENDER:
                curBlender = op;
                CfManager.getInstantce().setPrefValue("PREF_BLENDER_ID", index);
                break;

        }
        super.onOperationClick(index);
    }

    /**
     * The blender is given the half-effect state first. With halfEffect on, the surface gets
     * effect, blender, frame; with it off, blender, effect, frame.
     */
    @Override
    public void updateOperations() {

        ((IBlender) curBlender).setHalfEffect(halfEffect);
        if (halfEffect) {
            mSurfaceView.setOperation(new IOperation[]{curEffect, curBlender, curFrame});
        } else {
            mSurfaceView.setOperation(new IOperation[]{curBlender, curEffect, curFrame});
        }

    }

}
