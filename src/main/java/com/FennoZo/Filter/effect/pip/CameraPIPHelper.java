package com.FennoZo.Filter.effect.pip;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.helper.CameraBlenderHelper;

/**
 * The blender camera of the PIP screen.
 */
public class CameraPIPHelper extends CameraBlenderHelper {

    public CameraPIPHelper(CameraBaseActivity activity) {
        super(activity);
    }
}
