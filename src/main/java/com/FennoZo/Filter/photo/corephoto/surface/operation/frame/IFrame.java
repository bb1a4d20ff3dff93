/*
 * Operation type for frames, holding their thumbnail and texture folders.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.frame;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IFrame extends IOperation {
    public static final String THUMB_PATH="thumbs/frames/";
    public static final String TEXTURE_PATH= "textures/frames/";
}
