/*
 * Callback interface for a GL surface view, covering surface creation and resize, overlay
 * selection, movement and removal, view and image readiness, and completion of image loading.
 */
package com.FennoZo.Filter.photo.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;

public interface GLSVListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onOverlayRemoved(Overlay selectedOverlay);

    void onOverlaySelect(Overlay selectedOverlay);

    void onViewReady();

    void onImageReady(Bitmap bitmap);

    void onImagesLoaded();

    void onOverlayMove(Overlay overlay);

}
