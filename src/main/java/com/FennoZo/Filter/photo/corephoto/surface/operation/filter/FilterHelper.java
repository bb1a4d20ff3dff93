/*
 * Turns a string-array resource into the list of filters shown for one mode, with a ReturnFilter
 * always placed first.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {
    private Context context;

    public FilterHelper(Context context){
        this.context=context;
    }

    /**
     * Each entry is split on commas into nine parts. For example, "1.2, 0.1, 1.0, 0.3, 0, 0, 0.05,
     * warm.png, Warm" gives contrast 1.2 and vignette 0.3. Fewer than nine parts throw
     * ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
     */
    public List getFilters(int modeId){
        List<IFilter> filters=new ArrayList<IFilter>();
        String[] filterDatas=context.getResources().getStringArray(modeId);
        // Added before the loop, so index 0 is the ReturnFilter even when the array is empty.
        filters.add(new ReturnFilter());
        for (String data:filterDatas){
            // contrast, brightness, saturation, vignette, redShift, greenShift, blueShift, thumb path, name
            String[] att=data.split(",");
            // Only the seven numbers are trimmed; a space after the comma stays at the start of
            // the path and the name.
            filters.add(new Filter(Float.parseFloat(att[0].trim()), Float.parseFloat(att[1].trim()),
                    Float.parseFloat(att[2].trim()), Float.parseFloat(att[3].trim()), Float.parseFloat(att[4].trim()),
                    Float.parseFloat(att[5].trim()), Float.parseFloat(att[6].trim()), att[7], att[8]));
        }
        return filters;
    }
}
