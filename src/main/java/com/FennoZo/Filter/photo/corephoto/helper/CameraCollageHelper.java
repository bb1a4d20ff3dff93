package com.FennoZo.Filter.photo.corephoto.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.CollageCameraGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage camera: one shot a cell of the layout chosen through camera_r1_btn; the last shot saves
 * the whole collage. With PREF_CAPTURE_N one press takes every cell, each with a random effect
 * when PREF_RANDOM_EFFECT is on.
 */
public class CameraCollageHelper extends CameraBaseHelper {

    private static final int OP_TYPE_LAYOUT = 101;
    protected List layouts;
    protected IOperation curLayout;

    public CameraCollageHelper(CameraBaseActivity a) {
        super(a);
        // The views keep a texture a taken cell: 12 cells at most, 7 with 8 texture units or less.
        layouts = loadLayouts(CfManager.getInstantce().getPrefValue("PREF_MAX_NUM_OF_TEXTURE", 0) <= 8 ? 7 : 12);
        int index = CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 0);
        curLayout = (IOperation) layouts.get(index < layouts.size() ? index : 0);
        a.findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new CollageCameraGLSV(activity, this);
    }

    protected List loadLayouts(int maxParts) {
        List list = new ArrayList();
        for (int n = 2; n <= maxParts; n++) {
            list.addAll(TemplateGenerator.loadGrids(n));
        }
        return list;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            showOperationGrid(layouts, curLayout, OP_TYPE_LAYOUT);
        } else {
            super.onBtnClick(id);
        }
    }

    @Override
    public void onImageReady(Bitmap res) {
        if (res != null) {
            processImageReady(res);
            resetIndex();
            return;
        }
        // A cell was taken; the view moves on to the next one before this runs.
        mSurfaceView.post(new Runnable() {
            public void run() {
                hideBusyLayer();
                showPartLabel();
                if (CfManager.getInstantce().getPrefValue("PREF_CAPTURE_N", false)) {
                    if (CfManager.getInstantce().getPrefValue("PREF_RANDOM_EFFECT", false)) {
                        curEffect = getRandomOperation(new List[]{effects});
                        updateOperations();
                    }
                    startTakePicture();
                }
            }
        });
    }

    @Override
    protected void onOperationClick(int index) {
        if (curOpType == OP_TYPE_LAYOUT) {
            curLayout = (IOperation) curOps.get(index);
            CfManager.getInstantce().setPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", index);
            updateLayout();
        }
        super.onOperationClick(index);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        updateBackground(CfManager.getInstantce().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256));
    }

    protected void resetIndex() {
        ((CollageCameraGLSV) mSurfaceView).resetIndex();
    }

    protected void showPartLabel() {
        showText(((CollageCameraGLSV) mSurfaceView).getCurIndexLabel());
    }

    protected void updateBackground(int color) {
        ((CollageCameraGLSV) mSurfaceView).updateBackground(color);
    }

    /** The grid view takes a new layout from the operations. */
    protected void updateLayout() {
    }

    @Override
    public void updateOperations() {
        mSurfaceView.setOperation(new IOperation[]{curEffect, curLayout, curFrame});
    }
}
