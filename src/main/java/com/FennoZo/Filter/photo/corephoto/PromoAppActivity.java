/*
 * Shows a list of promoted apps, each row with a name, a description and a bitmap read from the
 * external cache directory. Tapping a row opens the store page for that row's package. The list
 * backs an ArrayAdapter whose getView recycles row views, and the home button closes the screen.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppModel;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PromoAppActivity extends Activity {
    /**
     * Raw list of AppModel items; it starts empty and nothing in this class adds to it.
     */
    private List appList = new ArrayList();
    private ArrayAdapter appAdapter;
    private ListView promoLv;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.init(this);
        // finish only marks the activity to close; onCreate still runs to the end, so the layout
        // and adapter are set up either way.
        if (appList == null || appList.size() == 0) finish();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);

        promoLv = (ListView) findViewById(R.id.promo_lv);
        appAdapter = new ArrayAdapter(this, R.layout.item_promo_app,
                appList) {
            @Override
            public View getView(final int position, final View cv, final ViewGroup parent) {
                LinearLayout layoutItem;
                // A new row is a LinearLayout with the item layout inflated into it, while a
                // recycled row is reused as is, so the findViewById calls below work on both.
                if (cv == null) {
                    layoutItem = new LinearLayout(getContext());
                    final LayoutInflater vi = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi.inflate(R.layout.item_promo_app, layoutItem, true);
                } else {
                    layoutItem = (LinearLayout) cv;
                }
                final TextView tv1 = (TextView) layoutItem
                        .findViewById(R.id.promo_item_tv1);
                final TextView tv2 = (TextView) layoutItem
                        .findViewById(R.id.promo_item_tv2);
                final ImageView iv = (ImageView) layoutItem
                        .findViewById(R.id.promo_item_iv);
                final AppModel appModel = (AppModel) getItem(position);
                if (appModel != null) {
                    tv1.setText(appModel.getAppName());
                    tv2.setText(appModel.getAppDesc());
                    // The image file is found by joining the external cache path and the model's
                    // promo url; when no bitmap comes back, the ImageView is left as it was.
                    final Bitmap bm = AppUtils.readFileBitmap(getExternalCacheDir()
                            + "/" + appModel.getPromoUrl(), 1);
                    if (bm != null) {
                        iv.setImageBitmap(bm);
                    }
                }
                return layoutItem;
            }
        };
        promoLv.setAdapter(appAdapter);
        promoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView l, final View v, final int position, final long id) {
                String packageName = ((AppModel) appAdapter.getItem(position))
                        .getPackageName();
                // The market scheme opens the store app. If no app handles it,
                // ActivityNotFoundException falls back to the web store page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (final ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + packageName)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every menu item is reported as handled; only home has an effect.
        return true;
    }
}
