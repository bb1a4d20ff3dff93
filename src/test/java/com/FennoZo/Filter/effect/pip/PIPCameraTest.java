/*
 * Checks that a shot from the picture-in-picture camera reaches the image picker. PIPActivity's
 * Camera button must start PIPCameraBlenderActivity, which CameraTest's start and shoot helpers
 * run through one capture. Sending its result back to PIPActivity must then start
 * CategoryPIPImagesActivity with the shot's path. The freshSettings rule gives the test its own
 * camera settings and shared folders.
 */
package com.FennoZo.Filter.effect.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.CameraTest;
import com.FennoZo.Filter.photo.corephoto.GLShadows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PIPCameraTest {

    @Rule
    public final TestRule settings = GLShadows.freshSettings();

    @Test
    public void aShotOfThePipCameraGoesToThePipPicker() throws Exception {
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible text, and the first view whose text matches Camera is
        // the one clicked.
        pip.getWindow().getDecorView().findViewsWithText(buttons, "Camera", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent camera = shadowOf(pip).getNextStartedActivityForResult().intent;
        assertEquals(PIPCameraBlenderActivity.class.getName(), camera.getComponent().getClassName());

        PIPCameraBlenderActivity shooter = CameraTest.start(PIPCameraBlenderActivity.class, camera);
        CameraTest.shoot(shooter);
        assertEquals(Activity.RESULT_OK, shadowOf(shooter).getResultCode());
        Intent result = shadowOf(shooter).getResultIntent();
        // The shot comes back as a File in INTENT_FILE; it must decode as an image, and its path
        // is the one the picker must receive.
        File photo = (File) result.getSerializableExtra("INTENT_FILE");
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));

        shadowOf(pip).receiveResult(camera, Activity.RESULT_OK, result);
        Intent picker = shadowOf(pip).getNextStartedActivityForResult().intent;
        assertEquals(CategoryPIPImagesActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(photo.getPath(), picker.getStringExtra(Utils.PIP_IMAGE_PATH));
    }
}
