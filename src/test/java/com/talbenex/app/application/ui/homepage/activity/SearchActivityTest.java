/*
 * Robolectric tests of the search screen and its results screen. backend writes an empty list
 * under SP_KEY_SEARCH in the TalbeNex preference store, so the history labels only show the
 * keyword each test adds. input reaches the EditText inside CustomSearchView. Typing shows
 * suggestions, and IME_ACTION_SEARCH on that field either stores the keyword and starts
 * SearchResultMoreActivity, or, for a blank keyword, only shows a hint toast. The no-hit test
 * starts the results screen directly with a KEYWORDS extra.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.MultipleItem;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.view.CustomSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchActivityTest {

    @Before
    public void backend() {
        AppDriver.boot();
        // Writing an empty list resets the search history no matter what earlier tests stored.
        new PreferenceStore("TalbeNex").putStringList("SP_KEY_SEARCH", new ArrayList<>());
    }

    private static Activity search() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private static EditText input(Activity a) {
        return ((CustomSearchView) a.findViewById(R.id.search_view)).getEditText();
    }

    @Test
    public void typedKeywordOpensResultsWithCertifiedWikiAndRecommendedBrands() throws Exception {
        Activity search = search();
        AppDriver.record("search", search.getWindow().getDecorView());
        // 大家都在搜: the five best ranked brands; 猜你喜欢: six brands
        RecyclerView hot = search.findViewById(R.id.hot_brand_rv);
        // There are five hot brands, and six labels in the guess-you-like view.
        assertEquals(5, hot.getAdapter().getItemCount());
        assertEquals(6, ((LabelsView) search.findViewById(R.id.guess_you_like)).getLabels().size());
        // typing shows suggestions for the first character
        input(search).setText("蜜");
        // Settling lets the suggestion lookup for the typed character finish.
        AppDriver.settle();
        RecyclerView words = search.findViewById(R.id.first_word_search_result_rv);
        assertEquals(View.VISIBLE, words.getVisibility());
        assertTrue(AppDriver.texts(words).contains("蜜雪茶饮"));
        // searching keeps the keyword in history and opens the results
        input(search).setText("茶饮");
        // Calling onEditorAction with IME_ACTION_SEARCH simulates the keyboard's search key.
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history holds exactly this one keyword, because backend emptied it.
        assertEquals("[茶饮]", ((LabelsView) search.findViewById(R.id.history_labels)).getLabels().toString());
        Activity results = AppDriver.next(search);
        assertEquals(SearchResultMoreActivity.class, results.getClass());
        AppDriver.record("search-results", results.getWindow().getDecorView());
        RecyclerView list = results.findViewById(R.id.common_recyclerview);
        @SuppressWarnings("unchecked")
        List<MultipleItem> rows = ((BaseQuickAdapter<MultipleItem, ?>) list.getAdapter()).getData();
        assertEquals("认证品牌", rows.get(0).getContent());
        assertEquals("蜜雪茶饮", rows.get(1).getProjectBeanList().getBrandName());
        assertEquals("品牌百科", rows.get(2).getContent());
        assertEquals("茶饮百科：奶茶", rows.get(3).getProjectBeanList().getBrandName());
        assertEquals("为你推荐", rows.get(4).getContent());
        // Section headings sit at positions 0, 2 and 4, with one certified brand and one wiki
        // entry between them. With 10 rows in all, the five rows after the recommendations heading
        // are the recommended brands.
        assertEquals(10, rows.size());
        // the brand row prints its category's name; the wiki row draws its category and founding year
        List<String> texts = new ArrayList<>();
        for (int index : new int[]{1, 3}) {
            // Data indexes do not count header views, so each one is shifted by
            // getHeaderLayoutCount. For example, with one header, data index 3 binds at adapter
            // position 4.
            int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
            // Creating and binding the holder directly renders the row whether or not it is laid
            // out on screen, so its texts can be read.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(row, position);
            texts.addAll(AppDriver.texts(row.itemView));
        }
        // The brand row prints its category followed by a separator. The wiki row shows its
        // category and founding year.
        assertTrue(texts.toString(), texts.contains("#餐饮 | ") && texts.contains("餐饮") && texts.contains("2012年"));
    }

    @Test
    public void blankKeywordOnlyAsksForOne() throws Exception {
        Activity search = search();
        // Whitespace-only input counts as blank: it shows the hint toast and starts no activity.
        input(search).setText("   ");
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.tips_serach_hint), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void keywordWithoutHitsShowsTheAdviserHeaderAndRecommendations() throws Exception {
        // This keyword has no hits, so the results screen is started directly for it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultMoreActivity.class).putExtra("KEYWORDS", "火锅");
        Activity results = AppDriver.start(i);
        RecyclerView list = results.findViewById(R.id.common_recyclerview);
        @SuppressWarnings("unchecked")
        List<MultipleItem> rows = ((BaseQuickAdapter<MultipleItem, ?>) list.getAdapter()).getData();
        assertEquals("为你推荐", rows.get(0).getContent());
        // With no hits, the list starts at the recommendations heading. Its 6 rows are that
        // heading plus five brands, and the empty tips view is shown.
        assertEquals(6, rows.size());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_tips).getVisibility());
    }
}
