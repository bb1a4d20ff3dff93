/*
 * ViewHolder for a category thumbnail. setImage loads the URL with Glide, and setTag stores the
 * whole BirthdayImages object on the image view. When the image is tapped, onClick reads that
 * object back, logs an event and swaps the sub RecyclerView's adapter for a new
 * ThumbSubImageViewAdapter over the category's images. Both setTag and setImageClickListener must
 * run before a tap, because onClick depends on the tag and on mRvSubView.
 */
package com.FennoZo.Filter.birthdays.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.birthdays.adapter.RvOnItemClickListener;
import com.FennoZo.Filter.birthdays.adapter.ThumbSubImageViewAdapter;
import com.FennoZo.Filter.birthdays.model.images.BirthdayImages;
import com.FennoZo.Filter.effect.utils.Utils;
import com.bumptech.glide.Glide;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private ImageView thumbImageView;
    private RvOnItemClickListener rvOnItemClickListener;
    private Typeface typeLight;
    private RecyclerView mRvSubView;
    private TextView tvCategoryName;


    public ThumbImageViewHolder(View itemView) {
        super(itemView);
        // Context comes from the item view and is the one Glide loads with.
        context = itemView.getContext();
        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);

    }

    public void setText(String text) {
    }

    public void setImage(String imageUrl) {
        Log.d("img1234", "url :" + imageUrl);
        Glide.with(context).load(imageUrl).into(thumbImageView);
    }

    public void setImageClickListener(RecyclerView rvSubView, RvOnItemClickListener rvOnItemClickListener, int position) {
        // The listener is registered on the image view, so the v received in onClick is
        // thumbImageView, the view that setTag tagged.
        thumbImageView.setOnClickListener(this);
        this.mRvSubView = rvSubView;
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the tag set by setTag. A missing tag or a tag of another type fails
        // here.
        BirthdayImages birthdayImages = (BirthdayImages) v.getTag();
        Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_CATEGORY");

        mRvSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.getImages(),rvOnItemClickListener));

    }

    public void setTag(BirthdayImages birthdayImages) {
        thumbImageView.setTag(birthdayImages);
    }
}
