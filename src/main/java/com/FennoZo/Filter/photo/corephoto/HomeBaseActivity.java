/*
 * A home screen that routes button taps to camera, gallery picker, shape, blender, collage and
 * template screens, plus rate, feedback and share helpers. Screens that need a photo first are
 * started for a result. onActivityResult then turns the returned file or path list into File
 * objects and passes them to goEditorActivity or goCollageEditor. curEditorType links the two
 * halves: a button sets it before the picker or camera opens, the result handler reads it to
 * choose the plain or shape editor, and it is saved across recreation. An image shared in with
 * ACTION_SEND is resolved to a file and opened at once in the default editor. Each editor launch
 * is given an output file in the root folder, named from a timestamp plus ".jpg".
 */
package com.FennoZo.Filter.photo.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.FileUtils;
import com.FennoZo.Filter.photo.corephoto.support.HomeUtils;
import com.FennoZo.Filter.photo.photolib.CameraBaseActivity;
import com.FennoZo.Filter.photo.photolib.CameraBlenderActivity;
import com.FennoZo.Filter.photo.photolib.CameraCollageActivity;
import com.FennoZo.Filter.photo.photolib.CameraShapeActivity;
import com.FennoZo.Filter.photo.photolib.MultiPhotoPickerActivity;
import com.FennoZo.Filter.photo.photolib.Photo2ContainerActivity;
import com.FennoZo.Filter.photo.photolib.PhotoCollageBaseActivity;
import com.FennoZo.Filter.photo.photolib.PhotoEditorBaseActivity;
import com.FennoZo.Filter.photo.photolib.PhotoShapeBaseActivity;
import com.FennoZo.Filter.photo.photolib.TemplateActivity;

import java.io.File;

public class HomeBaseActivity extends AppCompatActivity {

    protected static final int GALLERY_PIC_REQUEST = 102;
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE = 103;

    protected static final String TAG = "HomeBaseActivity";

    private PopupMenu popupMenu;

    protected static final int CAMERA_PIC_REQUEST = 101;

    /**
     * These values overlap the request codes (101, 102), but they are only ever compared with
     * curEditorType, never with a requestCode.
     */
    protected static final int EDITOR_TYPE_DEFAULT = 101;
    protected static final int EDITOR_TYPE_SHAPE = 102;
    protected int curEditorType;

    protected boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        AppUtils.init(this);

        // On a fresh start this stays 0, which matches no editor type. goEditorActivity then
        // returns without opening anything until a button (camera, gallery, shape editor) or a
        // shared image sets it.
        if (savedInstanceState != null) {
            // The fallback applies only if the key is missing, since onSaveInstanceState always
            // writes it.
            curEditorType = savedInstanceState.getInt("curEditorType", EDITOR_TYPE_DEFAULT);
        }

        Intent i = getIntent();
        // A MIME type containing "image/" passes, e.g. "image/png"; anything else, such as
        // "text/plain", leaves the intent unhandled.
        if (i != null && i.getAction() != null && Intent.ACTION_SEND.equals(i.getAction())
                && i.getType() != null && i.getType().indexOf("image/") != -1) {
            File file = null;
            // The data URI is tried first, then the first ClipData item, which needs API 16 or
            // later; if FileUtils resolves neither to a path, file stays null and nothing opens.
            if (i.getData() != null) {
                String dataPath = FileUtils.getPath(this, i.getData());
                if (dataPath != null) {
                    file = new File(dataPath);
                }
            }
            if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && i.getClipData() != null) {
                String path = FileUtils.getPath(this, i.getClipData().getItemAt(0).getUri());
                if (path != null) {
                    file = new File(path);
                }
            }

            if (file != null) {
                // Set explicitly because a fresh start leaves the type at 0, which
                // goEditorActivity would reject.
                curEditorType = EDITOR_TYPE_DEFAULT;
                goEditorActivity(file);
            }
        }

        initAdv();
    }


    protected void initAdv() {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("curEditorType", curEditorType);
    }


    /**
     * A null file, e.g. from a gallery URI that could not be resolved to a path, ends here without
     * any message.
     */
    protected void goEditorActivity(File file) {
        if (file == null)
            return;
        
        Class<?> activity = null;
        switch (curEditorType) {
        case EDITOR_TYPE_DEFAULT:
            activity = PhotoEditorBaseActivity.class;
            break;

        case EDITOR_TYPE_SHAPE:
            activity = PhotoShapeBaseActivity.class;
            break;
        }

        if (activity == null)
            return;
        
        goEditorActivity(file, activity);
    }

    /**
     * "INTENT_FILES" carries the source as a one-element array, "INTENT_FILE" the destination the
     * editor is given, and "module" is always 1.
     */
    protected void goEditorActivity(File file, Class activity) {
        Intent i = new Intent(HomeBaseActivity.this, activity);
        File outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        i.putExtra("INTENT_FILES", new File[]{file});
        i.putExtra("INTENT_FILE", outputFile);
        i.putExtra("module", 1);
        startActivity(i);
    }

    /**
     * Same extras as goEditorActivity, except "module" is not set.
     */
    protected void goBlenderActivity(File file, Class activity) {
        Intent i = new Intent(HomeBaseActivity.this, activity);
        File outputFile = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        i.putExtra("INTENT_FILES", new File[]{file});
        i.putExtra("INTENT_FILE", outputFile);
        startActivity(i);
    }

    protected void goCollageEditor(String[] paths, Class activity) {
        // A null or empty picker result launches nothing; otherwise each path is wrapped in order,
        // e.g. three paths give a three-element File array.
        if (paths == null || paths.length <= 0) {
            return;
        }

        Intent i = new Intent(HomeBaseActivity.this, activity);

        File[] files = new File[paths.length];
        for (int index = 0; index < files.length; index++) {
            files[index] = new File(paths[index]);
        }

        i.putExtra("INTENT_FILE", new File(AppUtils.getInstantce()
                .getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
        i.putExtra("INTENT_FILES", files);
        i.putExtra("module", 1);
        startActivity(i);
    }

    protected void goTemplates() {
        Intent i = new Intent(HomeBaseActivity.this, TemplateActivity.class);
        startActivity(i);
    }

    protected void goCamera() {
        Intent i = new Intent(HomeBaseActivity.this, CameraBaseActivity.class);
        // The camera result comes back through onActivityResult, which reads the captured file
        // from its "INTENT_FILE" extra.
        startActivityForResult(i, CAMERA_PIC_REQUEST);
    }

    /**
     * This shares CAMERA_PIC_REQUEST with goCamera, so its result also goes to goEditorActivity.
     * That call uses whatever curEditorType was last set, because this button does not set it.
     */
    protected void goBlenderCamera() {
        Intent i = new Intent(HomeBaseActivity.this, CameraBlenderActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);
    }

    protected void goBlenderEditor() {
        Intent i = new Intent(HomeBaseActivity.this, Photo2ContainerActivity.class);
        startActivity(i);
    }

    protected void goShapeCamera() {
        Intent i = new Intent(HomeBaseActivity.this, CameraShapeActivity.class);
        // Started without a result, so nothing from this screen comes back to onActivityResult.
        startActivity(i);
    }

    protected void pickMultiplePhotos(int requestCode, Class activity) {
        Intent i = new Intent(HomeBaseActivity.this, activity);
        // Only the collage request code adds the multiple-pick action and a minimum of one photo;
        // any other code opens the picker class with no extras.
        if (requestCode == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) {
            i.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
            i.setAction("ACTION_MULTIPLE_PICK");
        }
        startActivityForResult(i, requestCode);
    }

    protected void goCollageCamera() {
        Intent i = new Intent(HomeBaseActivity.this, CameraCollageActivity.class);
        startActivityForResult(i, CAMERA_PIC_REQUEST);
    }

    /**
     * Buttons that set curEditorType do so before starting the picker or camera, because the value
     * is only read when the result returns. Both collage buttons share one request code, so their
     * results are handled identically.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_camera) {
            curEditorType = EDITOR_TYPE_DEFAULT;
            goCamera();
        } else if (id == R.id.btn_shape_camera) {
            goShapeCamera();
            Utils.trackEvent("ChooserActivity","Shape_Camera");
        } else if (id == R.id.btn_blender_camera) {
            goBlenderCamera();
            Utils.trackEvent("ChooserActivity","Blender_Camera");
        } else if (id == R.id.btn_collage_camera) {
            goCollageCamera();
        } else if (id == R.id.btn_gallery) {
            curEditorType = EDITOR_TYPE_DEFAULT;
            goPickPhoto();
        } else if (id == R.id.btn_shape_editor) {
            curEditorType = EDITOR_TYPE_SHAPE;
            Utils.trackEvent("ChooserActivity","Shape_Editor");
            goPickPhoto();
        } else if (id == R.id.btn_blender_editor) {
            goBlenderEditor();
            Utils.trackEvent("ChooserActivity","Blender_Editor");
        } else if (id == R.id.btn_grid_collage) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);
        } else if (id == R.id.btn_free_collage_ok) {
            pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE, MultiPhotoPickerActivity.class);
        } else if (id == R.id.btn_template) {
            goTemplates();
        } else if (id == R.id.btn_local_gallery) {
            goLocalGallery();
        } else if (id == R.id.btn_rate) {
            HomeUtils.goRate(this);
        } else if (id == R.id.btn_contact) {
            HomeUtils.goFeedback(this);
        } else if (id == R.id.btn_share) {
            HomeUtils.goShare(this);
        }
    }

    protected void goLocalGallery() {

    }

    public void goPickPhoto() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser lets the user pick any app that answers ACTION_GET_CONTENT for images; its
        // URI returns under GALLERY_PIC_REQUEST.
        startActivityForResult(Intent.createChooser(i, "Select Photo"),
                GALLERY_PIC_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before data is touched, so the cases below can assume
        // data is non-null.
        if (resultCode != RESULT_OK)
            return;

        File photoFile = null;
        Bundle extras;
        switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                extras = data.getExtras();
                // The camera screen is expected to return its file under "INTENT_FILE"; if it is
                // absent, goEditorActivity returns on the null.
                photoFile = (File) extras.getSerializable("INTENT_FILE");
                goEditorActivity(photoFile);
                break;

            case GALLERY_PIC_REQUEST:
                Uri uri = data.getData();

                if (uri != null) {
                    // A URI that FileUtils cannot map to a path leaves photoFile null, so no
                    // editor opens and no toast is shown; the toast appears only when the URI
                    // itself is missing.
                    String path = FileUtils.getPath(this, uri);
                    if (path != null) {
                        photoFile = new File(path);
                    }
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }

                goEditorActivity(photoFile);
                break;

            case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE:
                // The picker returns its selection as a String array under "INTENT_PATHS".
                goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
            case 104:
                goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
        }

    }
}
