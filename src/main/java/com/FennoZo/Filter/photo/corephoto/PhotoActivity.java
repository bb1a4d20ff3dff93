/*
 * Shows the .jpg files of the app's root folder in a swipeable pager, starting at the position
 * passed in the launching intent, and acts on whichever photo is on screen. onCreate builds the
 * file list, the pager and its adapter, and sets up a banner and an interstitial ad. Each click
 * handler and menu action first reads the pager's current item into the shared file field, then
 * shares it, deletes it or calls an edit hook. The edit hooks do nothing here unless a subclass
 * overrides them, and a RESULT_OK result for request code 1 makes the adapter refresh its live
 * pages.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.view.AppAlertDialog;
import com.FennoZo.Filter.photo.corephoto.view.PhotoFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PhotoActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Raw list of File objects from AppUtils.readFiles; the same list instance is handed to the
     * adapter, so its order is the pager's page order.
     */
    protected List files;
    /**
     * Photo currently acted on; it is set from the pager's current item just before each action
     * and read later, including inside the delete confirmation callback.
     */
    protected File file;
    /**
     * Taken from the INTENT_IS_AFTER_EDIT extra, defaulting to false when the extra is absent.
     */
    protected boolean isAfterEdit;
    protected PhotoAdapter adapter;
    protected ViewPager vPager;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Nothing to act on when the folder held no .jpg files; the index lookup below needs at
        // least one entry.
        if (files == null || files.size() == 0) return;
        int currentPos = vPager.getCurrentItem();
        // The pager position indexes the list directly, e.g. page 2 maps to files.get(2).
        file = (File) files.get(currentPos);
        if (file == null) return;
        int vid = v.getId();
        if (vid == R.id.btn_share) {
            sharePhoto();
        } else if (vid == R.id.btn_delete) {
            deletePhoto();
        }
    }

    private void deletePhoto() {
        // The dialog reports the chosen button in msg.arg1; only the positive button deletes, and
        // the media store is told about the old path and the activity closes only when File.delete
        // actually returned true.
        Message msg = Message.obtain(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == Dialog.BUTTON_POSITIVE) {
                    String path = file.getAbsolutePath();
                    boolean deleted = file.delete();
                    if (deleted) {
                        AppUtils.scanDeleteFile(PhotoActivity.this, path);
                        finish();
                    }
                }
            }
        });
        new AppAlertDialog(this, R.string.title_warning, R.string.str_message_delete, android.R.string.cancel, android.R.string.ok, msg).show();

    }

    private void sharePhoto() {
        // The authority string must match a FileProvider configured for the app or getUriForFile
        // throws; the read-grant flag lets the receiving app open the resulting content URI.
        Uri uri = FileProvider.getUriForFile(this, "com.FennoZo.Filter.easyphotopicker.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));

        try {
            // The chooser lists every app that accepts a JPEG stream; a failure to start it is
            // logged and reported with a toast instead of crashing the activity.
            startActivity(Intent.createChooser(share, "Share Photo"));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Instagram not installed on your device.");
        }
    }

    private AdView adView;
    InterstitialAd interstitialAd;
    private FrameLayout adContainerView;
    /**
     * Creates the interstitial and passes it to Utils.initAds; called near the end of onCreate.
     */
    protected void initAdv(){
        interstitialAd = new InterstitialAd(this);
        Utils.initAds(this,interstitialAd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Canceled results are ignored; request code 1 calls notifyDataSetChanged, which makes the
        // adapter's getItemPosition reload each live page.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Same current-photo lookup as onClick, for the edit buttons; each branch calls a hook that is
     * empty in this class.
     */
    public void onBtnClick(View v) {
        if (files == null || files.size() == 0) return;
        int currentPos = vPager.getCurrentItem();
        file = (File) files.get(currentPos);
        if (file == null) return;
        int vid = v.getId();
        if (vid == R.id.btn_shape_edit) {
            shapeEditPhoto();
        } else if (vid == R.id.btn_edit) {
            editPhoto();
        } else if (vid == R.id.btn_adjust) {
            adjustPhoto();
        }
    }

    protected void shapeEditPhoto() {
    }

    protected void editPhoto() {
    }

    protected void adjustPhoto() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abm_activity_photo);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        // The completion listener is empty, so nothing waits for initialization and the banner
        // below is requested right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.adView);

        // The AdView is built in code and placed inside the R.id.adView container; loadBanner sets
        // its size before the first load.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));

        adContainerView.addView(adView);
        loadBanner();

        // getExtras() is used without a null check, so the launching intent must carry extras;
        // INTENT_POSITION falls back to 0 when missing.
        int startPosition = getIntent().getExtras().getInt("INTENT_POSITION");
        isAfterEdit = getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);


        File folder = AppUtils.getInstantce().getRootFolder();
        files = AppUtils.readFiles(folder, ".jpg");
        Log.d("file12345", "file : " + files);
        vPager = (ViewPager) findViewById(R.id.photos_pager);
        adapter = new PhotoAdapter(getSupportFragmentManager(), files);
        vPager.setAdapter(adapter);
        // Runs after setAdapter so the pages exist; ViewPager clamps a start position outside the
        // list to its valid range.
        vPager.setCurrentItem(startPosition);

        // Obtained here for the reflection below, which clears the cached hardware-menu-key flag
        // on this instance.
        ViewConfiguration config = ViewConfiguration.get(this);
        initAdv();
        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) {
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banner width is in dp: pixels divided by density, e.g. 1080 px at density 3.0
        // gives a 360 dp banner.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // The share-to-Instagram item is removed when that package is not installed, so
        // onOptionsItemSelected only sees it when the target app exists.
        if (!AppUtils.getInstantce().isPackageExisted("com.instagram.android"))
            menu.removeItem(R.id.instagram_btn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();


        if (itemId == android.R.id.home) {
            finish();
        } else {
            int currentPos = vPager.getCurrentItem();
            // The bounds check covers an empty list; when it fails, the file field keeps whatever
            // photo an earlier action set, or stays null if none.
            if (currentPos < files.size()) {
                file = (File) files.get(currentPos);
            }
            if (file != null) {
                switch (itemId) {
                    case R.id.instagram_btn: {
                        shareToInstagram();
                        break;
                    }
                }
            }
        }
        // Returns true for every item, marking each selection as handled.
        return true;
    }


    protected void shareToInstagram() {
        Uri uri = FileProvider.getUriForFile(this, "com.FennoZo.Filter.easyphotopicker.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        share.setPackage("com.instagram.android");
        startActivity(share);
    }

    /**
     * Pager adapter over the activity's file list; FragmentStatePagerAdapter keeps only nearby
     * page fragments and saves the state of the rest.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Same list instance the activity holds, so getCount always reflects its current size.
         */
        List<File> files;

        public PhotoAdapter(FragmentManager fm, List files) {
            super(fm);
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new PhotoFragment built for the file at that index.
            return PhotoFragment.newInstance(files.get(position));
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }


        /**
         * Called for each live page after notifyDataSetChanged; it reloads the fragment's image in
         * place and keeps the default POSITION_UNCHANGED, so pages are refreshed rather than
         * recreated.
         */
        @Override
        public int getItemPosition(Object cacheObj) {
            ((PhotoFragment) cacheObj).updateImage();
            return super.getItemPosition(cacheObj);
        }

    }
}
