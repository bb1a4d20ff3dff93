/*
 * Home screen of the mirror app: the camera action opens MirrorCameraActivity for a result under
 * CAMERA_PIC_REQUEST, and a chosen file goes to MirrorEditorActivity when curEditorType is the
 * default editor type.
 */
package com.FennoZo.Filter.photo.mirrorphoto;

import android.content.Intent;

import com.FennoZo.Filter.photo.corephoto.HomeBaseActivity;

import java.io.File;

public class MainActivity extends HomeBaseActivity {

    @Override
    protected void goCamera() {
        Intent i = new Intent(MainActivity.this, MirrorCameraActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goEditorActivity(File inputFile) {
        switch (curEditorType) {
            case EDITOR_TYPE_DEFAULT:
                goEditorActivity(inputFile, MirrorEditorActivity.class);
                break;
            default:
                // Any other editor type keeps the base class's handling.
                super.goEditorActivity(inputFile);
                break;
        }
    }
}
