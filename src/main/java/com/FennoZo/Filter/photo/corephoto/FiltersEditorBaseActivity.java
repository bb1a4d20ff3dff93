/*
 * Photo editor variant that supplies a FiltersEditorHelper and, once the base onCreate has built
 * the layout, hides the change action and shows the random action.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends PhotoEditorBaseActivity {


    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
