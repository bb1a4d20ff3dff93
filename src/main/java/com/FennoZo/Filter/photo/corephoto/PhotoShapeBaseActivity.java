package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The change and random actions are forced visible after the shared layout is built,
        // whatever state that layout gives them.
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout ll6 = (LinearLayout) findViewById(R.id.action_random);
        ll3.setVisibility(View.VISIBLE);
        ll6.setVisibility(View.VISIBLE);
    }
}
