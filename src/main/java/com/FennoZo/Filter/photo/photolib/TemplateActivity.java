/*
 * Chooses the collage screen that a template layout opens: curve layouts open
 * PhotoCollageSBaseActivity, and every other layout opens PhotoCollageBaseActivity.
 */
package com.FennoZo.Filter.photo.photolib;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve.ICurve;

/**
 * Templates screen whose templates open this package's collage screens.
 */
public class TemplateActivity extends com.FennoZo.Filter.photo.corephoto.TemplateActivity {

	@Override
	public Class getCollageActivity(ILayout item) {
		// A null item fails the instanceof test, so it falls through to the base screen.
		if (item instanceof ICurve) return PhotoCollageSBaseActivity.class;
		return PhotoCollageBaseActivity.class;
	}

	protected void initAdv() {
		Utils.initAds(this, null);
	}
}
