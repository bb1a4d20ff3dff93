/*
 * Two-level image picker. This adapter shows one Glide-loaded thumbnail per BirthdayImages
 * category and drives a second RecyclerView that it does not own. On construction, the second list
 * gets the first category's images. Tapping a category row replaces that list's adapter with a
 * fresh ThumbSubImageViewAdapter for the tapped category. The same RvOnItemClickListener is handed
 * to each sub-adapter, so image taps from any category reach one callback.
 */
package com.FennoZo.Filter.birthdays.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.birthdays.model.images.BirthdayImages;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewAdapter.MyViewHolder> {


    RecyclerView recyclerSubView;
    RvOnItemClickListener rvOnItemClickListener;
    ArrayList<BirthdayImages> birthdayImages;
    private Context context;

    /**
     * With a null or empty list, recyclerSubView keeps whatever adapter it already had, and no
     * sub-list is created.
     */
    public ThumbImageViewAdapter(Context context, ArrayList<BirthdayImages> birthdayImages, RecyclerView recyclerSubView,RvOnItemClickListener rvOnItemClickListener) {
        this.context = context;
        this.birthdayImages = birthdayImages;
        this.recyclerSubView = recyclerSubView;
        this.rvOnItemClickListener = rvOnItemClickListener;
        if(birthdayImages!=null && birthdayImages.size()>0) {
            recyclerSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.get(0).getImages(),rvOnItemClickListener));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The abm_activity_btn_sticker layout must contain a view with id thumbImageView, because
        // MyViewHolder looks it up and Glide loads into it.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.abm_activity_btn_sticker, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        BirthdayImages birthdayImage = birthdayImages.get(position);
        Log.d("img1234", "url :" + birthdayImage.getDefaultImage());
        Glide.with(context).load(birthdayImage.getDefaultImage()).into(holder.thumbImageView);

    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }

    /**
     * A non-static inner class, so its click handler can read the adapter's recyclerSubView,
     * birthdayImages and listener fields directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImageView;

        public MyViewHolder(View view) {
            super(view);
            thumbImageView = (ImageView) view.findViewById(R.id.thumbImageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so a recycled holder
                    // resolves to the category it currently shows.
                    int position = getAdapterPosition();
                    // Each tap builds a new sub-adapter with no automatic selection, so the second
                    // list starts over from its first item.
                    recyclerSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.get(position).getImages(),rvOnItemClickListener));
                }
            });

        }
    }

}
