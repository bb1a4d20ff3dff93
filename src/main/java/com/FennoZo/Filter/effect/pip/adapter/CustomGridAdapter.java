/*
 * Backs a grid of images from one PIPCategory and turns a tap into a result for the hosting
 * activity. getView binds each cell to its row's sample URL through the shared Universal Image
 * Loader and tags the ImageView with that row's URLs. A tap copies those URLs into the saved*
 * fields, which every later step reads. If the original image is already in the disk cache, the
 * result is returned at once. Otherwise the original and then the thumbnail are loaded behind a
 * progress dialog, the choice is added to the Paper list of used images, and the activity finishes
 * with the result.
 */
package com.FennoZo.Filter.effect.pip.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.pip.CategoryPIPImagesActivity;
import com.FennoZo.Filter.effect.pip.PIPActivity;
import com.FennoZo.Filter.effect.pip.model.PIPCategory;
import com.FennoZo.Filter.effect.pip.model.PIPSubCategory;
import com.FennoZo.Filter.effect.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {

    private static final String TAG = "CustomGridAdapter";
    ImageLoader imageLoader;
    /**
     * Results are kept in the disk cache, decoded as RGB_565 (2 bytes per pixel instead of 4),
     * scaled exactly to the target size and faded in over 100 ms. These defaults also govern the
     * loadImage calls below, which pass no options of their own, and that is how the original
     * image reaches the disk cache.
     */
    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(100))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    ImageSize imageSize;
    private LayoutInflater mLayoutInflater = null;
    private Activity mContext;
    private PIPCategory mCategory;
    /**
     * URLs of the last tapped cell, set in onClick before any loading starts, then read when the
     * result intent and the used-images entry are built.
     */
    String savedSampleURI;
    String savedOriginalURI;
    String savedThumbURI;
    private int width = 0;
    /**
     * Read once from Paper in the constructor, with a missing entry becoming an empty list; new
     * picks are appended here and written back reversed.
     */
    ArrayList<PIPSubCategory> arrayListUsedPIPImages;

    PIPSubCategory pipSubCategory;

    public CustomGridAdapter(Activity context, PIPCategory category) {

        super();
        this.mContext = context;
        this.mCategory = category;

        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A pool of one thread makes the loader fetch images one at a time.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(1).build();

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        // Each cell targets a square a quarter of the screen width, so a 1080 px wide screen gives
        // 270 x 270.
        imageSize = new ImageSize(width / 4, width / 4);
        // getInstance returns the process-wide loader, so the disk cache checked in
        // loadAndSaveOriginalImage is the same one these loads fill.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        if ((arrayListUsedPIPImages = Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES)) == null) {
            arrayListUsedPIPImages = new ArrayList<>();
        }

    }


    @Override
    public int getCount() {
        // The category's image list must be non-null, and its size is the number of cells.
        return mCategory.getPipImages().size();
    }

    @Override
    public Object getItem(int i) {
        // Items are read from mCategory, never through this method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since getItem returns no item.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompleteListViewHolder hold;
        // Only a new view is inflated and given a holder; a recycled view reuses the holder stored
        // in its tag.
        if (convertView == null) {

            LayoutInflater inflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.row_grid, null);
            hold = new CompleteListViewHolder(convertView);

            convertView.setTag(hold);
        } else {

            hold = (CompleteListViewHolder) convertView.getTag();
        }

        ArrayList<PIPSubCategory> arrPicture = mCategory.getPipImages();
        String sampleURI = arrPicture.get(position).getSampleURL();
        String originalURI = arrPicture.get(position).getOrigURL();
        String thumbURI = arrPicture.get(position).getThumbURL();

        // The tag carries this row's URLs, so the click listener reads the row the view currently
        // shows, even after recycling rebinds it. The constructor takes sample, thumb and
        // original, in that order.
        hold.mImageView.setTag(new PIPSubCategory(sampleURI, thumbURI, originalURI));


        // this statements for showing the loading icon
        showLoaderDuringLoadThumbImage(hold, sampleURI);


        // A new listener is set on every bind, and it reads its URLs from the view tag rather than
        // from position.
        hold.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PIPSubCategory picturesModel = (PIPSubCategory) view.getTag();
                // These fields must be set before loadAndSaveOriginalImage runs, because the
                // result intent and saveImagesIfAlreadyNotSaved read them instead of the method
                // arguments.
                savedThumbURI = picturesModel.getThumbURL();
                savedOriginalURI = picturesModel.getOrigURL();
                savedSampleURI = picturesModel.getSampleURL();
                loadAndSaveOriginalImage(picturesModel.getOrigURL(), picturesModel.getThumbURL());
            }
        });


        return convertView;
    }

    private void showLoaderDuringLoadThumbImage(CompleteListViewHolder hold, String sampleURI) {

        // With checkActualViewSize false, the loader does not measure the view and decodes to
        // imageSize instead.
        ImageViewAware imageViewAware = new ImageViewAware(hold.mImageView, false);


        // Null options fall back to the configuration defaults, and the null listeners mean no
        // callbacks.
        imageLoader.displayImage(sampleURI, imageViewAware,
                null, imageSize, null, null);
    }


    /**
     * Loads the original image from the server into the disk cache, then loads the thumbnail.
     * If the original image is already cached, the selection is returned to the calling activity.
     *
     * @param originalURI - the original image URI in the server
     * @param thumbURI    - the thumb image URI in the server
     */

    private void loadAndSaveOriginalImage(final String originalURI, final String thumbURI) {
        // The disk cache maps a URL to a File that may not exist yet, and whether it exists
        // decides if a download is needed.
        File originalFile = imageLoader.getDiskCache().get(originalURI);
        if (!originalFile.exists()) {
            // The dialog is dismissed here on failure or cancellation; on success it is handed to
            // the thumbnail step, which must dismiss it.
            final ProgressDialog pDialog = ProgressDialog.show(mContext,
                    "Please wait...", "Fetching data from server...");

            imageLoader.loadImage(originalURI, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {

                    try {
                        // Only the disk copy of the original is needed, so the decoded bitmap is
                        // freed before the thumbnail load starts.
                        if (loadedImage != null && !loadedImage.isRecycled())
                            loadedImage.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadAndSaveThumbImageThenSaveResult(thumbURI, pDialog);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            // mContext must be a CategoryPIPImagesActivity here, or the cast throws.
            Intent intent = new Intent(mContext, PIPActivity.class);
            // The extras carry the host's camera or gallery image path plus the URLs saved at tap
            // time, and RESULT_OK with finish hands them back to the activity that started this
            // one.
            intent.putExtra(Utils.PIP_IMAGE_PATH, ((CategoryPIPImagesActivity) mContext).cameraOrGalleryImagePath);
            intent.putExtra("original_url", savedOriginalURI);
            intent.putExtra("thumb_url", savedThumbURI);
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    /**
     * Loads the thumbnail image from the server, saves it to the disk cache
     * and returns the selection to the calling activity.
     *
     * @param thumbURI - the thumb image URI in the server
     */

    private void loadAndSaveThumbImageThenSaveResult(final String thumbURI, final ProgressDialog pDialog) {
        // Each callback here must dismiss pDialog, which is still showing from the original-image
        // step.
        imageLoader.loadImage(thumbURI, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                // The used-image list is written first, so the pick is recorded even if the
                // disk-cache write that follows throws.
                try {

                    // remember the selected image in the stored list of used images, if not there yet
                    saveImagesIfAlreadyNotSaved();


                    //save the current image to APP Cache
                    imageLoader.getDiskCache().save(imageUri, loadedImage);

                    // Recycling has to come after the disk save, since the save writes out this
                    // same bitmap.
                    if (loadedImage != null && !loadedImage.isRecycled())
                        loadedImage.recycle();

                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();


                    // This builds the same result as the cached branch of
                    // loadAndSaveOriginalImage.
                    Intent intent = new Intent(mContext, PIPActivity.class);
                    intent.putExtra(Utils.PIP_IMAGE_PATH, ((CategoryPIPImagesActivity) mContext).cameraOrGalleryImagePath);
                    intent.putExtra("original_url", savedOriginalURI);
                    intent.putExtra("thumb_url", savedThumbURI);
                    mContext.setResult(mContext.RESULT_OK, intent);
                    mContext.finish();
                } catch (Exception e) {
                    // Any exception in this block is printed and closes the dialog, and the
                    // activity is then not finished.
                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }


    //save used images to the Paper book just if it not saved before
    private void saveImagesIfAlreadyNotSaved() {

        // Entries are matched by original URL only, so differing sample or thumb URLs do not make
        // a new entry.
        boolean isImageSaved = false;
        for (PIPSubCategory pipSubCategory : arrayListUsedPIPImages) {
            if (pipSubCategory.getOrigURL().equals(savedOriginalURI)) {
                isImageSaved = true;
                break;
            }
        }
        if (!isImageSaved) {
            arrayListUsedPIPImages.add(new PIPSubCategory(savedSampleURI, savedThumbURI, savedOriginalURI));
            ArrayList<PIPSubCategory> tmpArray = new ArrayList<PIPSubCategory>();
            // The copy is written newest-first while the in-memory list keeps its order: [A, B]
            // plus C is stored as [C, B, A].
            for (int i = arrayListUsedPIPImages.size() - 1; i >= 0; i--) {
                tmpArray.add(arrayListUsedPIPImages.get(i));
            }
            Paper.book().write(Utils.MyPaper.USED_PIP_IMAGES, tmpArray);
        }
    }


    /**
     * Holds the ImageView found once per inflated view, so rebinding a recycled view skips
     * findViewById.
     */
    static class CompleteListViewHolder {
        ImageView mImageView;

        CompleteListViewHolder(View view) {
            mImageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
