package com.FennoZo.Filter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.FennoZo.Filter.classes.GridImagesView;
import com.FennoZo.Filter.classes.StickerImageView;

/**
 * The state of the collage screen, shared by MainActivity, the work layer and the tool fragments.
 * Cell i of the current grid shows imageBitmaps[i]; a negative style number means none.
 */
public final class WorkSpace {
    /** The most cells a grid has (fancy grid 319). */
    public static final int MAX_CELLS = 16;

    public static int _gridNumber;
    public static GridImagesView workLayer;
    public static RelativeLayout layerStickers;
    public static int width, height;
    public static int cornerRadius;
    public static int bgColorNum;
    public static int bgImageNum = -1;
    public static int borderImageNum = -1;
    public static Fragment currentView;
    public static StickerImageView currentStickerImageView;
    public static Uri[] imageUris = new Uri[MAX_CELLS];
    public static Bitmap[] imageBitmaps = new Bitmap[MAX_CELLS];
    public static boolean isKeyBoard;
    public static int screenWidth, screenHeight;
    public static int maxWorkWidhtHeight;
    public static Bitmap bitmapAddImage;
    public static MainActivity mainActivity;

    /** Hides the handles of every sticker. */
    public static void resetAllStickerActive() {
        for (int i = 0; layerStickers != null && i < layerStickers.getChildCount(); i++) {
            ((StickerImageView) layerStickers.getChildAt(i)).setActive(false);
        }
    }

    public static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
