/*
 * Manager for text overlays, stored in an alpha-only shared texture. Font files are listed from
 * the "fonts" asset folder once, at construction. addTextOverlay picks a font by a saved
 * preference index, renders the text and places it the same way stickers are placed, repacking
 * once when the texture is full.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.manager.OverlayManager;

import java.io.IOException;

public class TextManager extends OverlayManager {
    private static final String TAG = "TextManager";
    protected String[] fontNames;

    public TextManager(int textureID, Context context) {
        super(textureID, context);
        // Matches the ALPHA_8 bitmaps that TextOverlay creates.
        this.textureFormat = GLES20.GL_ALPHA;
        try {
            this.fontNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            this.fontNames = new String[0];
            e.printStackTrace();
        }
    }

    public void addTextOverlay(String text) {
        int fontPos = CfManager.getInstantce().getPrefValue("PREF_DEFAULT_FONT_INDEX", 0);
        // An index past the end of the font list adds no overlay.
        if (fontPos < this.fontNames.length) {
            String fontName = this.fontNames[fontPos];
            TextOverlay textOverlay = new TextOverlay(this.context, text, fontName, this.textureId, this.displayWidth, this.displayHeight, this.textWidth, this.textHeight);
            Rect rect = textOverlay.createBitmap();
            // If there is still no room after reload, the text overlay is dropped.
            if (rect != null) {
                if (computeBound(rect)) {
                    textOverlay.load(this.textHandle, rect.left, rect.top);
                    this.overlays.add(textOverlay);
                } else {
                    reload();
                    if (computeBound(rect)) {
                        textOverlay.load(this.textHandle, rect.left, rect.top);
                        this.overlays.add(textOverlay);
                    }
                }
            }
        }
    }
}
