package com.FennoZo.Filter.photo.corephoto;

import android.app.Application;

import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.paperdb.Paper;

/**
 * Application of the photo part: sets up AppUtils (and through it CfManager), the image loader
 * with its disk cache on, and Paper.
 */
public class CorePhotoApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.init(this);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options)
				.build());
		Paper.init(this);
	}

}
