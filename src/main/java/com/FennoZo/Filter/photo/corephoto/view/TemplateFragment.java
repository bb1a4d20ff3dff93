/*
 * Shows a grid of collage templates of one kind and opens the matching collage screen when one is
 * tapped. onCreateView reads "INTENT_TEMPLATE_TYPE" from the fragment arguments, loads grid
 * templates for 1 or curve templates for 2 into ops, and backs a GridView with an adapter that
 * draws each operation's thumbnail. onItemClick treats the tapped entry as an ILayout and asks the
 * hosting TemplateActivity which activity to start for it, passing an output file, the template
 * index and an empty file array.
 */
package com.FennoZo.Filter.photo.corephoto.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.TemplateActivity;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.TemplateGenerator;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;

import java.io.File;
import java.util.List;

public class TemplateFragment extends Fragment implements OnItemClickListener {

    /**
     * Template kind from the fragment arguments: 1 for grids, 2 for curves.
     */
    private int curType;

    /**
     * Templates for curType, in grid order; stays null for any other type, which the adapter shows
     * as an empty grid.
     */
    private List ops;

    @Override
    public void onCreate(Bundle savedInstantceState) {
        super.onCreate(savedInstantceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstantceState) {
        View rootView = inflater.inflate(R.layout.frag_template, container, false);

        // Devices with a low texture limit get fewer curve templates
        int key = CfManager.getInstantce().getPrefValue("PREF_MAX_NUM_OF_TEXTURE", 0);
        // A stored limit of 8 or less, or the unset default of 0, gives 4 curve templates; 16
        // gives 10.
        int maxSize = key <= 8 ? 4 : 10;
        // The fragment must be created with arguments; a missing key reads as 0 and leaves ops
        // null.
        curType = getArguments().getInt("INTENT_TEMPLATE_TYPE");
        switch (curType) {
            case 1:
                ops = TemplateGenerator.loadAllGrids();
                break;
            case 2:
                ops = TemplateGenerator.loadAllCurves(maxSize);
                break;
            default:
                break;
        }

        GridView gridView = (GridView) rootView.findViewById(R.id.ops_gv);
        gridView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return ops == null ? 0 : ops.size();
            }

            @Override
            public Object getItem(int position) {
                // Entries are read straight from ops, so getItem is not used here.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused and only gets its thumbnail replaced.
                if (convertView == null)
                    convertView = ((LayoutInflater) getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, null);

                IOperation op = (IOperation) ops.get(position);
                ((ImageView) convertView.findViewById(R.id.operation_iv)).setImageBitmap
                        (op.getThumb());

                return convertView;
            }

        });
        gridView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Every entry in ops is expected to implement ILayout, or this cast fails.
        ILayout opt = (ILayout) ops.get(position);
        Intent i = new Intent(getActivity(), ((TemplateActivity) getActivity())
                .getCollageActivity(opt));
        // The collage is written to a new timestamp-named JPEG in the app's root folder.
        i.putExtra("INTENT_FILE", new File(AppUtils.getInstantce()
                .getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
        i.putExtra("INTENT_TEMPLATE_INDEX", opt.getIndex());
        // One null slot per layout part, to be filled with the chosen photos.
        i.putExtra("INTENT_FILES", new File[opt.getPartCount()]);
        startActivity(i);
    }

}
