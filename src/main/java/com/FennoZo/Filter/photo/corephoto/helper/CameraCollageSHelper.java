/*
 * Runs the collage camera with curve layouts instead of grids. It swaps in a CollageCameraSGLSV,
 * loads curves in place of grids, and pushes the chosen curve to the view through setCollage.
 * onSurfaceChanged applies the current layout again each time the surface size changes.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.CollageCameraSGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;

import java.util.List;

/**
 * The collage camera on curves: the view draws the parts from the curve set on it.
 */
public class CameraCollageSHelper extends CameraCollageHelper {

    public CameraCollageSHelper(CameraBaseActivity a) {
        super(a);
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new CollageCameraSGLSV(activity, this);
    }

    @Override
    protected List loadLayouts(int maxParts) {
        // maxParts is the count the parent constructor chose from the texture limit, either 7 or
        // 12.
        return TemplateGenerator.loadAllCurves(maxParts);
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        updateLayout();
    }

    @Override
    protected void resetIndex() {
        ((CollageCameraSGLSV) mSurfaceView).resetIndex();
    }

    /**
     * Left empty, so no part label appears after each cell is taken in onImageReady.
     */
    @Override
    protected void showPartLabel() {
    }

    @Override
    protected void updateBackground(int color) {
        ((CollageCameraSGLSV) mSurfaceView).updateBackground(color);
    }

    @Override
    protected void updateLayout() {
        ((CollageCameraSGLSV) mSurfaceView).setCollage((ICurve) curLayout);
        // Changing the curve also resets the view's index, just as the parent does after a
        // finished collage.
        resetIndex();
    }
}
