/*
 * Operation type for output resolutions, adding a ratio value.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.resolution;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation {
    public static final String THUMB_PATH="thumbs/resolutions/";

    public float getWHRatio();
}
