package com.FennoZo.Filter.photo.corephoto.surface.operation.effect;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

/**
 * A colour treatment. Its header defines vec3 effect(vec3), which mirrors and blenders call too;
 * its content applies it to texel, unless only the header is wanted.
 */
public interface IEffect extends IOperation {
    void setIndex(int index);

    void setHeaderOnly(boolean headerOnly);
}
