/*
 * Home screen with a random background, a pager over the device's camera JPEGs, and buttons for
 * camera, gallery picking, a local gallery and a popup of rate, share and similar links. A picked
 * or shared image is resolved to a File and handed to the filters editor, together with a fresh
 * timestamped output file. On first start, a background task copies the bundled background images
 * into the app root folder and then clears the first-start preference. The back button needs two
 * presses within 2000 ms to exit.
 */
package com.FennoZo.Filter.photo.photolib;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.FileUtils;
import com.FennoZo.Filter.photo.corephoto.support.HomeUtils;
import com.FennoZo.Filter.photo.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements
        PopupMenu.OnMenuItemClickListener {

    /**
     * Request code for camera results. Only the gallery request code is acted on in
     * onActivityResult here.
     */
    public static final int ACTION_CAMERA_PIC_REQUEST = 103;

    private static final int ACTION_GALLERY_PIC_REQUEST = 101;
    /**
     * Preference key. While it reads true (its default), onCreate starts the copy task.
     */
    private static final String PREF_IS_FIRST_START = "PREF_IS_FIRST_START";

    /**
     * Set by the first back press and cleared by a delayed runnable. A back press while it is true
     * exits.
     */
    protected boolean doubleBackToExitPressedOnce;
    /**
     * Raw list of File objects. The pager adapter casts each entry to File and reads its size, so
     * it must stay non-null while the pager is attached.
     */
    protected List files;

    private ViewPager vPager;
    private PhotoAdapter adapter;

    private PopupMenu popupMenu;

    protected void goCamera() {
        Intent intent = new Intent(this, CameraCollageSActivity.class);
        startActivity(intent);
    }

    /**
     * A null file does nothing. Otherwise the source goes as a one-element File array, and the
     * output is a new file in the root folder named by the timestamp plus .jpg.
     */
    public void goEditorActivity(File file) {
        if (file != null) {
            Intent intent = new Intent(this, PhotoFiltersBaseActivity.class);
            intent.putExtra("INTENT_FILES", new File[] { file });
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp()+".jpg"));
            startActivity(intent);
        }
    }

    /**
     * Lets the user pick any image type through a chooser. The result comes back to
     * onActivityResult under ACTION_GALLERY_PIC_REQUEST.
     */
    protected void goGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), ACTION_GALLERY_PIC_REQUEST);
    }

    /**
     * Adds the Uri's path as a File extra only when a Uri is given; onClick passes null, so the
     * gallery opens without one.
     */
    protected void goMore(Uri inUri) {
        Intent intent = new Intent(this, GalleryActivity.class);
        if(inUri!=null){
            intent.putExtra("INTENT_FILE", new File(inUri.getPath()));
        }
        startActivity(intent);
    }

    /**
     * Any result other than RESULT_OK is ignored. For the gallery request, if the Uri is missing
     * or getPath yields null, node stays null and goEditorActivity does nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == ACTION_GALLERY_PIC_REQUEST) {
            Uri selectedImageUri = data.getData();
            File node = null;
            if (selectedImageUri != null) {
                String path = FileUtils.getPath(this, selectedImageUri);
                if (path != null) {
                    node = new File(path);
                }
            } else {
                AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
            }

            goEditorActivity(node);
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Created on the UI thread, so the reset runnable runs on that same thread 2000 ms later
        // and clears the flag unless the activity has already exited.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * Dispatches on view id; ids not listed do nothing. The gift button shows the popup built in
     * onCreate.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_home_camera) {
            goCamera();
        } else if (id == R.id.bt_home_gallery) {
            goGallery();
        } else if (id == R.id.bt_home_more) {
            goMore(null);
        } else if (id == R.id.bt_home_gift) {
            popupMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        AppUtils.init(this);

        RelativeLayout homeLayout = (RelativeLayout)findViewById(R.id.home_rl);
        TypedArray bgImages = getResources().obtainTypedArray(R.array.bgImages);
        // Picks an index in [0, length); for example, with 4 entries nextInt(4) gives 0 to 3.
        // bgImages needs at least one entry, since nextInt requires a positive bound.
        homeLayout.setBackgroundResource(bgImages.getResourceId(new Random().nextInt(bgImages.length()), -1));
        // The TypedArray is released only after the resource id has been read from it.
        bgImages.recycle();

        files = searchPhotos();
        if (files != null && files.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            vPager = (ViewPager) findViewById(R.id.photos_pager);
            adapter = new PhotoAdapter(getSupportFragmentManager());
            vPager.setAdapter(adapter);
            // Math.random times size, truncated, gives 0 to size-1. For example, 5 files and 0.93
            // give index 4.
            vPager.setCurrentItem((int)(Math.random()*files.size()));
        } else {
            // With no photos, the pager stays hidden and the adView is shown instead.
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }

        // Reads true until the copy task finishes its whole loop, so a failed copy means it runs
        // again on the next start.
        boolean isFirst = CfManager.getInstantce().getPrefValue(PREF_IS_FIRST_START, true);
        if (isFirst) {
            new CopyPhotosTask().execute();
        }

        // The popup is anchored to the gift button and is only built here, so onClick relies on
        // onCreate having run first.
        popupMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(this);

        //capture action send intents
        Intent intent = getIntent();
        if(intent!=null){
            if(intent.getAction()!=null){
                if (Intent.ACTION_SEND.equals(intent.getAction())) {
                    if(intent.getType()!=null) {
                        // Accepts any type containing image/, such as image/jpeg or image/png.
                        if (intent.getType().indexOf("image/")!=-1){
                            try {
                                File node = null;
                                Uri selectedImageUri = intent.getData();
                                if (selectedImageUri != null) {
                                    // If getPath returns null, node stays null and the ClipData
                                    // fallback below is tried.
                                    String dataPath = FileUtils.getPath(this, selectedImageUri);
                                    if (dataPath != null) node = new File(dataPath);
                                }
                                // The ClipData fallback is used only when getData gave no usable
                                // path and the platform is at least JELLY_BEAN. Only the first
                                // clip item is read.
                                if(node==null && android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    if(intent.getClipData()!=null) {
                                        Uri uri = intent.getClipData().getItemAt(0).getUri();
                                        String path = FileUtils.getPath(this, uri);
                                        if (path != null) {
                                            node = new File(path);
                                        }
                                    }
                                }
                                // Any exception while resolving the shared image ends the
                                // handling, and the home screen stays as it is.
                                if(node!=null){
                                    goEditorActivity(node);
                                }
                            }catch(Exception e){
                            }
                        }
                    }
                }

            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_rate) {
            HomeUtils.goRate(this);
        } else if (id == R.id.btn_contact) {
            HomeUtils.goFeedback(this);
        } else if (id == R.id.btn_instagram) {
            HomeUtils.goInstagram(this);
        } else if (id == R.id.btn_share) {
            HomeUtils.goShare(this);
        } else if (id == R.id.btn_more_apps) {
            HomeUtils.goMoreApps(this);
        }

        return true;
    }

    /**
     * Lists .jpg files under the public DCIM/Camera folder. It returns an empty list, never null,
     * when readFiles gives null.
     */
    protected List searchPhotos() {
        File file = Environment.getExternalStoragePublicDirectory(CAMERA_FOLDER);
        ArrayList array = new ArrayList();
        List list = AppUtils.readFiles(file, ".jpg");
        if (list != null)
            array.addAll(list);

        return array;
    }

    private static final String CAMERA_FOLDER = "/DCIM/Camera/";



    /**
     * Runs off the UI thread and writes each background resource as a JPEG into the root folder,
     * then marks first start done.
     */
    private class CopyPhotosTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            TypedArray bgImages = getResources().obtainTypedArray(R.array.bgImages);
            File rootFolder = AppUtils
                    .getInstantce().getRootFolder();

            int index;
            int resId;
            Bitmap bmp;
            File file;
            try {

                for (int i = 0; i < bgImages.length(); i++) {
                    // index is 1-based and the 000 prefix is fixed, not padded, so entry 0 becomes
                    // 0001.jpg and entry 11 becomes 00012.jpg.
                    index = i + 1;
                    resId = bgImages.getResourceId(i, -1);
                    bmp = BitmapFactory.decodeResource(getResources(), resId);
                    file = new File(rootFolder, "000" + index + ".jpg");
                    AppUtils.getInstantce().copyImageToFile(bmp, file);
                }
                // Reached only when every copy succeeded; a throw earlier leaves the flag true.
                CfManager.getInstantce().setPrefValue(PREF_IS_FIRST_START,
                        false);

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Placed after the try, so the array is released on both the success and failure
            // paths.
            bgImages.recycle();

            return null;
        }
    }

    /**
     * Serves one PhotoFragment per entry in files. The page-change callbacks are empty.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }

        public Fragment getItem(int position) {
            return PhotoFragment.newInstance((File) files.get(position));
        }

        public int getCount() {
            return files.size();
        }

        /**
         * Refreshes each fragment the pager asks about, then returns the base answer. ViewPager
         * asks for every live item when notifyDataSetChanged runs.
         */
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();
            return super.getItemPosition(object);
        }
    }
}
