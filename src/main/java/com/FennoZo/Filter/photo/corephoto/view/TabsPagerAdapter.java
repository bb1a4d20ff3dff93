/*
 * Builds a fresh TemplateFragment for each pager position, with the template type in its
 * "INTENT_TEMPLATE_TYPE" argument.
 */
package com.FennoZo.Filter.photo.corephoto.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two template pages: grids (type 1) and curves (type 2).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		TemplateFragment fragment = new TemplateFragment();
		Bundle bundle = new Bundle();
		// Types start at 1, so position 0 gives type 1 and position 1 gives type 2.
		bundle.putInt("INTENT_TEMPLATE_TYPE", position + 1);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
