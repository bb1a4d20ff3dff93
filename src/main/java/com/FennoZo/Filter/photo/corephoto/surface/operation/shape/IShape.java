/*
 * Shape operations type; texture and thumbnail paths share one folder prefix.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.shape;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation {

    String TEXTURE_PATH = "thumbs/shapes/";
    String THUMB_PATH = "thumbs/shapes/";
}
