/*
 * A selfie camera helper that adds nothing to its base; it only narrows the constructor to
 * CameraSelfieActivity.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import com.FennoZo.Filter.photo.corephoto.CameraSelfieActivity;

public class CameraSelfieHelper extends CameraSelfieBaseHelper {

    public CameraSelfieHelper(CameraSelfieActivity a) {
        super(a);
    }
}
