package com.FennoZo.Filter.photo.corephoto.support;

import android.hardware.Camera;

import java.util.List;

/**
 * Opening, releasing and sizing the camera.
 */
public class CameraUtils {

	/** Opens camera id; null when it cannot be opened. */
	public static Camera getCameraInstance(int id) {
		try {
			return Camera.open(id);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void releaseCamera(Camera camera) {
		if (camera == null) return;
		camera.stopPreview();
		camera.release();
	}

	/**
	 * The preview size whose shape is nearest width x height; of equal shapes, the larger.
	 */
	public static Camera.Size getPerfectPreviewSize(List<Camera.Size> sizes, int width, int height) {
		double target = (double) width / Math.max(1, height);
		Camera.Size best = null;
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double diff = Math.abs((double) size.width / size.height - target);
			if (best == null || diff < bestDiff - 1e-6
					|| (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}
}
