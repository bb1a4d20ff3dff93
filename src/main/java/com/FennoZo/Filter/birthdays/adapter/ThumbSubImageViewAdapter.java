/*
 * Lists image URL strings. Each bind puts the URL on the holder as a tag, loads the image and
 * attaches the shared click listener. If a start position was given, the first bind of that row
 * fires the holder's click handler at once, so the listener gets that URL as if the row had been
 * tapped.
 */
package com.FennoZo.Filter.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.birthdays.viewholder.ThumbSubImageViewHolder;

import java.util.ArrayList;

public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {
    RvOnItemClickListener rvOnItemClickListener;
    ArrayList<String> birthdayImages;
    /**
     * -1 means no automatic selection. Otherwise the bind of that position simulates a tap on it.
     */
    int mPosition = -1;

    public ThumbSubImageViewAdapter(ArrayList<String> birthdayImages,RvOnItemClickListener rvOnItemClickListener){
     this.birthdayImages = birthdayImages;
     this.rvOnItemClickListener = rvOnItemClickListener;
    }

    /**
     * Example: with position 2, the listener receives the URL of row 2 when that row first binds.
     * A position outside the list never matches, so nothing fires.
     */
    public ThumbSubImageViewAdapter(ArrayList<String> birthdayImages,RvOnItemClickListener rvOnItemClickListener,int position){
        this.birthdayImages = birthdayImages;
        this.rvOnItemClickListener = rvOnItemClickListener;
        this.mPosition = position;
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        return new ThumbSubImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder holder, int position) {
        if(position == mPosition){
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            // The 0 only selects the holder overload that calls onClick right away. That overload
            // does not read the number.
            holder.setImageClickListener(rvOnItemClickListener,0);
            // Resetting makes the automatic selection happen once, so rebinding the row after
            // scrolling does not fire the listener again.
            mPosition = -1;
        }else {
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            holder.setImageClickListener(rvOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }
}
