/*
 * Adjustment editor screen built on PhotoEditorBaseActivity: createHelper supplies a
 * PhotoAdjustBaseHelper, onCreate shows the reset action and hides the change and random ones, and
 * a reset click calls the helper's resetParams while other clicks go to the base class.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoAdjustBaseHelper(this);
    }

    @Override
    public void onClick(View view) {
        // Any exception from the cast, the reset or the base handler is swallowed, so a failed
        // click leaves the screen as it was.
        try {
            int viewId = view.getId();
            if (viewId == R.id.action_reset) {
                PhotoAdjustBaseHelper adjustHelper = (PhotoAdjustBaseHelper) helper;
                adjustHelper.resetParams();
            } else
                super.onClick(view);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout btnRandom = findViewById(R.id.action_random);
        final LinearLayout btnReset = findViewById(R.id.action_reset);
        final LinearLayout btnChange = findViewById(R.id.action_change);

        btnReset.setVisibility(View.VISIBLE);
        btnChange.setVisibility(View.GONE);
        btnRandom.setVisibility(View.GONE);

    }
}
