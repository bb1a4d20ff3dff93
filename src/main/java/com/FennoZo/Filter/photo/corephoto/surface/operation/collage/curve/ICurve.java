package com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;

/**
 * A layout whose parts are paths: they are painted on an ALPHA_8 canvas, part i (from 1) with
 * alpha exactly i and the gaps left at 0, and read back by a stencil.
 */
public interface ICurve extends ILayout {
    /** Builds the part paths for a view of w x h. */
    void initPaths(int w, int h);

    /** Clears the canvas and paints every part with its own alpha. */
    void drawPaths(Canvas canvas);

    /** Strokes the outline of one part (index from 0) with alpha 10. */
    void drawBorder(Canvas canvas, int part);
}
