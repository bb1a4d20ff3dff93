package com.FennoZo.Filter.photo.corephoto.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * One photo of a pager, read from the file in its "INTENT_FILE" argument.
 */
public class PhotoFragment extends Fragment {
	protected ImageView photoIv;
	protected File file;

	public static Fragment newInstance(File file) {
		PhotoFragment fragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("INTENT_FILE", file);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		file = (File) getArguments().getSerializable("INTENT_FILE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo, container, false);
		photoIv = (ImageView) view.findViewById(R.id.photo_iv);
		updateImage();
		return view;
	}

	/** Reads the file again, past every cache: an editor may have rewritten it in place. */
	public void updateImage() {
		if (photoIv == null) return;
		Glide.with(this).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoIv);
	}
}
