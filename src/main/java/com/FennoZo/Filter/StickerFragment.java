/*
 * Builds the sticker picker: one item per drawable in STICKERS, each tagged with its resource id,
 * and on a tap decodes that drawable and adds it to the collage as the new active sticker.
 * Creating the view copies the fetched sticker-list stamp into the seen stamp, which is the pair
 * that Utils.isNewStickerFound compares.
 */
package com.FennoZo.Filter;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.classes.StickerImageView;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.grid.GridFragment;

/**
 * The sticker picker: a tap on a sticker adds it to the collage. Showing it marks the stickers
 * seen, so the "new" badge goes.
 */
public class StickerFragment extends Fragment implements View.OnClickListener {

    static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on every creation of the view, before the items are built. Copying
        // "datetimeCollage" into "datetimeCollageSeen" makes the two equal, so the new-sticker
        // check reads false until a newer list is stored.
        Utils.saveValue(getActivity(), "datetimeCollageSeen", Utils.getValue(getActivity(), "datetimeCollage"));
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        LinearLayout items = view.findViewById(R.id.linearLayoutStickerItems);
        for (int sticker : STICKERS) {
            // The tag is the drawable id boxed as an Integer, and onClick casts it back, so the
            // two must stay the same type.
            GridFragment.addItem(items, ContextCompat.getDrawable(getActivity(), sticker), Integer.valueOf(sticker), this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each tap decodes the resource at full size. StickerImageView.add hides the other
        // stickers' handles and centres the new sticker on WorkSpace.layerStickers.
        StickerImageView.add(getActivity(), BitmapFactory.decodeResource(getResources(), (Integer) view.getTag()));
    }
}
