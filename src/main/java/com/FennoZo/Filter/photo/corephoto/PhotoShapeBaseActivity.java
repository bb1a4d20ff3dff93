/*
 * Reuses the editor screen with a PhotoShapeBaseHelper and shows the change and random buttons.
 */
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
        LinearLayout btnChange = findViewById(R.id.action_change);
        LinearLayout btnRandom = findViewById(R.id.action_random);
        // Shown after the base onCreate has set the layout; their clicks reach pickPhoto and
        // helper.randomOperations through the inherited onClick.
        btnChange.setVisibility(View.VISIBLE);
        btnRandom.setVisibility(View.VISIBLE);
    }
}
