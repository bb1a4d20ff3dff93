/*
 * Builds the grid picker screen. onCreateView inflates the layout and, for each grid number, looks
 * up the drawable named grid_<n> and hands it to addItem, which appends a square ImageButton
 * tagged with that number. A click on any button goes to onClick, which passes the view to
 * MainActivity's onButtonGridItem. addItem is static and takes its own listener, so it does not
 * depend on this fragment.
 */
package com.FennoZo.Filter.grid;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.MainActivity;
import com.FennoZo.Filter.R;

/**
 * The grid picker: a thumbnail button for each simple grid (0..62) and fancy grid (256..319),
 * tagged with its number.
 */
public class GridFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        LinearLayout items = view.findViewById(R.id.linearLayoutGridItems);
        // After 62 the step jumps straight to 256, so 63..255 are skipped; the loop stops after
        // 319, giving 63 + 64 = 127 buttons.
        for (int n = 0; n < 320; n = n == 62 ? 256 : n + 1) {
            // Each number in the loop needs a matching drawable resource, for example grid_256.
            int thumbnail = getResources().getIdentifier("grid_" + n, "drawable", getActivity().getPackageName());
            addItem(items, ContextCompat.getDrawable(getActivity(), thumbnail), Integer.valueOf(n), this);
        }
        return view;
    }

    /** Adds a picker button to a row of the tool fragments. */
    public static void addItem(LinearLayout items, Drawable drawable, Object tag, View.OnClickListener listener) {
        ImageButton button = new ImageButton(items.getContext());
        button.setImageDrawable(drawable);
        button.setTag(tag);
        button.setOnClickListener(listener);
        // Width and height both come from grid_item_size, so every button is square.
        int size = items.getResources().getDimensionPixelSize(R.dimen.grid_item_size);
        items.addView(button, size, size);
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) getActivity()).onButtonGridItem(view);
    }
}
