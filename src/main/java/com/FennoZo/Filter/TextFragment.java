/*
 * Shows a text field; when OK is pressed, the trimmed text becomes a new text sticker on the
 * collage and the screen returns to the main page.
 */
package com.FennoZo.Filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.classes.StickerImageView;

/**
 * Text entry: OK puts the typed text on the collage as a text sticker.
 */
public class TextFragment extends Fragment {

    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        editText = view.findViewById(R.id.editTextText);
        return view;
    }

    /**
     * editText is only set once onCreateView has run, so this must not be called before the view
     * exists.
     */
    public void onOkButton(View view) {
        String text = editText.getText().toString().trim();
        // Blank or whitespace-only input adds nothing but still returns to the main page.
        // Otherwise the sticker is created with a null bitmap and then gets its text bitmap from
        // setText.
        if (text.length() > 0) {
            StickerImageView.add(getActivity(), null).setText(text);
        }
        ((MainActivity) getActivity()).gotoMainPage();
    }
}
