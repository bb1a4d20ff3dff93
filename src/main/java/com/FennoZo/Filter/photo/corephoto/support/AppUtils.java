package com.FennoZo.Filter.photo.corephoto.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide helpers for files, bitmaps and packages. init must run first: it also sets up
 * CfManager.
 */
public class AppUtils {
	private static AppUtils instance;
	private final Context ctx;

	private AppUtils(Context ctx) {
		this.ctx = ctx;
	}

	public static AppUtils init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (AppUtils.class) {
			if (instance == null) {
				instance = new AppUtils(app);
			}
		}
		CfManager.init(app);
		return instance;
	}

	public static AppUtils getInstantce() {
		return instance;
	}

	/** A file name stamp, to the millisecond so two quick saves do not share a name. */
	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	/** The app's folder on external storage, named after the app; made when missing. */
	public File getRootFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), ctx.getString(R.string.app_name));
		folder.mkdirs();
		return folder;
	}

	/**
	 * The files in dir whose names end with ext (any case), newest first; null when dir cannot be
	 * listed.
	 */
	public static List readFiles(File dir, final String ext) {
		if (dir == null) return null;
		File[] found = dir.listFiles();
		if (found == null) return null;
		List<File> files = new ArrayList<File>();
		for (File f : found) {
			if (f.isFile() && f.getName().toLowerCase(Locale.US).endsWith(ext.toLowerCase(Locale.US))) {
				files.add(f);
			}
		}
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int c = Long.compare(b.lastModified(), a.lastModified());
				return c != 0 ? c : b.getName().compareTo(a.getName());
			}
		});
		return files;
	}

	public static Bitmap rotateImageIfRequired(Bitmap bitmap, int degree) {
		// A tilt turns by its nearest quarter; an unknown one (-1) leaves the photo as it is.
		if (degree < 0) return bitmap;
		degree = (degree + 45) / 90 * 90;
		if (degree % 360 == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) bitmap.recycle();
		return rotated;
	}

	/** Writes the bitmap as a JPEG, making the parent folder when needed. */
	public void copyImageToFile(Bitmap bitmap, File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null) parent.mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
				throw new IOException("Cannot encode " + file);
			}
		} finally {
			out.close();
		}
	}

	/** Tells the media scanner that the file at path is gone. */
	public static void scanDeleteFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Decodes a file at 1/sample of its size; null when it cannot be read. */
	public static Bitmap readFileBitmap(String path, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, sample);
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes a file halved as often as it stays at least w x h; null when it cannot be read.
	 */
	public static Bitmap readFileBitmap(String path, int w, int h) {
		if (path == null) return null;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= Math.max(1, w) && bounds.outHeight / (sample * 2) >= Math.max(1, h)) {
			sample *= 2;
		}
		return readFileBitmap(path, sample);
	}

	/** Decodes an asset; null when it is missing. */
	public Bitmap readAssetBitmap(String path) {
		try {
			InputStream in = ctx.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Reads a text asset; null when it is missing. */
	public String readAssetText(String path) {
		try {
			return Utils.readFromAssets(ctx, path);
		} catch (IOException e) {
			return null;
		}
	}

	public boolean isPackageExisted(String packageName) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
