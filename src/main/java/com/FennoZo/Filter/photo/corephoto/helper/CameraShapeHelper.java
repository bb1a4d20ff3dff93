package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;

// TODO skeleton: its area fills it in
public class CameraShapeHelper extends CameraBaseHelper {

    public CameraShapeHelper(CameraBaseActivity a) {
        super(a);
    }
}
