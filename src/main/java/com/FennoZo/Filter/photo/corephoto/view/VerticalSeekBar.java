/*
 * Declares only the three standard SeekBar constructors, each passing its context, attributes and
 * style straight to SeekBar, so it behaves as a plain SeekBar.
 */
package com.FennoZo.Filter.photo.corephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
