package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;

// TODO skeleton: its area fills it in
public class CameraCollageSHelper extends CameraBaseHelper {

    public CameraCollageSHelper(CameraBaseActivity a) {
        super(a);
    }
}
