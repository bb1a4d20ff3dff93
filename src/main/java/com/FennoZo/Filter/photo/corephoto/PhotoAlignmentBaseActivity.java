/*
 * Alignment editor screen on PhotoEditorBaseActivity that uses an AlignmentBaseHelper, shows the
 * change action, hides the random one and closes itself when a follow-up screen succeeds.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.AlignmentBaseHelper;

public class PhotoAlignmentBaseActivity extends PhotoEditorBaseActivity {
    /**
     * Request code for a follow-up screen; a RESULT_OK return under it finishes this activity too.
     */
    public static final int REQUEST_FURTURE_PROCESS = 99;

    @Override
    protected void createHelper() {
        helper = new AlignmentBaseHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here for every request code, so the base class
        // never sees them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FURTURE_PROCESS:
                    finish();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = findViewById(R.id.action_change);
        v.setVisibility(View.VISIBLE);

        View btn = findViewById(R.id.action_random);
        btn.setVisibility(View.GONE);

    }
}
