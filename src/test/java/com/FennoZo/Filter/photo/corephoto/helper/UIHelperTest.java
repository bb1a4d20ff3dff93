/*
 * Tests UIHelper through Helper, a subclass that writes each callback into its calls list as a
 * string, so a test can check both the events and their order. EditorActivity supplies a real
 * layout with the menus and operations panels, and the Helper constructor binds the helper to
 * them. setUp gives the helper two menus as curOps. Each test then shows a panel or dialog, acts
 * on its views, and compares the recorded calls.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    /**
     * Host activity that only inflates the editor layout, giving the helper real panels to fill.
     */
    public static class EditorActivity extends EditorBaseActivityHolder {
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setContentView(R.layout.abm_activity_photo_editor);
        }
    }

    /**
     * Each override records its argument instead of acting, so the tests can assert the exact
     * sequence of callbacks.
     */
    static class Helper extends UIHelper {
        final List<String> calls = new ArrayList<>();

        Helper(EditorBaseActivityHolder a) {
            super(a);
            // Binds the helper's panel fields to the two containers in the inflated layout; the
            // show methods fill these containers.
            operationsLl = (ViewGroup) a.findViewById(R.id.operations_ll);
            menusLl = (ViewGroup) a.findViewById(R.id.menus_ll);
        }

        @Override protected int getMenuBgColor() { return R.color.Col_top; }
        @Override protected void onMenuClick(int i) { calls.add("menu " + i); }
        @Override protected void onOperationClick(int i) { calls.add("op " + i); }
        @Override protected void onProgressChanged(float v) { calls.add("progress " + v); }
        @Override protected void onHalfEffectChange(boolean h) { calls.add("half " + h); }
        @Override protected void onColorChanged(int c) { calls.add("color " + Integer.toHexString(c)); }
        @Override protected void onTextAdded(String t) { calls.add("text " + t); }
    }

    private Helper helper;

    @Before
    public void setUp() {
        helper = new Helper(Robolectric.buildActivity(EditorActivity.class).setup().get());
        // The second menu has no thumbnail path, so the items must also build without an image.
        helper.curOps = Arrays.asList(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1),
                new Menu("Frame", null, null, 2));
    }

    /**
     * Depth-first search that returns the first view of the given type, checking v itself before
     * its children, or null when none is found.
     */
    private <T extends View> T find(Class<T> type, View v) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(type, ((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private View dialogView() {
        // The latest dialog's custom frame holds the helper's content view as its first child.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private View item(ViewGroup root, String name) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the name, ignoring case. get(0)
        // throws when nothing matches.
        root.findViewsWithText(out, name, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    @Test
    public void menuTapsGoToOnMenuClickAndOperationTapsToOnOperationClick() {
        helper.showMenuList();
        // curOpIndex set before showOperationGrid decides which item in the grid is marked as
        // selected.
        helper.curOpIndex = 1;
        helper.showOperationGrid(7);
        assertEquals(7, helper.curOpType);
        assertTrue(item(helper.operationsLl, "Frame").isSelected());

        item(helper.menusLl, "Frame").performClick();
        item(helper.operationsLl, "Effect").performClick();
        // Each tap reports the item's position in curOps: Frame in the menu list is 1, and Effect
        // in the grid is 0.
        assertEquals(Arrays.asList("menu 1", "op 0"), helper.calls);
    }

    @Test
    public void dismissCallsTheListenerAtOnceOrOnceThePanelIsClosed() {
        final List<String> ended = new ArrayList<>();
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended.add(helper.operationsLl.getVisibility() == View.GONE ? "closed" : "open");
            }
        };
        // With the panel already hidden, dismiss returns false and runs the listener immediately,
        // which sees it closed.
        assertFalse(helper.dismissViewModal(listener));
        assertEquals(Arrays.asList("closed"), ended);

        helper.showText("hint");
        assertEquals(View.VISIBLE, helper.operationsLl.getVisibility());
        // With the panel open, dismiss returns true and defers the listener until the closing
        // animation ends.
        assertTrue(helper.dismissViewModal(listener));
        assertEquals(1, ended.size());
        // Advancing the main looper by a second lets the animation finish. The listener then runs
        // a second time and sees the panel GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("closed", "closed"), ended);
        assertFalse(helper.dismissViewModal());
    }

    @Test
    public void sliderToggleAndDialogsReportBack() {
        // A starting value of 0.25 puts the seek bar at 25. Setting it to 50 reports 0.5 through
        // onProgressChanged.
        helper.showOperationSb(4, R.array.adjustV, new float[]{0.25f});
        assertEquals(4, helper.curOpType);
        SeekBar sb = find(SeekBar.class, helper.operationsLl);
        assertEquals(25, sb.getProgress());
        sb.setProgress(50);

        helper.enableHalfEffect = true;
        helper.halfEffect = true;
        helper.showOperationGrid(1);
        // The half-effect checkbox appears only in the list panel, not in the grid, and starts
        // checked from halfEffect.
        assertNull(find(CheckBox.class, helper.operationsLl));
        helper.showOperationList(1);
        CheckBox half = find(CheckBox.class, helper.operationsLl);
        assertTrue(half.isChecked());
        half.performClick();

        helper.showTextDialog("Hi");
        ((EditText) dialogView()).setText("Hello");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the text callback posted after the positive button.
        shadowOf(Looper.getMainLooper()).idle();

        helper.showColorPickDialog(0x102030);
        ((SeekBar) ((ViewGroup) dialogView()).getChildAt(0)).setProgress(0xFF);
        assertEquals(Arrays.asList("progress 0.5", "half false", "text Hello", "color ffff2030"),
                helper.calls);
    }
}
