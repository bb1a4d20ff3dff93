/*
 * Runs two manifest checks under Robolectric. The first asks the package manager for this app's
 * launchers, starts each one and logs its title and labelled views through a recursive walk; it
 * collects failures so that one broken launcher does not hide the others. The second reads the
 * manifest XML directly and lists activities that have intent filters but no exported attribute.
 */
package com.FennoZo.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command on these machines: launches every MAIN/LAUNCHER activity of the manifest under
 * Robolectric and prints what its screen shows, its title and its labelled controls. Fails when a
 * launcher cannot start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsEveryLauncher() {
        // Restricting the intent to the app's own package keeps other packages' launchers out of
        // the query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertFalse("no launcher in the manifest", launchers.isEmpty());
        List<String> failed = new ArrayList<>();
        for (ResolveInfo launcher : launchers) {
            String name = launcher.activityInfo.name;
            try {
                // asSubclass throws ClassCastException for a class that is not an activity, and
                // the catch records that like any other start failure. setup() takes the activity
                // through create, start and resume and makes it visible.
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                        new Intent(main).setClassName(launcher.activityInfo.packageName, name)).setup().get();
                // An AppCompat activity with a support action bar shows that bar's title, so that
                // title is preferred over the window title.
                CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                        ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
                System.out.println("== " + name + ": \"" + title + "\"");
                print(activity.getWindow().getDecorView());
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list makes the failure message name every launcher that
        // failed.
        assertEquals("launchers that cannot start", new ArrayList<String>(), failed);
    }

    /** Android 12 and later refuse to install an app with an activity that has a filter but leaves android:exported unsaid. */
    @Test
    public void everyActivityWithAFilterSaysWhetherItIsExported() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder. The default parser is not namespace aware, so "android:exported" is matched as a
        // literal attribute name.
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        List<String> unsaid = new ArrayList<>();
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            // getElementsByTagName searches all descendants, so an intent filter nested at any
            // depth counts.
            if (activity.getElementsByTagName("intent-filter").getLength() > 0 && !activity.hasAttribute("android:exported")) {
                unsaid.add(activity.getAttribute("android:name"));
            }
        }
        assertEquals(new ArrayList<String>(), unsaid);
    }

    /** The shown views that carry a label: texts, content descriptions and toolbar menu items. */
    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\""
                    + (view.isClickable() ? " (control)" : ""));
        } else if (view.getContentDescription() != null && view.isClickable()) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + view.getContentDescription() + "\" (control)");
        }
        // Items are read from the menu itself, so items in the overflow, which have no view until
        // it opens, are still listed.
        if (view instanceof Toolbar) {
            for (int i = 0; i < ((Toolbar) view).getMenu().size(); i++) {
                System.out.println("  menu item \"" + ((Toolbar) view).getMenu().getItem(i).getTitle() + "\"");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
