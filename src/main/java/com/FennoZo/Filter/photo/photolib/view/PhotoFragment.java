/*
 * Shows one image file as a full-bleed page and opens the editor for that file when tapped.
 * newInstance stores the File in the fragment arguments under INTENT_FILE. onCreateView inflates
 * the layout, fills the inherited photoIv and then calls the parent's updateImage.
 */
package com.FennoZo.Filter.photo.photolib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.photolib.Home2BaseActivity;

import java.io.File;

public class PhotoFragment extends com.FennoZo.Filter.photo.corephoto.view.PhotoFragment {
    private static final String LOG_TAG = "PhotoFragment";

    /**
     * Fragment arguments survive recreation by the system, unlike constructor parameters, so the
     * file travels in a Bundle.
     */
    public static Fragment newInstance(File file) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FILE", file);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo, container, false);
        photoIv = (ImageView) rootView.findViewById(R.id.photo_iv);
        // CENTER_CROP fills the whole view and trims any overflow rather than leaving empty bars.
        photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoIv.setOnClickListener(new View.OnClickListener() {
            // The host must be a Home2BaseActivity; any other host, or a detached fragment whose
            // getActivity returns null, fails on tap.
            public void onClick(View view) {
                ((Home2BaseActivity) getActivity()).goEditorActivity(file);
            }
        });
        updateImage();
        return rootView;
    }
}
