package com.FennoZo.Filter.effect.pip;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;
import com.FennoZo.Filter.photo.corephoto.helper.CameraBaseHelper;

// TODO skeleton: its area fills it in
public class CameraPIPHelper extends CameraBaseHelper {

    public CameraPIPHelper(CameraBaseActivity a) {
        super(a);
    }
}
