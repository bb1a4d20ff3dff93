package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraBaseActivity;

// TODO skeleton: its area fills it in
public class CameraCollageHelper extends CameraBaseHelper {

    public CameraCollageHelper(CameraBaseActivity a) {
        super(a);
    }
}
