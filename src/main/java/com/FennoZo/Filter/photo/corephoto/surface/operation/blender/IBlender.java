/*
 * Operation whose shader text depends on two switches, camera mode and half effect, with
 * thumbnails kept under thumbs/blenders/.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.blender;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation{
    String THUMB_PATH = IOperation.THUMB_PATH + "blenders/";

    void setCamera(boolean b);

    void setHalfEffect(boolean b);
}
