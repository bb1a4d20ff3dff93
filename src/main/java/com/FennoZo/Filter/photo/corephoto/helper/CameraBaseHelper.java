/*
 * Drives a camera screen. It keeps the current effect and frame operations, pushes them to a
 * CameraGLSV surface, and reacts to button and list picks from the UI layer it extends. Picks are
 * stored in CfManager preferences, and each change ends with updateOperations to refresh the
 * surface. When a captured bitmap arrives, processImageReady rotates it, writes it to outputFile
 * and may copy it to a caller's Uri. It then returns the image as the activity result or moves on
 * to the gallery or a new file. An image-capture intent switches on the return-result mode.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.GalleryActivity;
import com.FennoZo.Filter.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CameraUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.CameraGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraBaseHelper extends CameraUIHelper implements GLSVListener {

    protected static final String TAG = "CameraBaseHelper";
    protected IOperation curEffect;
    protected IOperation curFrame;
    /**
     * Target for the next capture, named by a timestamp in the app root folder. It is replaced
     * after each capture that neither returns a result nor opens the gallery.
     */
    protected File outputFile;
    protected List effects;
    protected List frames;
    /**
     * When true, a capture is handed back to the caller as RESULT_OK and the activity finishes
     * instead of continuing to shoot.
     */
    protected boolean doneToFinish;
    private InterstitialAd mInterstatitialAd;
    /**
     * Set only for image-capture intents whose output Uri passes isOutsideAppData; null means the
     * image is kept in outputFile alone.
     */
    private Uri outputUri;

    public CameraBaseHelper(CameraBaseActivityHolder a) {
        super(a);

        mInterstatitialAd = new InterstitialAd(a);

        outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        effects = HelperUtils.loadEffects(false);
        frames = HelperUtils.loadFrames(20);
        // The first effect and frame are the starting selection, so both loaded lists must be
        // non-empty here.
        curEffect = (IOperation) effects.get(0);
        curFrame = (IOperation) frames.get(0);
        if (a.getIntent() != null) {
            if (a.getIntent().getExtras() != null) {
                doneToFinish = a.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
            }
        }

        // When started by an image-capture intent, the intent gives the output uri where the image should be written
        Intent intent = a.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                Parcelable uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // Every image-capture launch returns its result, whether or not an output Uri came
                // with it.
                doneToFinish = true;
                if (uri != null && (uri instanceof Uri)) {
                    Utils.printLog(TAG, "CameraBaseHelper outputUri=" + uri);
                    // A Uri that resolves inside this app's data directory is dropped, so the
                    // capture is saved to outputFile only.
                    if (isOutsideAppData(a, (Uri) uri)) {
                        outputUri = (Uri) uri;
                    }
                } else {
                    a.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Non-file schemes such as content count as outside. A file Uri is compared by canonical path,
     * which resolves .. segments and symlinks. For dataDir /data/data/app,
     * /data/data/app/files/x.jpg is inside. /data/data/app2/x.jpg is outside because the prefix
     * check includes the trailing separator. A null path, or an IOException while resolving,
     * counts as inside.
     */
    private static boolean isOutsideAppData(Context context, Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return true;
        }
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return !target.equals(dataDir) && !target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void createSurfaceView() {
        mSurfaceView = new CameraGLSV(activity, this);
    }

    /**
     * With one list, an index in 0..size-1 is drawn from it. With several, a list is drawn first
     * and then an index within it, so each list is equally likely whatever its size. A null array
     * yields null.
     */
    public IOperation getRandomOperation(List[] lists) {

        IOperation op = null;
        if (lists != null) {
            List list = null;
            int index = 0;
            if (lists.length == 1) {
                list = lists[0];
                index = (int) (Math.random() * lists[0].size());
            } else {
                list = lists[(int) (Math.random() * lists.length)];
                index = (int) (Math.random() * list.size());
            }
            op = (IOperation) list.get(index);
        }
        return op;
    }

    protected void goGallery(File f) {

        Intent it = new Intent(activity, GalleryActivity.class);
        it.putExtra("INTENT_FILE", f);
        activity.startActivity(it);
    }

    /**
     * The camera is detached from the surface before pausing it, and onActivityResume attaches the
     * new camera before resuming, keeping the same order.
     */
    public void onActivityPause() {
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
    }

    public void onActivityResume(Camera currentCamera) {
        mSurfaceView.setCamera(currentCamera);
        mSurfaceView.onResume();
    }

    public void onBtnClick(int id) {
        if (id == R.id.camera_switch_btn) {

            switchCamera();

        } else if (id == R.id.camera_capture_ib) {
            startTakePicture();
        } else if (id == R.id.flash_mode_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashModes();
                }
            });
        } else if (id == R.id.camera_resolution_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutions();
                }
            });
        } else if (id == R.id.self_timer_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showSelfTimer();
                }
            });
        } else if (id == R.id.camera_random_btn) {
            randomOperations();
        } else if (id == R.id.camera_effect_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // curOps and curOpIndex are set before the picker opens so it can mark the
                    // current effect. Half-effect mode uses the list view, otherwise a grid.
                    curOps = effects;
                    curOpIndex = effects.indexOf(curEffect);
                    if (enableHalfEffect) {
                        showOperationList(1);
                    } else {
                        showOperationGrid(1);
                    }
                }
            });
        } else if (id == R.id.camera_frame_btn) {
            dismissViewModal(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    curOps = frames;
                    curOpIndex = frames.indexOf(curFrame);
                    showOperationGrid(2);
                }
            });
        } else if (id == R.id.camera_settings_btn) {
            goCameraSettings();
        }
    }

    /**
     * Opens the grid of ops with cur marked; a pick comes to onOperationClick as type.
     */
    protected void showOperationGrid(final List ops, final IOperation cur, final int type) {
        dismissViewModal(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                curOps = ops;
                curOpIndex = ops.indexOf(cur);
                showOperationGrid(type);
            }
        });
    }

    protected void goCameraSettings() {

    }

    /**
     * Applies a config pick according to curOpType. Type 21 stores the flash mode in prefs and on
     * the camera parameters. Type 22 stores the self-timer seconds from timerValues. Type 23
     * stores the resolution index and resizes the surface by the ratio from resoValues. Type 24
     * forwards to onMenuClick. Every branch except 24 writes the parameters back to the camera,
     * and only the flash branch changes them.
     */
    @Override
    protected void onConfigClick(int index) {

        try {
            String name = (String) cfgArrayAdapter.getItem(index);

            Camera cam = activity.getCamera();
            Camera.Parameters p = cam.getParameters();
            Utils.printLog(TAG, "type:" + curOpType + " effect:" + name);
            if (curOpType == 21) {

                CfManager.getInstantce().setCameraFlashMode(name);

                p.setFlashMode(name);
                activity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == 22) {
                int time = Integer.parseInt(timerValues[index]);
                CfManager.getInstantce().setCameraSelfTimer(time);

                activity.updateCameraBtns();
                dismissViewModal();
            } else if (curOpType == 23) {
                float ratio = Float.parseFloat(resoValues[index]);
                CfManager.getInstantce().setPrefValue("PREF_RESOLUTION_INDEX", index);
                HelperUtils.adjustResolution(activity, mSurfaceView, ratio);
            } else if (curOpType == 24) {
                onMenuClick(index);
                return;
            }
            cam.setParameters(p);

        } catch (Exception e) {

        }

    }

    @Override
    public void onImageReady(Bitmap res) {
        processImageReady(res);
    }

    /**
     * Type 1 replaces the effect and type 2 the frame, saving the list position as the pref id.
     * Any other type only moves the selection mark before the surface is refreshed.
     */
    @Override
    protected void onOperationClick(int index) {
        IOperation op = (IOperation) curOps.get(index);
        switch (curOpType) {
            case 1:
                curEffect = op;
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", index);
                break;

            case 2:
                curFrame = op;
                CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", index);
                break;
        }
        curOpIndex = index;
        updateSelectedOp(false);
        updateOperations();

    }

    @Override
    public void onOverlayMove(Overlay overlay) {
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
    }

    @Override
    public void onOverlaySelect(Overlay overlay) {
    }

    @Override
    public void onSurfaceChanged(int w, int h) {

    }

    /**
     * Reapplies the current effect and frame once a new GL surface exists.
     */
    @Override
    public void onSurfaceCreated() {
        updateOperations();
    }

    @Override
    public void onImagesLoaded() {
    }

    /**
     * Resets the preview to a 1.0 resolution ratio on the UI thread once the surface reports it is
     * ready.
     */
    @Override
    public void onViewReady() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.adjustResolution(activity, mSurfaceView, 1.0f);

            }
        });
    }

    /**
     * UI changes here are posted through runOnUiThread. A null bitmap only clears the busy layer.
     */
    protected void processImageReady(Bitmap results) {
        if (results == null) {
            activity.runOnUiThread(new Runnable() {

                public void run() {

                    hideBusyLayer();
                }
            });
            return;
        }
        try {
            // The bitmap is rotated for the current orientation before saving, so the file, the
            // copied Uri and the toast all refer to the rotated image.
            Bitmap rotatedBitmap = AppUtils.rotateImageIfRequired(results, activity.getOrientation());
            AppUtils.getInstantce().copyImageToFile(rotatedBitmap, outputFile);
            if (outputUri != null) {
                copyFileToUri(activity, outputUri, outputFile);
            }
            if (outputFile != null) {
                activity.runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(activity, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            activity.runOnUiThread(new Runnable() {

                public void run() {

                    hideBusyLayer();
                }
            });
            // In return mode the file goes back in INTENT_FILE and the activity finishes.
            // Otherwise, when PREF_SHOW_AFTER_CAPTURE is on (its default is true), the activity
            // finishes and opens the gallery on the file. When it is off, a new timestamped
            // outputFile is made so the next shot does not overwrite this one.
            if (doneToFinish) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                boolean showAfterCapture = CfManager.getInstantce().getPrefValue("PREF_SHOW_AFTER_CAPTURE", true);
                if (showAfterCapture) {
                    activity.finish();
                    goGallery(outputFile);
                } else {
                    outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
                }

            }
        } catch (IOException e) {
            showSaveFailed(e);
        }
    }

    /**
     * Streams the saved file to the Uri through the content resolver in 1024-byte chunks. Both
     * streams are closed in finally even if a read or write throws, and the IOException still
     * reaches processImageReady.
     */
    private void copyFileToUri(Context context, Uri toUri, File fromFile) throws IOException {
        FileInputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = context.getContentResolver().openOutputStream(toUri);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void randomOperations() {
        dismissViewModal();
        if (effects != null) {
            // Draws an index from 0 to 17. A draw at or past the end of effects keeps the current
            // effect, so with 10 effects a draw of 12 changes nothing.
            int index = (int) (Math.random() * 18);
            if (index < effects.size()) {
                curEffect = (IOperation) effects.get(index);
                CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID",
                        effects.indexOf(curEffect));
            }
        }

        if (frames != null) {
            // The frame is always drawn again from the whole frames list and saved by its
            // position.
            curFrame = getRandomOperation(new List[]{frames});
            CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", frames.indexOf(curFrame));
        }

        updateOperations();

    }

    /**
     * Detaches and releases the current camera, then opens the other of ids 0 and 1. If that open
     * returns null, the id flips back and the camera just released is opened again; from id 0, a
     * failed open of 1 reopens 0. CfManager stores the id finally used, and zoom is reset to 0.
     */
    protected void switchCamera() {
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
        CameraUtils.releaseCamera(activity.getCamera());
        int cameraId = CfManager.getInstantce().getCameraId();

        cameraId = (cameraId == 0) ? 1 : 0;
        try {
            Camera c = CameraUtils.getCameraInstance(cameraId);
            if (c == null) {
                // The other camera failed to open: the one just released opens again.
                cameraId = (cameraId == 0) ? 1 : 0;
                c = CameraUtils.getCameraInstance(cameraId);
            }
            CfManager.getInstantce().setCameraId(cameraId);
            activity.setCamera(c);
            mSurfaceView.setCamera(c);
            mSurfaceView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.getZoomSb().setProgress(0);
        activity.updateCameraBtns();
        dismissViewModal();
    }

    /**
     * The surface receives the effect before the frame; CameraBlenderHelper overrides this to add
     * its blender.
     */
    public void updateOperations() {
        mSurfaceView.setOperation(new IOperation[]{curEffect, curFrame});
    }
}
