/*
 * Hosts the shared photo-editing screen: it builds the layout, a bottom banner ad and the action
 * buttons, then hands the editing work to a PhotoEditorBaseHelper that subclasses replace through
 * createHelper. Button clicks, back presses, the trackball centre key and pause/resume all forward
 * to that helper. Images returned from the gallery or camera are resolved to a File and passed to
 * helper.changeOrAddImage. The helper is created late in onCreate, after the views and listeners,
 * so every path that touches it relies on onCreate having finished. The AdView is created and
 * loaded in onCreate and released in onDestroy.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.FileUtils;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {
    /**
     * Request codes that onActivityResult tells apart. pickPhoto starts the gallery with
     * GALLERY_PIC_REQUEST, and a camera result is expected to carry the picked File as the
     * serializable extra "INTENT_FILE".
     */
    public static final int CAMERA_PIC_REQUEST = 1001;
    public static final int GALLERY_PIC_REQUEST = 1002;
    /**
     * Set by createHelper; subclasses override that method to put a different helper type here.
     */
    protected PhotoEditorBaseHelper helper;
    private AdView adView;
    private FrameLayout adContainerView;

    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled or failed pick returns here, so the current image stays unchanged.
        if (resultCode != RESULT_OK) return;
        File file = null;
        switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                file = (File) data.getExtras().getSerializable("INTENT_FILE");
                break;
            case GALLERY_PIC_REQUEST:
                final Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // FileUtils.getPath turns the content Uri into a filesystem path; a null path
                    // leaves file null and the method returns without touching the helper.
                    final String picturePath = FileUtils.getPath(this,
                            selectedImage);
                    if (picturePath != null) {
                        file = new File(picturePath);
                    }
                } else AppUtils
                        .showToast(this,
                                "Error: Uri is empty, Please email us to fix it");
                break;
        }
        if (file == null) return;
        helper.changeOrAddImage(file);
    }

    @Override
    public void onBackPressed() {
        // When the helper returns true, a confirm dialog is shown and the activity closes only if
        // the dialog's message comes back with arg1 equal to RESULT_OK. When it returns false
        // nothing happens, since super.onBackPressed is not called.
        if (helper.onBackPressed()) {
            Message msg = Message.obtain(new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    if (msg.arg1 != Activity.RESULT_OK) return;
                    PhotoEditorBaseActivity.this.finish();
                }
            });
            new AppAlertDialog(this, R.string.title_warning,
                    R.string.str_quit_without_saving, android.R.string.cancel,
                    android.R.string.ok, msg).show();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // This method branches only on the cancel, done, change and random ids.
        if (id == R.id.action_cancel) {
            helper.cancelEdit();
        } else if (id == R.id.action_done) {
            helper.saveEdit(true);
        } else if (id == R.id.action_change) {
            pickPhoto();
        } else if (id == R.id.action_random) {
            helper.randomOperations();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abm_activity_photo_editor);

        // Initialize App Utils
        AppUtils.init(this);

        // Init Google Mobile Ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Init view of ad
        adContainerView = findViewById(R.id.adView);
        // The AdView is built in code and placed inside the adView container; it gets its unit id
        // before loadBanner sets the size and starts loading.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainerView.addView(adView);
        loadBanner();

        LinearLayout btnCancel = findViewById(R.id.action_cancel);
        LinearLayout btnDone = findViewById(R.id.action_done);
        LinearLayout btnChange = findViewById(R.id.action_change);
        LinearLayout btnRandom = findViewById(R.id.action_random);
        LinearLayout btnAdd = findViewById(R.id.action_add);
        LinearLayout btnReset = findViewById(R.id.action_reset);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnRandom.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        // Created after the views exist and AppUtils is initialised; onResume and the click
        // handlers read helper, and they run only after onCreate returns.
        createHelper();
        initAdv();
    }

    /** Sets up the ads; the screens that show none, or load more, override it. */
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        helper.onPause();
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The centre key is consumed here and passed to the helper; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            helper.trackballClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void pickPhoto() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick from any image app; its result returns to
        // onActivityResult under GALLERY_PIC_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"),
                GALLERY_PIC_REQUEST);
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        // Adaptive banners need their size set before loadAd.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }
}
