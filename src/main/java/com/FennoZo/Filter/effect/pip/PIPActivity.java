package com.FennoZo.Filter.effect.pip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * PIP screen: a photo from the gallery or the PIP camera is shown set in the PIP image picked for
 * it in CategoryPIPImagesActivity (the photo behind, the PIP image over it as its frame).
 */
public class PIPActivity extends AppCompatActivity {
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_PIP_IMAGE = 2;
    private static final int REQUEST_CAMERA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip);
    }

    public void onButtonGallery(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_GALLERY);
    }

    public void onButtonCamera(View view) {
        Intent intent = new Intent(this, PIPCameraBlenderActivity.class);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) {
            String path = requestCode == REQUEST_CAMERA ? ((File) data.getSerializableExtra("INTENT_FILE")).getPath()
                    : FileUtils.getPath(this, data.getData());
            if (path == null) return;
            Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
            intent.putExtra(Utils.PIP_IMAGE_PATH, path);
            startActivityForResult(intent, REQUEST_PIP_IMAGE);
        } else if (requestCode == REQUEST_PIP_IMAGE) {
            // The original is in the loader's disk cache after the pick; the URL is the fallback.
            ImageLoader.getInstance().displayImage("file://" + data.getStringExtra(Utils.PIP_IMAGE_PATH),
                    (ImageView) findViewById(R.id.imageViewPhoto));
            ImageLoader.getInstance().displayImage(data.getStringExtra("original_url"),
                    (ImageView) findViewById(R.id.imageViewFrame));
        }
    }
}
