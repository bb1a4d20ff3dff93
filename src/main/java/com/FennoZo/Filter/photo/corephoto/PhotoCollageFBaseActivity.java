/*
 * Collage editor variant using a PhotoCollageFBaseHelper; it shows the add action and answers it
 * with the base editor's pickPhoto instead of the multi-photo picker, leaving every other click to
 * the base class.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.collage.PhotoCollageFBaseHelper;

/**
 * Base Activity for Photo collage module.
 */
public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.action_add) {
            pickPhoto();
        } else
            super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
