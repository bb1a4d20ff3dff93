/*
 * Builds the collage style panel and writes each choice into both the WorkSpace statics and
 * WorkSpace.workLayer, so the shared state and the drawn collage stay in step. The seek bar sets
 * the cell corner radius. One row holds, in order, the background colours, the background images,
 * a no-border item and the border images. Each item is tagged with a {kind, index} pair that
 * onClick reads back to pick the setter.
 */
package com.FennoZo.Filter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.classes.GridImagesView;
import com.FennoZo.Filter.grid.GridFragment;

/**
 * Collage style: the corner radius, then a row of background colours, background images and
 * borders (the first border button takes the border off).
 */
public class StyleFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * These are the first element of each item's tag. The second element is an index into the
     * matching GridImagesView array, or -1 for no border.
     */
    private static final int COLOR = 0, IMAGE = 1, BORDER = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style, container, false);
        SeekBar seekBar = view.findViewById(R.id.seekBarStyleCorner);
        // The saved radius is set before the listener is attached, so restoring it does not call
        // onProgressChanged.
        seekBar.setProgress(WorkSpace.cornerRadius);
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayout items = view.findViewById(R.id.linearLayoutStyleItems);
        for (int i = 0; i < GridImagesView.BG_COLORS.length; i++) {
            GridFragment.addItem(items, new ColorDrawable(GridImagesView.BG_COLORS[i]), new int[]{COLOR, i}, this);
        }
        for (int i = 0; i < GridImagesView.BG_IMAGES.length; i++) {
            GridFragment.addItem(items, ContextCompat.getDrawable(getActivity(), GridImagesView.BG_IMAGES[i]), new int[]{IMAGE, i}, this);
        }
        // Index -1 reaches setCustomBorderId, which treats any negative index as no border.
        GridFragment.addItem(items, ContextCompat.getDrawable(getActivity(), R.drawable.grid_border_none), new int[]{BORDER, -1}, this);
        for (int i = 0; i < GridImagesView.BORDER_IMAGES.length; i++) {
            GridFragment.addItem(items, ContextCompat.getDrawable(getActivity(), GridImagesView.BORDER_IMAGES[i]), new int[]{BORDER, i}, this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int[] item = (int[]) view.getTag();
        if (item[0] == COLOR) {
            WorkSpace.bgColorNum = item[1];
            WorkSpace.workLayer.setCustomBackgroundColorId(item[1]);
        } else if (item[0] == IMAGE) {
            // Picking an image sets the stored colour number to -1, which marks that no colour is
            // chosen.
            WorkSpace.bgColorNum = -1;
            WorkSpace.bgImageNum = item[1];
            WorkSpace.workLayer.setCustomBackgroundImageId(item[1]);
        } else {
            WorkSpace.borderImageNum = item[1];
            WorkSpace.workLayer.setCustomBorderId(item[1]);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and programmatic changes alike, because fromUser is not
        // checked. The progress value goes straight to addRoundRect as the corner radius in view
        // pixels.
        WorkSpace.cornerRadius = progress;
        WorkSpace.workLayer.setCornerRadious(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
