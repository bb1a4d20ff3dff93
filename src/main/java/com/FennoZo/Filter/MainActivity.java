/*
 * Runs a photo-collage editor: a square work area holds a grid view whose class depends on a grid
 * number, a sticker layer sits on top, and panel fragments (grid, style, text, sticker) are
 * swapped into a container above the bottom bar. State shared with the fragments and grid views
 * lives in static WorkSpace fields; WorkSpace.currentView non-null means a panel is open, most
 * buttons do nothing then, and gotoMainPage clears it. onCreate sizes the work area and builds
 * grid 0, and onStart binds the container, bottom bar and popup views that the button handlers
 * use. Picked images come back through request codes that carry the cell index. Saving renders the
 * grid to a JPEG on external storage, registers it in MediaStore and offers to share it; banner,
 * interstitial and rewarded ads are loaded around these actions.
 */
package com.FennoZo.Filter;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.FennoZo.Filter.classes.GridImagesView;
import com.FennoZo.Filter.classes.GridImagesViewFancy;
import com.FennoZo.Filter.classes.GridImagesViewSimple;
import com.FennoZo.Filter.classes.StickerImageView;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.grid.CollegeApplication;
import com.FennoZo.Filter.grid.GridFragment;
import com.FennoZo.Filter.util.AppRater;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The grid views report back through OnGridImagesViewListener; onSelectedSticker is overridden
 * here with an empty body.
 */
public class MainActivity extends AppCompatActivity
        implements GridImagesView.OnGridImagesViewListener {

    private static final String TAG = "MainActivity";
    public static final String STICKERS_ZIP = "stickers.zip";
    /**
     * Request codes carry the cell index as an offset: picking an image for cell 3 uses 4096 + 3 =
     * 4099, and onActivityResult subtracts 4096 to get 3 back.
     */
    private static final int SELECT_PICTURE = 4096;
    /**
     * Results at or above this value are checked first in onActivityResult, so pick codes are read
     * as picks only while the cell index stays below 4096.
     */
    private static final int EDIT_AVIARY_PICTURE = 8192;
    /**
     * Set from the app_name resource in onCreate and stays empty until then.
     */
    private static String APPLICATION_NAME = "";
    /**
     * Set in onCreate to the external storage root plus "/" plus the app name; onButtonSave writes
     * into it and shows it in the toast.
     */
    private static String IMAGE_SAVE_PATH = "";
    /**
     * Target table for the MediaStore insert in addImageAsApplication, assigned in the static
     * block below.
     */
    private static final Uri IMAGE_URI;
    RelativeLayout relativeLayoutMainTop;
    RelativeLayout relativeLayoutMainTopButtons;
    ImageButton imageButtonMainTopSave;
    ImageButton imageButtonMainTopRandom;
    LinearLayout linearLayoutMainBottom;
    TextView textViewMainTopAlert;
    LinearLayout linearLayoutMenuPad;
    LinearLayout linearLayoutMain;
    FrameLayout fragment_continer;
    /**
     * Square target size, screen width on both sides, for the ImageLoader decodes in
     * onActivityResult and showFrame.
     */
    ImageSize imageSize;
    /**
     * Frame image from the "fullImagePath" intent extra; empty means no frame, and applyGridNumber
     * calls showFrame only when it is non-empty.
     */
    String frameImagePath = "";
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Only ever set to false here, in onStop, when no foreground process of this package is found.
     */
    private static boolean isActive;
    /**
     * Set in onCreate; onOptionsItemSelected uses it as the context for a toast.
     */
    public static MainActivity instance;
    public int previouseSelectedGridNumber;
    //toolbar
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * Shown after a save and after some activity results; Utils.initAds sets it up in onCreate.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Backs the bottom "ads" button; preloaded in onCreate and loaded again after each press.
     */
    InterstitialAd mInterstitialAd2;
    /**
     * Shown before the sticker panel opens; reloaded when the video closes.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Screen width in pixels, set in onCreate, with 640 kept when the display reports 0.
     */
    private int width = 640;
    public int IMAGE_MAX_SIZE = 921600;

    static {
        // External images collection, so the saved collage shows up in the shared gallery.
        IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Writes the image to directory under the name fileName and registers it in MediaStore. A
     * non-null bitmap is saved as JPEG at quality 75; otherwise data is written as is. Returns
     * null if any step throws.
     */
    private Uri addImageAsApplication(ContentResolver contentresolver, String title, long dateTaken, String directory, String fileName, Bitmap bitmap, byte[] data) {

        FileOutputStream fileoutputstream;
        ContentValues contentvalues;
        // Absolute path stored in the _data column so the MediaStore row points at the written
        // file.
        String path = directory + "/" + fileName;
        fileoutputstream = null;
        File file;
        try {
            // mkdirs creates missing parents too, so a save path several levels deep needs no
            // other setup.
            file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file1 = new File(directory, fileName);
            // createNewFile returns false when the file already exists; then nothing is written
            // and the row is still inserted for the existing file, so a second save in the same
            // second keeps the first image.
            if (file1.createNewFile()) {
                fileoutputstream = new FileOutputStream(file1);
                if (bitmap == null) {
                    fileoutputstream.write(data);
                } else {
                    // Quality 75 on a 0–100 scale; the data array is ignored whenever a bitmap is
                    // given.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileoutputstream);
                }
            }
            // The stream is closed before the insert so the file is complete when MediaStore reads
            // it; a failing close is ignored.
            if (fileoutputstream != null) {

                try {
                    fileoutputstream.close();
                } catch (Throwable throwable) {
                }
            }
            // 7 is only an initial capacity; five columns are put.
            contentvalues = new ContentValues(7);
            contentvalues.put("title", title);
            contentvalues.put("_display_name", fileName);
            contentvalues.put("datetaken", Long.valueOf(dateTaken));
            // The type is image/jpeg in both branches, including when raw bytes are written.
            contentvalues.put("mime_type", "image/jpeg");
            contentvalues.put("_data", path);
            // insert returns the new row's content Uri, or null when the provider refuses the row.
            return contentresolver.insert(IMAGE_URI, contentvalues);
        } catch (Exception e) {
            // Any exception, from file creation through the insert, ends here: the stream is
            // closed if it was opened and the caller gets null.
            if (fileoutputstream != null) {
                try {
                    fileoutputstream.close();
                } catch (Throwable throwable) {
                }
            }
            return null;
        }
    }

    /**
     * Grid numbers 0–62 select GridImagesViewSimple and 256–319 select GridImagesViewFancy. A
     * number in the same range as the current layer only calls setGridNumber; a jump across
     * ranges, or the first call, replaces the whole layer and keeps the sticker layer. Example: a
     * simple layer with grid 260 requested gives 260 >= 256 with no fancy layer, so a new fancy
     * layer is built and receives setGridNumber(260).
     */
    void applyGridNumber(int gridNumber) {

        WorkSpace._gridNumber = gridNumber;
        RelativeLayout relativelayout = findViewById(R.id.relativeLayoutMainWork);
        if ((WorkSpace.workLayer == null) || (WorkSpace._gridNumber >= 256) && !(WorkSpace.workLayer instanceof GridImagesViewFancy) || (WorkSpace._gridNumber < 256) && !(WorkSpace.workLayer instanceof GridImagesViewSimple)) {
            if (WorkSpace.workLayer != null) {
                // A View can have only one parent and addView throws IllegalStateException
                // otherwise, so the sticker layer must leave the old layer before it is added to
                // the new one further down.
                if (WorkSpace.layerStickers != null) {
                    WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
                }
                relativelayout.removeView(WorkSpace.workLayer);
            }
            if (WorkSpace._gridNumber >= 256) {
                // Fancy numbers are 256 plus an index below 64; 320 gives 320 - 256 = 64 and
                // throws.
                if (WorkSpace._gridNumber - 256 >= 64) {
                    throw new AssertionError();
                }
                WorkSpace.workLayer = new GridImagesViewFancy(this);
            } else {
                // Simple numbers must be below 63; onButtonRandom produces 0–62 with % 63.
                if (WorkSpace._gridNumber >= 63) {
                    throw new AssertionError();
                }
                WorkSpace.workLayer = new GridImagesViewSimple(this);
            }
            // WorkSpace.width and height are the square side computed in onCreate, so onCreate has
            // to run before this method.
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            // Centres the square work area.
            layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workLayer.setLayoutParams(layoutparams);
            relativelayout.addView(WorkSpace.workLayer);
            WorkSpace.workLayer.setGridNumber(WorkSpace._gridNumber);
            // The new layer starts unstyled, so corner radius, background and border are copied
            // from WorkSpace; a colour index >= 0 wins over a background image, and a negative one
            // means none is set.
            WorkSpace.workLayer.setCornerRadious(WorkSpace.cornerRadius);
            if (WorkSpace.bgColorNum >= 0) {
                WorkSpace.workLayer.setCustomBackgroundColorId(WorkSpace.bgColorNum);
            } else if (WorkSpace.bgImageNum >= 0) {
                WorkSpace.workLayer.setCustomBackgroundImageId(WorkSpace.bgImageNum);
            }
            WorkSpace.workLayer.setCustomBorderId(WorkSpace.borderImageNum);
            // On the very first call layerStickers is still null (onCreate clears it), so
            // attaching is left to the block below.
            if (WorkSpace.layerStickers != null) {
                WorkSpace.workLayer.addView(WorkSpace.layerStickers);
            }
        } else {
            WorkSpace.workLayer.setGridNumber(WorkSpace._gridNumber);
        }
        // Created once and kept across later layer rebuilds, so the stickers survive grid changes.
        if (WorkSpace.layerStickers == null) {
            WorkSpace.layerStickers = new RelativeLayout(this);
            android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            layoutparams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.layerStickers.setLayoutParams(layoutparams1);
            WorkSpace.workLayer.addView(WorkSpace.layerStickers);
        }
        // bringToFront moves the sticker layer to the end of the work layer's children, so it
        // draws above the cells.
        WorkSpace.layerStickers.bringToFront();
        // The frame bitmap is loaded again on every grid change, including ones that only changed
        // the grid number.
        if (!frameImagePath.equals(""))
            showFrame();
    }

    /**
     * Looks up the file path in the DATA column of the given content Uri. With no rows,
     * moveToFirst returns false and getString throws; managedQuery ties the cursor's lifetime to
     * this activity.
     */
    public String getPath(Uri uri) {

        String projection[] = new String[1];
        projection[0] = MediaStore.Images.Media.DATA;
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column);
    }

    /**
     * Closes whatever panel is open and shows the main screen again; every step sits in one try,
     * so a failure is only logged and the rest is skipped.
     */
    public void gotoMainPage() {

        try {
            WorkSpace.resetAllStickerActive();
            if (WorkSpace.currentView != null) {
                // Removing the fragment explicitly covers panels that were not added to the back
                // stack; only the grid panel opened by onButtonGrid is popped by the next call.
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentView).commit();
            }
            WorkSpace.currentView = null;
            getSupportFragmentManager().popBackStack();
            // Running the transactions now empties the container before its views are removed and
            // hidden.
            getSupportFragmentManager().executePendingTransactions();
            fragment_continer.removeAllViews();
            fragment_continer.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.VISIBLE);
            linearLayoutMenuPad.setVisibility(View.GONE);
            // With currentView now null, onCreateOptionsMenu inflates the main menu again.
            invalidateOptionsMenu();
        } catch (Exception exception) {
            Utils.printLogException(exception);
        }
    }

    /**
     * True when the running-process list has this package's process at IMPORTANCE_FOREGROUND; a
     * null list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {

        ActivityManager activitymanager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        boolean flag = false;
        List<android.app.ActivityManager.RunningAppProcessInfo> list = activitymanager.getRunningAppProcesses();
        if (list == null) {
            flag = false;
        } else {


            for (android.app.ActivityManager.RunningAppProcessInfo runningappprocessinfo : list) {

                if (runningappprocessinfo.processName.equals(packageName) && runningappprocessinfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    flag = true;
                    break;
                }
            }


        }
        return flag;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Ranges are tested from the highest base down: codes from 8192 are edit results,
            // codes 4096–8191 are picks. Example: 4098 gives cell 2.
            if (requestCode >= EDIT_AVIARY_PICTURE) {

                Uri uri = intent.getData();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Decodes the returned image synchronously at imageSize, then places it in
                    // cell requestCode - 8192. An edit result with no extras falls out of this
                    // block and reaches the interstitial below.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + Utils.getPath(this, uri), imageSize);
                    WorkSpace.workLayer.setImageBitmap(bitmap, requestCode - EDIT_AVIARY_PICTURE);
                    return;
                }

            } else if (requestCode >= SELECT_PICTURE) {

                int index = requestCode - SELECT_PICTURE;
                Uri imagePath = intent.getData();
                // A picker that returns no Uri, or a work layer that does not exist yet, leads to
                // the error toast.
                if (imagePath != null && WorkSpace.workLayer != null) {

                    // Glide decodes in the background; the cell gets its bitmap later in
                    // onResourceReady, while the Uri is recorded at once.
                    Glide.with(this)
                            .asBitmap()
                            .load(imagePath)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    WorkSpace.workLayer.setImageBitmap(resource, index);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                    // Keeps the source Uri of each cell alongside its bitmap; onPopupDelete clears
                    // both.
                    WorkSpace.imageUris[index] = imagePath;
                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();

                }
                return;
            }

            // Reached by OK results below 4096 and by edit results without extras.
            Utils.displayFullScreenAds(mInterstitialAd);
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // An open panel is closed first; only on the main screen does back send the task to
            // the background.
            if (WorkSpace.currentView != null) {
                gotoMainPage();
                return;
            } else {
                moveTaskToBack(false);
                super.onBackPressed();
                return;
            }

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Only from the main screen. The grid panel is the only one added to the back stack, so the
     * back-stack pop in gotoMainPage applies to it.
     */
    public void onButtonGrid(View view) {

        if (WorkSpace.currentView == null) {
            try {
                linearLayoutMenuPad.setVisibility(View.GONE);
                linearLayoutMainBottom.setVisibility(View.INVISIBLE);
                fragment_continer.setVisibility(View.VISIBLE);
                GridFragment fragment = new GridFragment();
                // commitAllowingStateLoss does not throw when the activity state is already saved;
                // the transaction can be lost then.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).addToBackStack("").commitAllowingStateLoss();
                WorkSpace.currentView = fragment;
                // Runs the replace at once, so the fragment is in place before the sticker reset
                // and the menu rebuild.
                getSupportFragmentManager().executePendingTransactions();
                WorkSpace.resetAllStickerActive();
                invalidateOptionsMenu();
            } catch (Exception exception) {
                Utils.printLogException(exception);
            }
            return;
        } else {
            return;
        }
    }

    /**
     * Applies the chosen layout and returns to the main screen.
     */
    public void onButtonGridItem(int i) {

        applyGridNumber(i);
        gotoMainPage();
    }

    public void onButtonGridItem(View view) {

        // The button's tag must hold an Integer grid number.
        applyGridNumber(((Integer) view.getTag()).intValue());
        gotoMainPage();
    }

    public void onButtonHelp(View view) {

        // The help overlay opens only from the main screen; while it is visible
        // onCreateOptionsMenu leaves the menu empty.
        if (WorkSpace.currentView == null) {
            linearLayoutMenuPad.setVisibility(View.GONE);
            RelativeLayout relativelayout = findViewById(R.id.relativeLayoutHelp);
            relativelayout.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }
    }

    public void onButtonHelpClose(View view) {

        RelativeLayout relativelayout = findViewById(R.id.relativeLayoutHelp);
        relativelayout.setVisibility(View.GONE);
        // Rebuilds the menu now that the help overlay is hidden.
        invalidateOptionsMenu();
    }

    public void onButtonRandom(View view) {

        if (WorkSpace.currentView == null) {
            // Half the time simple, half fancy. (int)(random * 100000) is 0–99999, so % 63 gives
            // 0–62 and 256 + % 64 gives 256–319, both inside the ranges applyGridNumber accepts.
            // Example: 0.01234 gives 1234, and 1234 % 63 = 37.
            if (Math.random() < 0.5D) {
                applyGridNumber((int) (Math.random() * 100000D) % 63);
            } else {
                applyGridNumber(256 + (int) (Math.random() * 100000D) % 64);
            }
            linearLayoutMenuPad.setVisibility(View.GONE);
        }
    }

    public void onButtonRotate(View view) {

        // setPackage limits the service intent to this app's own package; implicit service intents
        // are rejected on Android 5.0 and later.
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * File.delete removes a directory only when it is empty, so Temp's files go first.
     */
    public void deleteAllTempFiles() {

        try {
            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            File[] temps = dir.listFiles();
            // listFiles returns null when Temp does not exist or is not a directory, which the
            // loop guard handles; only direct children are deleted.
            for (int i = 0; temps != null && i < temps.length; i++) {
                temps[i].delete();
            }

            if (dir.delete()) {
                Log.i(TAG, "deleteAllTempFiles: Deleted");
            } else
                Log.i(TAG, "deleteAllTempFiles: Not Deleted");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public void onButtonSave(View view) {

        try {
            // Temp is emptied on every save press, even when an open panel stops the save right
            // after.
            deleteAllTempFiles();
            if (WorkSpace.currentView != null) {
                return;
            }

            linearLayoutMenuPad.setVisibility(View.GONE);
            // Sticker selection is cleared before the grid is rendered into a bitmap.
            WorkSpace.resetAllStickerActive();
            Bitmap bitmap = null;

            // Tries 1024, 512 and 341 pixel squares (1024 / 3 rounds down) and stops at the first
            // non-null bitmap; if all three are null, the compress below throws and the outer
            // catch shows the error toast.
            for (int i = 1; i < 4; i++) {
                Bitmap bitmap1 = WorkSpace.workLayer.getContentBitmap(1024 / i, 1024 / i);
                bitmap = (new WeakReference<Bitmap>(bitmap1)).get();
                if (bitmap != null) {
                    break;
                }
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            long now = System.currentTimeMillis();
            // Android DateFormat's kk is the hour 1–24, so a save at 14:05:09 ends in
            // "_14.05.09.jpg"; the same string is also used as the MediaStore title.
            String fileName = (new StringBuilder()).append(DateFormat.format("yyyy-MM-dd_kk.mm.ss", now).toString()).append(".jpg").toString();
            // data is null, so the bitmap is written as a JPEG at quality 75.
            final Uri uri = addImageAsApplication(getContentResolver(), fileName, now, IMAGE_SAVE_PATH, fileName, bitmap, null);
            // The bitmap is recycled once written and must not be used after this line.
            bitmap.recycle();
            // A refused MediaStore row leaves uri null, but a file that was not written is an error.
            if (!new File(IMAGE_SAVE_PATH, fileName).isFile()) {
                throw new IOException(IMAGE_SAVE_PATH + File.separator + fileName + " could not be written");
            }


            //Broadcasting
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // When MediaStore refused the row, uri is null and the broadcast carries no data.
            intent.setData(uri);
            getApplicationContext().sendBroadcast(intent);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(R.string.share_dialog_title)
                    .setMessage(R.string.share_dialog_message)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Without a MediaStore row (Android 10 and later refuse _data), the saved
                            // file goes through the app's FileProvider, readable by the receiver.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : FileProvider.getUriForFile(MainActivity.this,
                                    "com.FennoZo.Filter.easyphotopicker.fileprovider", new File(IMAGE_SAVE_PATH, fileName)));
                            // Read permission on the stream Uri is granted to the receiving app
                            // through the chooser intent.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setType("image/jpeg");
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                            Utils.trackEvent("CollageActivity", "Collage_Share");
                        }
                    }).setNegativeButton(R.string.share_dialog_no, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialoginterface, int v) {

                    dialoginterface.dismiss();
                    // Shows the full path of the saved file.
                    Toast toast = Toast.makeText(MainActivity.this, "Your Image is saved at " + IMAGE_SAVE_PATH + File.separator + fileName, Toast.LENGTH_LONG);
                    toast.show();
                    Utils.trackEvent("CollageActivity", "Collage_Save");
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();

            // The interstitial is skipped while CollegeApplication.isStatusFlag is true.
            if (!CollegeApplication.isStatusFlag) {
                Utils.displayFullScreenAds(mInterstitialAd);
            }
        } catch (Exception e) {
            // Also covers a null bitmap and the write check above; the exception message goes to
            // the tracked event.
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Utils.trackEvent("CollageActivity", "MainActivity : 555" + e.getMessage());
        }
    }

    /**
     * Asks before showing a rewarded video and opens the sticker panel after it, or straight away
     * when no video is loaded. The panel replaces the container and is not added to the back
     * stack.
     */
    public void onButtonSticker(View view) {

        new AlertDialog.Builder(this)
                .setTitle("Video ads")
                .setMessage("Watch a video Ad for download stickers")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        if (mRewardedVideoAd.isLoaded()) {

                            mRewardedVideoAd.show();

                            // The listener is set right after show, and only the closed and
                            // completed callbacks act.
                            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                @Override
                                public void onRewardedVideoAdLoaded() {

                                }

                                @Override
                                public void onRewardedVideoAdOpened() {

                                }

                                @Override
                                public void onRewardedVideoStarted() {

                                }

                                @Override
                                public void onRewardedVideoAdClosed() {

                                    // Loads the next video for the following press before opening
                                    // the panel.
                                    mRewardedVideoAd.loadAd(getResources().getString(R.string.ads_Reward), new AdRequest.Builder().build());

                                    // Completion and closing can both fire for one video;
                                    // whichever runs first opens the panel and sets currentView,
                                    // so the other sees it non-null and does nothing.
                                    if (WorkSpace.currentView == null) {
                                        try {
                                            linearLayoutMenuPad.setVisibility(View.GONE);
                                            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
                                            fragment_continer.setVisibility(View.VISIBLE);
                                            StickerFragment fragment = new StickerFragment();
                                            getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.fragment_continer, fragment)
                                                    .commitAllowingStateLoss();
                                            WorkSpace.currentView = fragment;
                                            getSupportFragmentManager().executePendingTransactions();
                                            WorkSpace.resetAllStickerActive();
                                            invalidateOptionsMenu();
                                        } catch (Exception exception) {
                                            Utils.printLogException(exception);
                                        }
                                    }
                                }

                                @Override
                                public void onRewarded(RewardItem rewardItem) {

                                }

                                @Override
                                public void onRewardedVideoAdLeftApplication() {

                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int i) {

                                }

                                @Override
                                public void onRewardedVideoCompleted() {

                                    if (WorkSpace.currentView == null) {
                                        try {
                                            linearLayoutMenuPad.setVisibility(View.GONE);
                                            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
                                            fragment_continer.setVisibility(View.VISIBLE);
                                            StickerFragment fragment = new StickerFragment();
                                            getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.fragment_continer, fragment)
                                                    .commitAllowingStateLoss();
                                            WorkSpace.currentView = fragment;
                                            getSupportFragmentManager().executePendingTransactions();
                                            WorkSpace.resetAllStickerActive();
                                            invalidateOptionsMenu();
                                        } catch (Exception exception) {
                                            Utils.printLogException(exception);
                                        }
                                    }
                                }
                            });
                        } else {

                            // No video is ready, so the panel opens without one.
                            if (WorkSpace.currentView == null) {
                                try {
                                    linearLayoutMenuPad.setVisibility(View.GONE);
                                    linearLayoutMainBottom.setVisibility(View.INVISIBLE);
                                    fragment_continer.setVisibility(View.VISIBLE);
                                    StickerFragment fragment = new StickerFragment();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).commitAllowingStateLoss();
                                    WorkSpace.currentView = fragment;
                                    getSupportFragmentManager().executePendingTransactions();
                                    WorkSpace.resetAllStickerActive();
                                    invalidateOptionsMenu();
                                } catch (Exception exception) {
                                    Utils.printLogException(exception);
                                }
                            }
                        }
                    }
                }).show();
    }

    /**
     * Closes the sticker panel.
     */
    public void onButtonStickerOK(View view) {

        gotoMainPage();
    }

    /**
     * Same steps as the sticker panel, with StyleFragment, whose class onCreateOptionsMenu matches
     * to show the style menu.
     */
    public void onButtonStyle(View view) {

        if (WorkSpace.currentView != null) {
            return;
        }
        try {
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            StyleFragment fragment = new StyleFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).commitAllowingStateLoss();
            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetAllStickerActive();
            invalidateOptionsMenu();

        } catch (Exception exception) {
            Utils.printLogException(exception);
        }
    }

    /**
     * Closes the style panel.
     */
    public void onButtonStyleOK(View view) {

        gotoMainPage();
    }

    /**
     * Only from the main screen; the text panel opens with no current sticker set.
     */
    public void onButtonText(View view) {

        if (WorkSpace.currentView != null) {
            return;
        }
        WorkSpace.currentStickerImageView = null;
        openTextFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Tracks whether a hardware keyboard is exposed; KEYBOARDHIDDEN_UNDEFINED leaves the flag
        // unchanged. Android calls this only for changes the manifest declares as handled by the
        // activity, otherwise the activity is recreated.
        if (configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            WorkSpace.isKeyBoard = true;
        } else if (configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            WorkSpace.isKeyBoard = false;
        }
        // Starts the same service as onButtonRotate.
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // Set first so code reached from the rest of onCreate can use it.
        instance = this;
        // The action bar must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Hides the status bar for this window.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abm_activity_main);

        //Initialize the toolbar
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage Editor");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Mobile Ads
        MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));

        //Adaptive AD
        adContainerView = findViewById(R.id.adView);
        // The banner view is built in code and placed in the adView container before loadBanner
        // picks its size.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainerView.addView(adView);
        loadBanner();

        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getResources().getString(R.string.ads_interstitial2));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());

        // Preloaded so the sticker button can often show a video without waiting.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ads_Reward), new AdRequest.Builder().build());

        //Frame image path passed with the intent
        Intent intent = getIntent();
        if (intent != null) {
            frameImagePath = intent.getStringExtra("fullImagePath");
            // A missing extra becomes "" so the equals check in applyGridNumber never meets null.
            if (frameImagePath == null) frameImagePath = "";
        }

        //Sticker New Image SetUp
        TextView textButtonSticker = findViewById(R.id.imageButtonMainBottomSticker);
        // The sticker button shows a different top icon when Utils reports new stickers.
        if (Utils.isNewStickerFound(MainActivity.this))
            textButtonSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);

        //AdButton
        TextView textButtonAdd = findViewById(R.id.imageButtonMainBottomAds);
        textButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is loaded it is shown, and the listener reloads after close or
                // failure; either way the load call below runs after each press.
                if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.show();
                    mInterstitialAd2.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            mInterstitialAd2.loadAd(new AdRequest.Builder().build());

                        }
                    });
                } else {

                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });


        APPLICATION_NAME = getResources().getString(R.string.app_name);
        // Absolute path under external storage, for example root + "/" + app name, used by
        // addImageAsApplication and FileProvider.
        IMAGE_SAVE_PATH = (new StringBuilder()).append(Environment.getExternalStorageDirectory().toString()).append("/").append(APPLICATION_NAME).toString();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        if (width == 0) {
            width = 640;
        }

        imageSize = new ImageSize(width, width);
        WorkSpace.screenWidth = width;
        WorkSpace.screenHeight = displaymetrics.heightPixels;
        // The popup background is decoded only for its size, which onRequestPopupMenu uses to keep
        // the menu on screen.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        popupW = bitmap.getWidth();
        popupH = bitmap.getHeight();
        // The square side is the smaller of 5/8 of the screen height and the screen width, scaled
        // by 0.8 on extra-large screens. Example: 1080 x 1920 gives 1920 * 500 / 800 = 1200, min
        // with 1080 is 1080; on an extra-large screen that becomes 864.
        double _maxWH = Math.min(WorkSpace.screenHeight * 500F / 800F, WorkSpace.screenWidth);

        _maxWH *= (!WorkSpace.isXLargeScreen(this) ? 1.0D : 0.80D);
        WorkSpace.maxWorkWidhtHeight = (int) _maxWH;
        WorkSpace.width = WorkSpace.maxWorkWidhtHeight;
        WorkSpace.height = WorkSpace.maxWorkWidhtHeight;
        WorkSpace.bitmapAddImage = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);
        // The app opens with the grid panel showing, so buttons gated on currentView do nothing
        // until a layout is chosen. It is added with no back stack, and gotoMainPage removes it
        // with an explicit remove.
        GridFragment fragment = new GridFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_continer, fragment).commit();
        WorkSpace.currentView = fragment;
        WorkSpace.mainActivity = this;
        // Static layers left by an earlier instance are dropped so applyGridNumber(0) builds new
        // ones for this activity.
        WorkSpace.workLayer = null;
        WorkSpace.layerStickers = null;
        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(this, mInterstitialAd);

        // Clears cell bitmaps kept in the static array from an earlier session.
        for (int i = 0; i < WorkSpace.imageBitmaps.length; i++) {

            WorkSpace.imageBitmaps[i] = null;
        }

        // Grid 0 is a simple layout; this builds the work layer and the sticker layer.
        applyGridNumber(0);
    }

    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // The adaptive size has to be set before loadAd.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Determine the adaptive ad size from the screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // The adaptive banner takes its width in dp: 1080 pixels at density 2.625 gives 411.
        int adWidth = (int) (outMetrics.widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Called again after every invalidateOptionsMenu, so old items are cleared before the menu
        // for the current panel is inflated.
        menu.clear();
        RelativeLayout relativelayout = findViewById(R.id.relativeLayoutHelp);
        // While the help overlay is visible the menu stays empty.
        if (relativelayout.getVisibility() != View.VISIBLE) {
            if (WorkSpace.currentView == null) {
                getMenuInflater().inflate(R.menu.main, menu);
                getSupportActionBar().setTitle("Photo Collage Editor");
            } else if (WorkSpace.currentView.getClass().equals(StyleFragment.class)) {
                getMenuInflater().inflate(R.menu.style, menu);
                getSupportActionBar().setTitle("Design Frame Style");
            } else if (WorkSpace.currentView.getClass().equals(TextFragment.class)) {
                getMenuInflater().inflate(R.menu.text, menu);
                getSupportActionBar().setTitle("Add New Text");
            } else if (WorkSpace.currentView.getClass().equals(StickerFragment.class)) {
                getMenuInflater().inflate(R.menu.sticker, menu);
                getSupportActionBar().setTitle("Add Sticker");
            } else {
                getSupportActionBar().setTitle("Photo Collage Editor");
            }
        }

        // True keeps the menu shown even when no items were inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This item opens a feedback dialog whose positive button starts a mail chooser;
            // failures to start it are ignored.
            case R.id.action_grid_clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Feedback");
                builder.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
                builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);

                            intent.setData(Uri.parse("mailto: support@mail.example"));
                            startActivity(Intent.createChooser(intent, "Send feedback"));
                        } catch (Exception exception) {
                        }
                        return;
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            case R.id.action_grid_rotate:
                onButtonRotate(null);
                break;

            case R.id.action_save:
                onButtonSave(null);
                break;

            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;

            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;

            case R.id.action_text_ok:
                // The cast succeeds because the action_text_ok item comes only from the text menu,
                // which is inflated when currentView is a TextFragment; a null currentView leads
                // to the toast.
                TextFragment textFragment = (TextFragment) WorkSpace.currentView;

                if (textFragment != null) {
                    textFragment.onOkButton(null);
                } else {

                    Toast.makeText(MainActivity.instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                }
                break;

            case android.R.id.home:
                // Goes on into default, which only breaks.
                onBackPressed();

            default:
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    public void onPopupCancel(View view) {

        // Hides the cell popup without changing the cell.
        linearLayoutMenuPad.setVisibility(View.GONE);
    }

    public void onPopupChange(View view) {

        linearLayoutMenuPad.setVisibility(View.GONE);
        // The tag is the cell index stored by onRequestPopupMenu; indexes outside imageBitmaps are
        // ignored.
        int i = ((Integer) linearLayoutMenuPad.getTag()).intValue();
        if (i >= 0 && i < WorkSpace.imageBitmaps.length) {
            onRequestImage(i);
        }
    }

    public void onPopupDelete(View view) {

        linearLayoutMenuPad.setVisibility(View.GONE);
        int i = ((Integer) linearLayoutMenuPad.getTag()).intValue();
        if (i >= 0 && i < WorkSpace.imageBitmaps.length) {
            // Empties the cell and forgets its source Uri.
            WorkSpace.workLayer.setImageBitmap(null, i);
            WorkSpace.imageUris[i] = null;
        }
    }

    public void onRequestImage(int i) {
        try {
            // Opens the gallery picker with request code 4096 + cell index, which onActivityResult
            // decodes back into the index.
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), i + SELECT_PICTURE);

        } catch (Exception e) {
            try {
                // When no app handles PICK, a VIEW of internal media is tried with the same
                // request code; if that also fails, the toast explains it.
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("content://media/internal/images/media")), i + SELECT_PICTURE);
            } catch (Exception exception) {
                Toast toast = Toast.makeText(this, "Your phone does not have any gallery APP, please download from play store", Toast.LENGTH_LONG);
                toast.show();
            }
            return;
        }
    }

    /**
     * Height and width of the popup background bitmap, set in onCreate.
     */
    int popupH;
    int popupW;

    public void onRequestPopupMenu(int i, Point point) {

        linearLayoutMenuPad.setVisibility(View.VISIBLE);
        linearLayoutMenuPad.setTag(Integer.valueOf(i));
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The touch point is relative to the work layer, so the layer's left and top move it into
        // parent coordinates, and min keeps the popup's far edges on screen. Example: screen width
        // 1080, popup width 300, layer left 0 and x 900 give min(900, 780) = 780.
        layoutparams.setMargins(Math.min(WorkSpace.workLayer.getLeft() + point.x, WorkSpace.screenWidth - popupW), Math.min(WorkSpace.workLayer.getTop() + point.y, WorkSpace.screenHeight - popupH), 0, 0);
        linearLayoutMenuPad.setLayoutParams(layoutparams);
    }

    protected void onStart() {

        super.onStart();
        // The container, bottom bar and popup views are looked up on every start; the button
        // handlers depend on them.
        fragment_continer = findViewById(R.id.fragment_continer);

        linearLayoutMainBottom = findViewById(R.id.linearLayoutMainBottom);
        linearLayoutMenuPad = findViewById(R.id.linearLayoutMenuPad);
        linearLayoutMenuPad.setVisibility(View.GONE);

        // AppRater decides whether a rating prompt is shown.
        AppRater.promptUserToRate(getApplicationContext());

    }

    @Override
    protected void onStop() {

        super.onStop();
        // isActive turns false only when no foreground process of the app remains.
        if (!isAppOnForeground()) {
            isActive = false;
        }

    }

    /**
     * Opens the text panel without the main-screen check or the sticker reset that the other
     * panels do, and without a back-stack entry.
     */
    public void openTextFragment() {

        try {
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).commitAllowingStateLoss();
            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            invalidateOptionsMenu();
        } catch (Exception exception) {
            Utils.printLogException(exception);
        }
    }

    /**
     * Extracts path/zipname into path and returns false on any IOException. Entry names are
     * appended to path with no separator added, so the caller's path needs a trailing separator
     * for files to land inside it.
     */
    private boolean unpackZip(String path, String zipname) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(path + File.separator + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            String basePath = new File(path).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Skip entries that would be written outside the target directory
                if (!new File(path + filename).getCanonicalPath().startsWith(basePath)) {
                    // Skipped entries are closed so reading resumes at the next entry.
                    zis.closeEntry();
                    continue;
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File dir = new File(path + filename);
                    dir.mkdirs();
                    continue;
                }

                // The parent directory has to exist already, from an earlier directory entry or
                // the caller; otherwise the constructor throws and the method returns false.
                FileOutputStream fout = new FileOutputStream(path + filename);

                // Copies the entry in chunks of up to 1024 bytes; read returns -1 at the end of
                // the current entry, not the archive.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();

        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Volley request that hands back the raw body bytes and keeps the response headers in
     * responseHeaders for the caller.
     */
    class InputStreamVolleyRequest extends Request<byte[]> {

        public Map<String, String> responseHeaders;
        private final Response.Listener<byte[]> mListener;
        private Map<String, String> mParams;

        public InputStreamVolleyRequest(int method, String mUrl, Response.Listener<byte[]> listener,
                                        Response.ErrorListener errorListener, HashMap<String, String> mParams) {

            super(method, mUrl, errorListener);
            // this request would never use cache.
            setShouldCache(false);
            mListener = listener;
            // Volley sends these pairs as the form body for POST and PUT requests.
            this.mParams = mParams;

        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams;
        }

        @Override
        protected void deliverResponse(byte[] response) {
            // Volley's default delivery calls this on the main thread with the bytes from
            // parseNetworkResponse.
            mListener.onResponse(response);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            //Initialise local responseHeaders map with response headers received
            responseHeaders = response.headers;
            //Pass the response data here
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

        }
    }

    /**
     * Loads the frame image at imageSize in the background and sets it as the work layer's border.
     * A progress dialog stays up from start to completion, cancellation or failure; the anonymous
     * listener keeps the dialog in its own field so every callback can dismiss it.
     */
    private void showFrame() {

        ImageLoader.getInstance().loadImage(frameImagePath, imageSize, new SimpleImageLoadingListener() {

            ProgressDialog progressDialog;
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressDialog = ProgressDialog.show(MainActivity.this, "Please wait", "Frame is downloading");
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                super.onLoadingComplete(imageUri, view, loadedImage);
                // The border is set on whatever WorkSpace.workLayer is current when loading ends.
                WorkSpace.workLayer.setCustomBorderBitmap(loadedImage);
                progressDialog.dismiss();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

                progressDialog.dismiss();
                super.onLoadingCancelled(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                progressDialog.dismiss();
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    @Override
    protected void onDestroy() {

        //Detach the sticker layer from the work layer when the Activity is destroyed
        if (WorkSpace.workLayer != null && WorkSpace.layerStickers != null) {
            // Detaching before the fields are cleared lets the sticker layer be attached to a new
            // work layer later.
            WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
        }
        WorkSpace.currentStickerImageView = null;
        WorkSpace.currentView = null;
        WorkSpace.mainActivity = null;
        // Zero sizes and null layers make the next onCreate and applyGridNumber start from scratch
        // rather than reuse this activity's views.
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.workLayer = null;
        WorkSpace.layerStickers = null;
        super.onDestroy();
    }


    /**
     * Required by OnGridImagesViewListener; nothing happens here when a sticker is selected.
     */
    @Override
    public void onSelectedSticker(StickerImageView stickerImageView) {

    }
}
