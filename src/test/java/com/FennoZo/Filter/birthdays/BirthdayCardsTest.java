/*
 * Tests the birthday card browser's adapters and view holder inside a plain FragmentActivity. A
 * horizontal RecyclerView of categories drives a vertical RecyclerView of cards, and a tapped
 * card's URL goes to a callback that appends it to tapped. setUp builds fresh views for each test,
 * and the main looper is idled so both lists bind and lay out their children.
 */
package com.FennoZo.Filter.birthdays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.birthdays.adapter.ThumbImageViewAdapter;
import com.FennoZo.Filter.birthdays.adapter.ThumbSubImageViewAdapter;
import com.FennoZo.Filter.birthdays.model.images.BirthdayImages;
import com.FennoZo.Filter.birthdays.viewholder.ThumbImageViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BirthdayCardsTest {
    private static final String CAKE = "file:///sdcard/cards/small/cakes/1.jpg";
    private static final String CANDLE = "file:///sdcard/cards/small/cakes/2.jpg";
    private static final String ROSE = "file:///sdcard/cards/small/flowers/1.jpg";

    private FragmentActivity activity;
    private RecyclerView categories, cards;
    private final ArrayList<String> tapped = new ArrayList<>();
    /**
     * Two categories: cakes, holding two cards, and flowers, holding one.
     */
    private final ArrayList<BirthdayImages> list = new ArrayList<>(Arrays.asList(
            new BirthdayImages("cakes", CAKE, new ArrayList<>(Arrays.asList(CAKE, CANDLE))),
            new BirthdayImages("flowers", ROSE, new ArrayList<>(Arrays.asList(ROSE)))));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        categories = new RecyclerView(activity);
        cards = new RecyclerView(activity);
        categories.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        cards.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights of 200 and 400 px give both lists room to lay out children, which the
        // child-count asserts depend on.
        root.addView(categories, LinearLayout.LayoutParams.MATCH_PARENT, 200);
        root.addView(cards, LinearLayout.LayoutParams.MATCH_PARENT, 400);
        activity.setContentView(root);
    }

    @Test
    public void aTapOnACategoryListsItsCardsAndATapOnACardHandsOnItsUrl() {
        categories.setAdapter(new ThumbImageViewAdapter(activity, list, cards, tapped::add));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, categories.getChildCount());
        // Before any tap, the cards list must already show the first category's two cards.
        assertEquals(2, cards.getChildCount());
        // Tapping the second category must replace them with its single card, and tapping that
        // card hands on ROSE.
        categories.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        assertEquals(Arrays.asList(ROSE), tapped);
    }

    @Test
    public void theHoldersOpenTheirTaggedCategoryAndTapTheGivenCard() {
        // The holder is built on the sticker button layout and tagged with the flowers category; a
        // click on its thumbnail must give cards an adapter holding that category's one card.
        View item = LayoutInflater.from(activity).inflate(R.layout.abm_activity_btn_sticker, categories, false);
        ThumbImageViewHolder holder = new ThumbImageViewHolder(item);
        holder.setTag(list.get(1));
        holder.setImageClickListener(cards, tapped::add, 1);
        item.findViewById(R.id.thumbImageView).performClick();
        assertEquals(1, cards.getAdapter().getItemCount());

        // No card is clicked here: with index 1 given, binding alone must hand on the second cakes
        // card, CANDLE.
        cards.setAdapter(new ThumbSubImageViewAdapter(list.get(0).getImages(), tapped::add, 1));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(CANDLE), tapped);
    }
}
