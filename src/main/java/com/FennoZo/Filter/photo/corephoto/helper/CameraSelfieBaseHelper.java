package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraSelfieBaseActivity;

/**
 * The camera helper on the selfie screen, which is a CameraBaseActivityHolder of its own.
 */
public class CameraSelfieBaseHelper extends CameraBaseHelper {

    public CameraSelfieBaseHelper(CameraSelfieBaseActivity a) {
        super(a);
    }
}
