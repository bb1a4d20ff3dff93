/*
 * Operation type for colour filters: asset folder prefixes plus a saturation setter.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.filter;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IFilter extends IOperation {
    public static final String THUMB_PATH = "thumbs/filters/";
    public static final String TEXTURE_PATH = "textures/filters/";
    void setSatValue(float sat);
}
