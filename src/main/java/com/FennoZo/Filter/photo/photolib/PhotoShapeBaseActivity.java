/*
 * Loads the sticker catalogue for the core shape editor. The ad hook sets up ads, then
 * fetchStickers shows a cancelable progress dialog and sends one GET to the URL in
 * R.string.url_sticker. A "Changed" status with a datetime saves the datetime and the whole
 * response through Utils and parses that response; other non-empty statuses, errors, parse
 * failures and a cancel fall back to fetchStickerOffline. That fallback parses the response cached
 * under "StickerJsonResponce", or the bundled stickers.json asset when none is cached.
 * displayImages rebuilds the inherited shapeStickers list from whichever JSON arrives, and
 * onDestroy stops the request queue.
 */
package com.FennoZo.Filter.photo.photolib;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.surface.ShapeEditorGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.shape.Shape;
import com.FennoZo.Filter.photo.model.ShapeSticker;
import com.FennoZo.Filter.photo.photolib.helper.PhotoShapeBaseHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoShapeBaseActivity extends com.FennoZo.Filter.photo.corephoto.PhotoShapeBaseActivity {
    private static final String TAG = "PhotoShapeBaseActivity";
    /**
     * Not read or written anywhere.
     */
    ArrayList<String> fullImages = new ArrayList<>();
    /**
     * Created anew on each fetchStickers call and only there, so it stays null until the ad hook
     * has run.
     */
    private RequestQueue queue;

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
        // Stickers load from the ad hook, right after ads are set up.
        fetchStickers();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before fetchStickers ever built the queue.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    private void fetchStickers() {
        // getting data from internet
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of stickers...");
        // A cancel shows the offline list at once but leaves the request running.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // if user cancels this progressbar then we load the existing stickers
                fetchStickerOffline();
            }
        });
        progressDialog.show();
        // Each call builds a new queue and drops the reference to any earlier one, so onDestroy
        // stops only the latest.
        queue = Volley.newRequestQueue(
                this);
        String url = this.getResources().getString(R.string.url_sticker);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissing does not fire the cancel listener, so a normal response
                            // does not also trigger the offline load.
                            progressDialog.dismiss();
                            // A body that is not a JSON object throws here and lands in the catch,
                            // which falls back to the offline list.
                            final JSONObject jsonMessageObj = new JSONObject(response);

                            String status = jsonMessageObj.optString("status");
                            // A missing or empty status skips both branches, so this response
                            // loads no list at all, cached or offline.
                            if (status != null && !status.equals(""))

                                if (status.equals("Changed")) {
                                    String datetime = jsonMessageObj.optString("datetime");
                                    // Without a datetime, nothing is cached; the offline list shows.
                                    if (datetime == null || datetime.equals("")) {
                                        fetchStickerOffline();
                                        return;
                                    }

                                    // save the date time of stickers
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "datetimeCollage", datetime);
                                    // save the json responce of stickers
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "StickerJsonResponce", response);
                                    // Parses the same string just cached, so a later offline load
                                    // shows this same list.
                                    displayImages(response);
                                } else {
                                    // Unchanged: the cached list, or the bundled one when none is cached.
                                    fetchStickerOffline();
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                            fetchStickerOffline();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                Utils.printLogException(error);
                // After a cancel this is the second offline load; displayImages clears the list
                // first, so entries are not doubled.
                fetchStickerOffline();
            }

        });
        // A 5000 ms timeout with 0 retries, so a slow or failing server reaches the error listener
        // after a single attempt of about five seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void fetchStickerOffline() {
        String jsonString = Utils.getValue(this, "StickerJsonResponce");
        // Cached response first, bundled stickers.json asset second; a failed asset read leaves
        // the string empty, which ends in the toast below.
        if (jsonString.equals("")) {
            try {
                jsonString = Utils.readFromAssets(this, "stickers.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Either way, nothing to parse means a toast and shapeStickers left as it was.
        if (jsonString == null || jsonString.equals(""))
            Toast.makeText(this, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();
        else
            displayImages(jsonString);
    }

    /**
     * Expects {"category":[{name, preview, color_code, sub_category:[{image}, ...]}]}. Each object
     * entry adds one ShapeSticker, with one Shape per image.
     */
    private void displayImages(String jsonString) {
        try {
            // A string that is not a JSON object throws here, before the clear, so the current
            // list stays as it was.
            JSONObject jsonobj = new JSONObject(jsonString);
            // optJSONArray returns null when "category" is missing or not an array; then the list
            // is left untouched and only a log line is written.
            final JSONArray originalJsonCategoryArray = jsonobj.optJSONArray("category");
            if (originalJsonCategoryArray != null) {
                // A later list (the response after a cancelled wait) replaces the offline one.
                shapeStickers.clear();
                for (int i = 0; i < originalJsonCategoryArray.length(); i++) {
                    // A non-object entry gives null and is logged and skipped, so it adds no
                    // sticker.
                    JSONObject jsonCategoryObject = originalJsonCategoryArray.optJSONObject(i);
                    if (jsonCategoryObject != null) {
                        ShapeSticker stickerObject = new ShapeSticker();
                        String cateName = jsonCategoryObject.optString("name");
                        stickerObject.setCategoryName(cateName);
                        String cateImage = jsonCategoryObject.optString("preview");
                        stickerObject.setCategoryImage(cateImage);
                        String cateColor = "#" + jsonCategoryObject.optString("color_code");
                        JSONArray jsonSubCategoryArray = jsonCategoryObject.optJSONArray("sub_category");
                        ArrayList<IOperation> arrayList = new ArrayList<>();
                        // When sub_category is missing or not an array, the loop is skipped and
                        // the sticker is still added below with an empty shape list.
                        if (cateName != null && cateImage != null && cateColor != null && jsonSubCategoryArray != null) {

                            for (int jj = 0; jj < jsonSubCategoryArray.length(); jj++) {
                                try {
                                    // A non-object entry gives null, so the call below throws and
                                    // the catch drops just that entry; numbering uses jj + 1, so
                                    // entries [object, 5, object] give shapes numbered 1 and 3.
                                    JSONObject jsonSubCategoryObject = jsonSubCategoryArray.optJSONObject(jj);
                                    // a shape of the category, its image at the URL "image"
                                    arrayList.add(new Shape(cateName, jsonSubCategoryObject.optString("image"), jj + 1, ShapeEditorGLSV.SHAPE_TEXTURE_ID, false));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        stickerObject.setArrayListThumbURLs(arrayList);
                        shapeStickers.add(stickerObject);
                    } else {

                        Log.i(TAG, "displayImages: jsonCategoryObject is " + jsonCategoryObject);
                    }
                }
            } else {
                Log.i(TAG, "displayImages: JSONArray is " + originalJsonCategoryArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
