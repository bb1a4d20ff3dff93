/*
 * Shared camera-screen UI. The constructor finds the operation and menu rows, loads the timer and
 * resolution values, and asks the subclass for its surface through createSurfaceView. Config lists
 * are built by showConfigs, which records the list type in curOpType and routes taps to
 * onConfigClick, a no-op here that subclasses override. startTakePicture links the self-timer
 * setting to the surface's capture request.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.CameraGLSV;

import java.util.Arrays;
import java.util.List;

/**
 * The camera side of UIHelper: it places the surface that createSurfaceView makes in center_rl,
 * lists the flash modes (type 21), self-timer delays (22) and resolutions (23) for onConfigClick,
 * and takes the picture after the self-timer.
 */
public abstract class CameraUIHelper extends UIHelper {
	protected CameraBaseActivityHolder activity;
	protected CameraGLSV mSurfaceView;
	protected ArrayAdapter cfgArrayAdapter;
	// In step with the timer and resolution labels the lists show.
	protected String[] timerValues;
	protected String[] resoValues;

	public CameraUIHelper(CameraBaseActivityHolder activity) {
		super(activity);
		this.activity = activity;
		operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
		menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);
		timerValues = activity.getResources().getStringArray(R.array.camera_timer_values);
		resoValues = activity.getResources().getStringArray(R.array.camera_reso_values);
		// Subclasses must set mSurfaceView here, because the next line adds it to center_rl at
		// index 0, behind the views already there. This call runs inside the superclass
		// constructor, so subclass field initialisers have not run yet and cannot be used.
		createSurfaceView();
		((ViewGroup) activity.findViewById(R.id.center_rl)).addView(mSurfaceView, 0);
	}

	protected abstract void createSurfaceView();

	@Override
	protected int getMenuBgColor() {
		return R.color.Col_top;
	}

	protected void onConfigClick(int index) {
	}

	protected void showFlashModes() {
		Camera camera = activity.getCamera();
		if (camera != null) {
			// Without an open camera nothing is shown; the list holds whatever flash modes the
			// camera reports.
			showConfigs(21, camera.getParameters().getSupportedFlashModes());
		}
	}

	protected void showSelfTimer() {
		// Positions in these labels line up with timerValues, so an onConfigClick override can map
		// a tapped position to a value; the same holds for resolutions and resoValues.
		showConfigs(22, Arrays.asList(activity.getResources().getStringArray(R.array.camera_timer_labels)));
	}

	protected void showResolutions() {
		showConfigs(23, Arrays.asList(activity.getResources().getStringArray(R.array.camera_reso_labels)));
	}

	/** Captures after the self-timer's delay; the busy layer shows meanwhile. */
	protected void startTakePicture() {
		showBusyLayer();
		// The delay is the self-timer setting in seconds, so 3 waits 3000 ms, and 0 posts the
		// capture at once on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				mSurfaceView.requestToCapture();
			}
		}, 1000L * CfManager.getInstantce().getCameraSelfTimer());
	}

	private void showConfigs(int type, List items) {
		// Kept in curOpType so that an onConfigClick override can tell which list was tapped:
		// flash (21), timer (22) or resolution (23).
		curOpType = type;
		cfgArrayAdapter = new ArrayAdapter(activity, R.layout.camera_config_item, items);
		ListView lv = new ListView(activity);
		lv.setAdapter(cfgArrayAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is passed on, not the item.
				onConfigClick(position);
			}
		});
		openPanel().addView(lv);
	}
}
