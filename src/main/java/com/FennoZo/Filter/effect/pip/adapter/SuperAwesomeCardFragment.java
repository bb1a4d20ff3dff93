/*
 * Shows one PIPCategory as a grid. newInstance packs a position and the category into the argument
 * bundle, and onCreate reads them back. onCreateView then inflates the grid layout and attaches a
 * CustomGridAdapter built from the host activity and that category.
 */
package com.FennoZo.Filter.effect.pip.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.pip.model.PIPCategory;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class SuperAwesomeCardFragment extends Fragment {

    private static final String PIP_CATEGORY = "pipCateogry";
    private static final String ARG_POSITION = "position";


    private PIPCategory pipCategory;
    private int position;
    private ImageSize imageSize;

    /**
     * Create the fragment through this method, because onCreate reads both values from the
     * arguments, and getArguments is null when none were set.
     */
    public static SuperAwesomeCardFragment newInstance(int position, PIPCategory pipCategory) {
        SuperAwesomeCardFragment fragment = new SuperAwesomeCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        // putSerializable needs PIPCategory and its PIPSubCategory items to implement
        // Serializable, which they do.
        args.putSerializable(PIP_CATEGORY, pipCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pipCategory = (PIPCategory) getArguments().getSerializable(PIP_CATEGORY);
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.grid_item_pip, container, false);

        GridView gridView = (GridView) v.findViewById(R.id.gridview);
        // A new adapter is built each time the view is created, and the fragment must be attached,
        // since the adapter's constructor uses the activity's window manager.
        CustomGridAdapter adapter = new CustomGridAdapter(getActivity(),pipCategory);
        gridView.setAdapter(adapter);


        return v;
    }

}
