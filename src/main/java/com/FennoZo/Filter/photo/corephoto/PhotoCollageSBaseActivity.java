/*
 * Collage editor screen that mirrors PhotoCollageBaseActivity but is driven by a
 * PhotoCollageSBaseHelper. The add action opens the multi-photo picker limited to the helper's
 * count of empty slots. The returned paths, or one edited file, are passed to the helper from
 * onActivityResult. Back lets the helper decide first, then confirms before discarding a collage
 * that still holds images.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageSBaseHelper;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;

import java.io.File;

/**
 * Base Activity for Photo collage module.
 */
public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity {

    /**
     * Request code for an edit screen that returns the edited File in the INTENT_FILE extra.
     */
    public static final int PHOTO_EDIT_REQUEST = 2001;
    /**
     * Request code for MultiPhotoPickerActivity, whose result lists the chosen paths under
     * INTENT_PATHS.
     */
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }


    /**
     * Public pass-through to the helper's dismissViewModal.
     */
    public void dismissViewModal() {
        helper.dismissViewModal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored; unmatched request codes fall through to the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_EDIT_REQUEST:
                    Bundle extras = data.getExtras();
                    File file = (File) extras.getSerializable("INTENT_FILE");
                    helper.changeOrAddImage(file);
                    break;
                case GALLERY_PIC_MULTIPLE_REQUEST:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    PhotoCollageSBaseHelper collageHelper = (PhotoCollageSBaseHelper) helper;
                    collageHelper.addImages(paths);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // A false return from the helper ends handling and keeps the activity; only true reaches
        // the confirmation step.
        if (!helper.onBackPressed()) return;
        // ask for saving
        PhotoCollageSBaseHelper collageHelper = (PhotoCollageSBaseHelper) helper;
        // A collage with images needs the positive dialog button, read from msg.arg1, before
        // finishing; an empty one closes immediately.
        if (!collageHelper.isEmpty()) {
            Message msg = Message.obtain(new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.arg1 != Dialog.BUTTON_POSITIVE) return;
                    finish();
                }
            });
            new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, msg).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.action_add) {
            PhotoCollageSBaseHelper collageHelper = (PhotoCollageSBaseHelper) helper;
            // The picker limit is the count of empty slots, e.g. 2 of 6 filled allows 4 picks; a
            // full grid only shows a toast.
            int numLeft = collageHelper.getNumOfEmptyOverlays();
            if (numLeft > 0) {
                pickMultiplePhotos(numLeft);
            } else {
                AppUtils.showToast(this, getString(R.string.str_all_grids_filled));
            }
        } else
            super.onClick(v);
    }

    /**
     * Starts the picker with the action string and max count extra; the result comes back under
     * GALLERY_PIC_MULTIPLE_REQUEST.
     */
    protected void pickMultiplePhotos(int maxNum) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the add action, whose clicks onClick routes to the picker.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);

    }
}
