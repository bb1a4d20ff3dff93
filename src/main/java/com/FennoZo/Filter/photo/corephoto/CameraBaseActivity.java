/*
 * Runs a camera preview screen: onCreate builds the layout and a helper from the overridable
 * createHelper, onResume opens the camera whose id CfManager stores, and onPause releases it
 * again. Layout button clicks, back presses and shake gestures go to the helper, which reaches the
 * camera through getCamera and can replace it with setCamera. An accelerometer listener filters
 * the acceleration magnitude and calls the helper's randomOperations when the filtered value
 * passes 5, while the PREF_SHAKE_RANDOM preference reads true (true is its fallback). The zoom
 * slider and the flash and self-timer icons are set up when a camera first opens and refreshed by
 * updateCameraBtns.
 */
package com.FennoZo.Filter.photo.corephoto;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.CameraBaseHelper;
import com.FennoZo.Filter.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CameraUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;

public class CameraBaseActivity extends CameraBaseActivityHolder {
    private static final String TAG = "MainActivity";
    private OrientationEventListener orientationEventListener;
    protected CameraBaseHelper helper;
    /**
     * Set only after a non-null camera has configured the zoom slider, so initCameraBtns is
     * retried on every resume until that happens.
     */
    private boolean isCameraBtnsInit;
    private SeekBar zoomSb;

    protected Camera mCamera;
    private int orientation;

    private SensorManager mSensorManager;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity

    /**
     * Gets readings in onCreate and between onResume and onPause; it uses helper, so createHelper
     * must already have run.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            if (CfManager.getInstantce().getPrefValue("PREF_SHAKE_RANDOM", true)) {
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];
                mAccelLast = mAccelCurrent;
                // Magnitude of the raw vector; a phone at rest reads about gravity, so delta stays
                // near 0 and only sudden jolts move mAccel.
                mAccelCurrent = (float) Math.sqrt((x * x + y * y + z * z));
                float delta = mAccelCurrent - mAccelLast;
                // Example: from rest with mAccel 0, a jump from 9.81 to 15.81 gives delta 6 and
                // mAccel 6, which fires; a steady next reading gives delta 0 and mAccel 5.4, which
                // fires again; the one after gives 4.86 and stops, so one shake can call
                // randomOperations several times.
                mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                if (mAccel > 5) {
                    helper.randomOperations();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Wires zoom and hides unsupported buttons only when a camera is open; with a null camera it
     * just refreshes the icons and leaves the flag false.
     */
    private void initCameraBtns() {
        if (mCamera != null) {
            zoomSb = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            zoomSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Any exception from reading or applying the parameters is ignored, so a
                    // rejected zoom leaves the slider moved with no effect.
                    try {
                        if (mCamera != null) {
                            Parameters cameraPrefs = mCamera.getParameters();
                            // Progress is used directly as the zoom index, which fits because the
                            // slider max is set to getMaxZoom below.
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
            // With only one camera on the device there is nothing to switch to.
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            zoomSb.setMax(cameraPrefs.getMaxZoom());
            isCameraBtnsInit = true;
        }
        updateCameraBtns();
    }

    /**
     * Subclasses override this to install their own helper; onCreate calls it before any listener
     * that uses helper is set up.
     */
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
    }

    @Override
    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Last degrees reported by the orientation listener, which only updates between onResume and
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
     * The helper first gets the chance to close an open modal view; the activity goes back only
     * when it reports nothing was dismissed.
     */
    @Override
    public void onBackPressed() {
        if (!helper.dismissViewModal()) {
            super.onBackPressed();
        }
    }

    /**
     * Click handler for the layout's buttons; the helper picks the action from the view id.
     */
    public void onBtnClick(View view) {
        helper.onBtnClick(view.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_camera_preview);
        AppUtils.init(this);

        createHelper();

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                orientation = degrees;
            }
        };

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registered here and again in onResume; onPause removes it.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        // Seeding both readings with gravity makes the first real reading at rest give a delta
        // near 0 instead of a jump of about 9.8 that would fire at once.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);

        initAdv();
    }

    /**
     * Listeners stop before the helper pauses and the camera is released; mCamera is cleared so
     * getCamera returns null while paused.
     */
    @Override
    public void onPause() {
        orientationEventListener.disable();
        mSensorManager.unregisterListener(mSensorListener);

        helper.onActivityPause();

        if (mCamera != null) {
            CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null result ends the activity, but the rest of this method still runs and passes null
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
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void setCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    /**
     * Flash button visibility is re-checked only when a camera is open; the two icons are always
     * redrawn from the saved settings.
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
        // Auto gets its own icon; off, on, torch and a null mode all show flash_torch_d, and any
        // other string leaves the icon unchanged.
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
        // Only 3 and 6 seconds have dedicated icons; zero or negative means the timer is off.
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
