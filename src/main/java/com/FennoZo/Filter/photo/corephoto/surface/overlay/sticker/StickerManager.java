/*
 * Manager for image stickers, stored in an RGBA shared texture. addOverlay places a new sticker in
 * the free space and, if there is none, repacks the existing stickers once; if the sticker still
 * does not fit, it is dropped.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.manager.OverlayManager;

public class StickerManager extends OverlayManager {
    Context mContext;

    public StickerManager(int textureID, Context context) {
        super(textureID, context);
        this.mContext = context;
        // Stickers keep their colours and alpha.
        this.textureFormat = GLES20.GL_RGBA;
    }

    /**
     * Only a sticker that was placed and loaded is added to overlays. computeBound leaves rect
     * unchanged when it fails, so the same rect can be retried after reload.
     */
    public void addOverlay(String stickerPath) {
        StickerOverlay stickerOverlay = new StickerOverlay(stickerPath, this.displayWidth, this.displayHeight, this.textureId, this.textWidth, this.textHeight);
        Rect rect = stickerOverlay.createBitmap();
        if (rect != null) {
            if (computeBound(rect)) {
                stickerOverlay.load(this.textHandle, rect.left, rect.top);
                this.overlays.add(stickerOverlay);
            } else {
                reload();
                if (computeBound(rect)) {
                    stickerOverlay.load(this.textHandle, rect.left, rect.top);
                    this.overlays.add(stickerOverlay);
                }
            }
        }
    }
}
