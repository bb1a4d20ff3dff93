/*
 * Shows template choices in a ViewPager kept in step with a two-tab TabHost, and maps a chosen
 * collage layout to the activity that edits it. The tabs carry empty placeholder views from
 * MyTabFactory, while the pages come from TabsPagerAdapter. Tab index and page index are treated
 * as the same number in both directions, so tab2 (index 1) matches page 1.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.FennoZo.Filter.photo.corephoto.view.TabsPagerAdapter;

public class TemplateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
    protected TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsPagerAdapter mAdapter;

    private static void AddTab(final Activity activity, final TabHost tabHost,
                               final TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new MyTabFactory(activity));
        tabHost.addTab(tabSpec);
    }

    private void initialiseTabHost() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab on a TabHost found by id.
        mTabHost.setup();
        AddTab(this, mTabHost, mTabHost.newTabSpec("tab1").setIndicator("T1"));
        AddTab(this, mTabHost, mTabHost.newTabSpec("tab2").setIndicator("T2"));
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * Curve layouts open PhotoCollageSBaseActivity; every other ILayout opens
     * PhotoCollageBaseActivity.
     */
    @SuppressWarnings("rawtypes")
    public Class getCollageActivity(final ILayout item) {
        if (item instanceof ICurve) return PhotoCollageSBaseActivity.class;
        return PhotoCollageBaseActivity.class;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        AppUtils.init(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        initialiseTabHost();
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        initAdv();
    }

    /**
     * Empty hook called at the end of onCreate, for subclasses to override.
     */
    protected void initAdv() {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        // Reads the pager's current item rather than the callback arguments, so the tab follows
        // the page once the current item changes.
        int pos = mViewPager.getCurrentItem();
        mTabHost.setCurrentTab(pos);
    }

    @Override
    public void onPageSelected(final int arg0) {
    }

    @Override
    public void onTabChanged(final String tabId) {
        // Moves the pager after a tab click; for example, picking tab1 sets page 0.
        int pos = mTabHost.getCurrentTab();
        mViewPager.setCurrentItem(pos);
    }

    static class MyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public MyTabFactory(final Context context) {
            mContext = context;
        }

        public View createTabContent(final String tag) {
            // Each tab gets a blank view with zero minimum size, since the visible content lives
            // in the ViewPager.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }
}
