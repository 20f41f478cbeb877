/*
 * Robolectric test of the encyclopedia screen: a banner, a category list on the left and the
 * chosen category's entries on the right. It checks the category names and their order, that
 * choosing a category filters the right list to that category only, and that tapping an entry
 * opens it as an article in NewAdviceDetailActivity.
 */
package com.talbenex.app.application.ui.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.homepage.activity.NewAdviceDetailActivity;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** 查百科: its banner and the two-pane list (UserInfoFragment's shortcut starts it; no hosted screen does). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h1400dp")
public class SearchWikiActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    @Test
    public void categoriesOnTheLeftAndTheChosenOnesEntriesOnTheRight() throws Exception {
        // The activity is started directly, with no sign-in set.
        Activity wiki = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SearchWikiActivity.class));
        assertEquals(2, ((BGABanner) wiki.findViewById(R.id.banner)).getItemCount());
        RecyclerView left = wiki.findViewById(R.id.recyclerview1), right = wiki.findViewById(R.id.recyclerview2);
        // Comparing whole lists fixes both the order and the count: exactly four categories, 全部
        // first.
        assertEquals(List.of("全部", "加盟常识", "选址技巧", "财务税务"), AppDriver.texts(left));
        // 全部: every category's entries, newest first
        assertTrue(AppDriver.texts(right).toString(), AppDriver.texts(right).containsAll(List.of("什么是特许经营", "加盟费和保证金的区别")));

        // Position 2 is 选址技巧 in the order asserted above.
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        // settle lets the right list reload before it is read.
        AppDriver.settle();
        List<String> entries = AppDriver.texts(right);
        assertTrue(entries.toString(), entries.containsAll(List.of("如何判断商圈人流", "街铺和商场铺怎么选")));
        // An entry from another category is gone, so the right list is filtered rather than
        // appended to.
        assertFalse(entries.toString(), entries.contains("什么是特许经营"));

        // an entry opens as an article
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity article = AppDriver.next(wiki);
        // The String.valueOf message names the activity that opened instead.
        assertTrue(String.valueOf(article), article instanceof NewAdviceDetailActivity);
        List<String> seen = AppDriver.texts(article.findViewById(R.id.advice_recycleview));
        assertTrue(seen.toString(), seen.contains("如何判断商圈人流"));
    }
}
