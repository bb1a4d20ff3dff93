package com.FennoZo.Filter.birthdays.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.birthdays.adapter.RvOnItemClickListener;
import com.FennoZo.Filter.effect.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "ThumbSubImageViewHolder";
    private View v;
    private ImageView thumbImageView;
    private RvOnItemClickListener rvOnItemClickListener;

    public ThumbSubImageViewHolder(View itemView) {
        super(itemView);

        this.v = itemView;
        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);

    }

    public void setTag(String url) {
        // The tag goes on the whole item view, the same view the click listener is set on, so
        // onClick reads the URL from the view that was clicked.
        v.setTag(url);
    }


    public void setImage(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, thumbImageView);
    }

    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener) {
        v.setOnClickListener(this);
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener,int position) {
        v.setOnClickListener(this);
        this.rvOnItemClickListener = rvOnItemClickListener;
        // Calling onClick directly simulates a tap: the URL is tracked and passed to the listener
        // during the bind.
        this.onClick(v);
    }

    @Override
    public void onClick(View v) {

        String imgUrl = (String) v.getTag();
        try{
            // Example: a URL ending in "/small/cakes/a.png" yields "cakes", which is the text
            // between "small/" and the last slash. Any failure here, including a null tag or a URL
            // without that shape, is swallowed.
            Utils.trackEvent("BirthdayActivity", imgUrl.substring(imgUrl.lastIndexOf("small/")+6, imgUrl.lastIndexOf("/")));
        }catch (Exception e){

        }

         // Runs even when tracking threw, so the callback is not blocked by a URL that cannot be
         // tracked.
         rvOnItemClickListener.rvOnItemClick(imgUrl);
    }
}
