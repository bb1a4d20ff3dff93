/*
 * Runs the selfie camera preview: onCreate builds the selfie layout and the helper from the
 * overridable createHelper, onResume opens the camera with the id stored in CfManager, and onPause
 * releases it. Back presses and layout button clicks go to a CameraSelfieBaseHelper, which reaches
 * the camera through getCamera and can replace it with setCamera. The zoom slider and the flash
 * and self-timer icons are set up when a camera first opens and refreshed through
 * updateCameraBtns. Device orientation in degrees is tracked only between onResume and onPause.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.CameraSelfieBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CameraUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder {
    private static final String TAG = "MainActivity";
    private OrientationEventListener orientationEventListener;
    protected CameraSelfieBaseHelper helper;
    /**
     * Becomes true only once a non-null camera has configured the zoom slider; until then every
     * resume retries initCameraBtns.
     */
    private boolean isCameraBtnsInit;
    private SeekBar zoomSb;
    protected Camera mCamera;
    private int orientation;

    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity

    /**
     * Needs an open camera to wire zoom and hide unsupported buttons; with none it only refreshes
     * the icons.
     */
    private void initCameraBtns() {
        if (mCamera != null) {
            zoomSb = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            zoomSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Any failure while reading or applying the parameters is ignored, leaving the
                    // slider moved but the zoom unchanged.
                    try {
                        if (mCamera != null) {
                            Parameters cameraPrefs = mCamera.getParameters();
                            // The progress value is the zoom index, matching the max set from
                            // getMaxZoom below.
                            cameraPrefs.setZoom(progress);
                            mCamera.setParameters(cameraPrefs);
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            Camera.Parameters cameraPrefs = mCamera.getParameters();
            if (cameraPrefs.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            // The switch button only makes sense with at least two cameras.
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            zoomSb.setMax(cameraPrefs.getMaxZoom());
            isCameraBtnsInit = true;
        }
        updateCameraBtns();
    }

    /**
     * Overridden by subclasses to supply their helper; it must run before anything in onCreate
     * uses helper.
     */
    protected void createHelper() {
        helper = new CameraSelfieBaseHelper(this);
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Holds the last degrees from the orientation listener, enabled in onResume and disabled in
     * onPause.
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public SeekBar getZoomSb() {
        return zoomSb;
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    /**
     * Lets the helper close an open modal view first; normal back handling happens only when it
     * returns false.
     */
    @Override
    public void onBackPressed() {
        if (!helper.dismissViewModal()) {
            super.onBackPressed();
        }
    }

    /**
     * Layout click handler; the helper picks the action by view id.
     */
    public void onBtnClick(View view) {
        helper.onBtnClick(view.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_camera_selfie_preview);
        AppUtils.init(this);

        createHelper();

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                orientation = degrees;
            }
        };

        mAccel = 0.00f;
        // Both readings start at gravity so a device at rest gives a zero change.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);

        initAdv();
    }

    /**
     * Stops orientation updates and lets the helper pause before the camera is released and
     * cleared, so getCamera returns null while paused.
     */
    @Override
    public void onPause() {
        Utils.printLog(TAG, "onPause Start");
        orientationEventListener.disable();

        helper.onActivityPause();

        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
        super.onPause();
        Utils.printLog(TAG, "onPause End");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a null camera the activity finishes, yet this method still continues and hands null
        // to the helper.
        mCamera = CameraUtils.getCameraInstance(CfManager.getInstantce().getCameraId());
        if (mCamera == null) {
            finish();
        }
        if (!isCameraBtnsInit) {
            initCameraBtns();
        }

        helper.onActivityResume(mCamera);

        orientationEventListener.enable();
    }

    @Override
    public void setCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    /**
     * Flash visibility is re-checked only while a camera is open; the icons are always drawn from
     * the saved settings.
     */
    public void updateCameraBtns() {
        if (mCamera != null) {
            Camera.Parameters cameraPrefs = mCamera.getParameters();
            if (cameraPrefs.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton flashBtn = (ImageButton) findViewById(R.id.flash_mode_btn);
        String flashMode = CfManager.getInstantce().getCameraFlashMode();
        // Auto has its own icon; off, on, torch and null share flash_torch_d, and unknown modes
        // keep the current icon.
        if (flashMode != null) {
            if (flashMode.equals(Parameters.FLASH_MODE_AUTO)) {
                flashBtn.setImageResource(R.drawable.btn_flash_auto);
            } else if (flashMode.equals(Parameters.FLASH_MODE_OFF)) {
                flashBtn.setImageResource(R.drawable.flash_torch_d);
            } else if (flashMode.equals(Parameters.FLASH_MODE_ON)) {
                flashBtn.setImageResource(R.drawable.flash_torch_d);
            } else if (flashMode.equals(Parameters.FLASH_MODE_TORCH)) {
                flashBtn.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            flashBtn.setImageResource(R.drawable.flash_torch_d);
        }

        ImageButton selfCountDownBtn = (ImageButton) findViewById(R.id.self_timer_btn);
        int selfTimer = CfManager.getInstantce().getCameraSelfTimer();
        // Only 3 and 6 seconds have icons; zero or below shows the timer as off.
        switch (selfTimer) {
            case 3:
                selfCountDownBtn.setImageResource(R.drawable.btn_timer_on3);
                break;
            case 6:
                selfCountDownBtn.setImageResource(R.drawable.btn_timer_on6);
                break;
            default:
                // other positive values keep the current icon
                if (selfTimer <= 0) {
                    selfCountDownBtn.setImageResource(R.drawable.btn_timer_off);
                }
                break;
        }
    }

}
