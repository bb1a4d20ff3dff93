/*
 * Callback pair reporting either a loaded Bitmap or a failed load.
 */
package com.FennoZo.Filter.myinterface;

import android.graphics.Bitmap;

public interface UrlToBitmapListener {

    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();

}
