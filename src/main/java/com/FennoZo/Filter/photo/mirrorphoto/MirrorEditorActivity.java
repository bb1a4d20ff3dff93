/*
 * Photo editor of the mirror app: once the base onCreate has run, it reveals the random and change
 * action buttons, and createHelper installs MirrorEditorHelper, which supplies the mirror menu,
 * the mirror operations and the mirror-aware surface.
 */
package com.FennoZo.Filter.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.mirrorphoto.helper.MirrorEditorHelper;
import com.FennoZo.Filter.photo.photolib.PhotoEditorBaseActivity;

public class MirrorEditorActivity extends PhotoEditorBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout actionChange = (LinearLayout) findViewById(R.id.action_change);
        actionRandom.setVisibility(View.VISIBLE);
        actionChange.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHelper() {
        helper = new MirrorEditorHelper(this);
    }

}
