/*
 * Reads the user's photo path from the starting intent, attaches an empty pager, then fetches the
 * category list from url_pip_categories with Volley. The response handler fills categories and
 * notifies the adapter. The adapter then makes one SuperAwesomeCardFragment page per category,
 * titled with its name.
 */
package com.FennoZo.Filter.effect.pip;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.pip.adapter.SuperAwesomeCardFragment;
import com.FennoZo.Filter.effect.pip.model.PIPCategory;
import com.FennoZo.Filter.effect.pip.model.PIPSubCategory;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * PIP image picker: one page of images per category, as listed by the server. The picked image
 * comes back to the caller as the result, with the photo path given under Utils.PIP_IMAGE_PATH.
 */
public class CategoryPIPImagesActivity extends AppCompatActivity {
    /**
     * The field is public so the page fragments can read the photo path. It is null when the
     * intent had no such extra.
     */
    public String cameraOrGalleryImagePath;
    /**
     * Only the response listener fills this list, on the main thread where Volley delivers. The
     * adapter reads the list directly, so its size is the page count.
     */
    private final ArrayList<PIPCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_pip_images);
        cameraOrGalleryImagePath = getIntent().getStringExtra(Utils.PIP_IMAGE_PATH);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter starts with zero pages and shows pages only after notifyDataSetChanged.
        final CategoryAdapter adapter = new CategoryAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET,
                getString(R.string.url_pip_categories), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any JSONException stops the parse and skips notifyDataSetChanged. Categories
                // already added stay in the list.
                try {
                    // {"categories": [{"name", "images": [{"sample", "thumb", "original"}]}]}
                    JSONArray jsonCategories = new JSONObject(response).getJSONArray("categories");
                    for (int i = 0; i < jsonCategories.length(); i++) {
                        JSONObject category = jsonCategories.getJSONObject(i);
                        JSONArray images = category.getJSONArray("images");
                        ArrayList<PIPSubCategory> pipImages = new ArrayList<>();
                        for (int j = 0; j < images.length(); j++) {
                            JSONObject image = images.getJSONObject(j);
                            // The arguments are passed in the order sample, thumb, original, as
                            // the PIPSubCategory constructor is called here.
                            pipImages.add(new PIPSubCategory(image.getString("sample"),
                                    image.getString("thumb"), image.getString("original")));
                        }
                        categories.add(new PIPCategory(category.getString("name"), pipImages));
                    }
                    // Called once, after all categories are added, so the pager builds its pages
                    // for the new count.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Utils.printLogException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.printLogException(error);
                // A network failure leaves the pager empty and shows a toast; there is no retry.
                AppUtils.showToast(CategoryPIPImagesActivity.this, "Could not reach the server");
            }
        }));
    }

    /**
     * As an inner class, the adapter reads the activity's categories list directly.
     * FragmentStatePagerAdapter destroys the fragments of far-off pages and keeps their saved
     * state.
     */
    class CategoryAdapter extends FragmentStatePagerAdapter {

        CategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index and its category object. getItem only runs for positions
            // below getCount.
            return SuperAwesomeCardFragment.newInstance(position, categories.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
