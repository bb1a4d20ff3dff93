/*
 * Collage editor screen driven by a PhotoCollageBaseHelper that fills grid slots with images. The
 * add action asks the helper how many slots are empty and opens the multi-photo picker limited to
 * that count. The picked paths, or a single edited file, come back through onActivityResult and
 * are handed to the helper. Back first lets the helper decide, then asks for confirmation before
 * leaving a collage that still holds images.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;

import java.io.File;

/**
 * Base Activity for Photo collage module.
 */
public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

    /**
     * Request code for an edit screen whose result carries the edited File in the INTENT_FILE
     * extra.
     */
    public static final int PHOTO_EDIT_REQUEST = 2001;
    /**
     * Request code for MultiPhotoPickerActivity; its result carries the chosen paths in the
     * INTENT_PATHS extra.
     */
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }


    /**
     * Public pass-through to the helper's dismissViewModal.
     */
    public void dismissViewModal() {
        helper.dismissViewModal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; request codes other than the two below go to the
        // base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_EDIT_REQUEST:
                    Bundle extras = data.getExtras();
                    File file = (File) extras.getSerializable("INTENT_FILE");
                    helper.changeOrAddImage(file);
                    break;
                case GALLERY_PIC_MULTIPLE_REQUEST:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    PhotoCollageBaseHelper collageHelper = (PhotoCollageBaseHelper) helper;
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
        // When the helper returns false, handling stops here and the activity stays open; only
        // true goes on to the exit logic below.
        if (!helper.onBackPressed()) return;
        // ask for saving
        PhotoCollageBaseHelper collageHelper = (PhotoCollageBaseHelper) helper;
        // Leaving a non-empty collage needs the dialog's positive button, reported in msg.arg1; an
        // empty collage finishes at once.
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
            PhotoCollageBaseHelper collageHelper = (PhotoCollageBaseHelper) helper;
            // The picker limit equals the free slots, e.g. a 4-slot grid with 1 filled allows 3
            // picks; with no free slot only a toast is shown.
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
     * The picker is started with the action string and the max count as an extra; its result
     * arrives under GALLERY_PIC_MULTIPLE_REQUEST.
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
        // Makes the add action visible; its clicks are handled in onClick.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);

    }
}
