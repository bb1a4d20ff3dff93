/*
 * Checks the home screen's two collage buttons end to end. Each button starts the multi-photo
 * picker for a result, and the picker lists the two JPEGs made here, one in the DCIM camera folder
 * and one in the app's root folder. The picker's INTENT_PATHS result is then sent back to the
 * home, which opens the grid or the free collage screen. The picker is built from the intent the
 * home started; its OK button stays hidden, and the view with the same id as the home's button
 * acts as confirm.
 */
package com.FennoZo.Filter.photo.corephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.photolib.HomeBaseActivity;
import com.FennoZo.Filter.photo.photolib.PhotoCollageBaseActivity;
import com.FennoZo.Filter.photo.photolib.PhotoCollageFBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoPickerActivityTest {

    @Test
    public void theHomePicksPhotosForAFreeOrAGridCollage() throws Exception {
        // AppUtils must be initialised before its root folder is used for the second photo.
        AppUtils.init(RuntimeEnvironment.getApplication());
        String[] paths = {
                GLShadows.photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "c.jpg", 60, 40).getPath(),
                GLShadows.photo(AppUtils.getInstantce().getRootFolder(), "o.jpg", 60, 40).getPath()};
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        for (int button : new int[]{R.id.btn_free_collage_ok, R.id.btn_grid_collage}) {
            // A bare view carrying the button's id is passed to onBtnClick, so the home reacts to
            // the id alone.
            View b = new View(home);
            b.setId(button);
            home.onBtnClick(b);
            ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            MultiPhotoPickerActivity picker = Robolectric.buildActivity(
                    com.FennoZo.Filter.photo.photolib.MultiPhotoPickerActivity.class, pick.intent).setup().get();
            GridView grid = (GridView) picker.findViewById(R.id.photo_gv);
            assertEquals(2, grid.getCount());
            assertEquals(View.GONE, picker.findViewById(R.id.btn_ok).getVisibility());
            // the home asks for one photo at least
            picker.findViewById(button).performClick();
            assertFalse(picker.isFinishing());
            assertEquals(picker.getString(R.string.str_pick_at_least, 1), ShadowToast.getTextOfLatestToast());
            // Grid positions 0 and 1 are chosen, and the returned paths must equal paths in order:
            // the DCIM photo, then the root-folder one.
            grid.performItemClick(null, 0, 0);
            grid.performItemClick(null, 1, 1);
            picker.findViewById(button).performClick();
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertArrayEquals(paths, result.getStringArrayExtra("INTENT_PATHS"));

            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
            Intent collage = shadowOf(home).getNextStartedActivity();
            // The grid button leads to PhotoCollageBaseActivity and the free button to
            // PhotoCollageFBaseActivity; in both cases the second path arrives as the second File
            // of INTENT_FILES.
            assertEquals((button == R.id.btn_grid_collage ? PhotoCollageBaseActivity.class
                    : PhotoCollageFBaseActivity.class).getName(), collage.getComponent().getClassName());
            assertEquals(new File(paths[1]), ((File[]) collage.getSerializableExtra("INTENT_FILES"))[1]);
        }
    }
}
