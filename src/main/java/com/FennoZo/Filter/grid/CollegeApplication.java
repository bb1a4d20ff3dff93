package com.FennoZo.Filter.grid;

import com.FennoZo.Filter.photo.photolib.CorePhotoApp;

/**
 * The one Application of the app: the photo part's, plus the collage screen's flag.
 */
public class CollegeApplication extends CorePhotoApp {
    /** True skips the interstitial after a collage is saved. */
    public static boolean isStatusFlag;
}
