package com.FennoZo.Filter.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void theApplicationContextPromptsOnTheNextScreenAfterEnoughLaunches() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
            AppRater.promptUserToRate(app);
        }
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRater.promptUserToRate(app);
        Robolectric.buildActivity(Activity.class).setup();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
