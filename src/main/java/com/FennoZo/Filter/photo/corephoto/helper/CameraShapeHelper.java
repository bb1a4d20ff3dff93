/*
 * Shape camera helper. camera_r1_btn opens a grid of shapes, and a tap on one stores it as
 * curShape. updateOperations then hands the effect, the shape and the frame to the
 * ShapeCameraGLSV, in that order.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.ShapeCameraGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

import java.util.List;

/**
 * Shape camera: the effect shows inside the shape chosen through camera_r1_btn, the plain preview
 * around it.
 */
public class CameraShapeHelper extends CameraBaseHelper {

    private static final int OP_TYPE_SHAPE = 101;
    /**
     * Field initialisers run after super(a) returns, so the shapes are loaded once per helper,
     * before the constructor body.
     */
    private List shapes = HelperUtils.loadShapes("", null, 4, ShapeCameraGLSV.SHAPE_TEXT_ID, true);
    /**
     * The first shape is the default, so the loaded list must not be empty or get(0) throws.
     */
    private IOperation curShape = (IOperation) shapes.get(0);

    public CameraShapeHelper(CameraBaseActivity a) {
        super(a);
        a.findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new ShapeCameraGLSV(activity, this);
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.camera_r1_btn) {
            // OP_TYPE_SHAPE is the value onOperationClick expects in curOpType when a tap chooses
            // a shape.
            showOperationGrid(shapes, curShape, OP_TYPE_SHAPE);
        } else {
            super.onBtnClick(id);
        }
    }

    @Override
    protected void onOperationClick(int index) {
        if (curOpType == OP_TYPE_SHAPE) {
            // Other types, such as effects, leave curShape unchanged and go straight to the
            // parent.
            curShape = (IOperation) curOps.get(index);
        }
        // This runs after curShape is updated, so the parent's handling already sees the new
        // shape.
        super.onOperationClick(index);
    }

    @Override
    public void updateOperations() {
        // The shape puts the plain preview back outside its mask, over the effect.
        mSurfaceView.setOperation(new IOperation[]{curEffect, curShape, curFrame});
    }
}
