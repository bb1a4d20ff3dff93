package com.FennoZo.Filter.photo.corephoto.surface.operation.collage;

import android.graphics.RectF;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

/**
 * A collage layout: a number of parts placed in the view. It rides in the operation arrays, so its
 * shader snippets are null.
 */
public interface ILayout extends IOperation {
    /** The position of this layout in the template lists. */
    int getIndex();

    int getPartCount();

    /**
     * Part i as fractions of the view: left, top measured from the bottom, width and height, as
     * glViewport takes them.
     */
    RectF getViewPort(int i);

    /** The part under a point given as fractions of the view from its top left; -1 for none. */
    int getIndex(float x, float y);

    void setBorderWidth(float borderWidth);

    /** Recomputes the parts after the border width changed. */
    void updateParts();
}
