/*
 * Works the two tabs of the followed-items screen for account u1003. The brand list loads ten rows
 * and grows to twelve once scrolled to its end. The creator tab follows nothing, so it shows a
 * recommended list, and its first creator is followed. A fresh screen then lists that creator as
 * followed, so the follow reached the backend and was not only held by the first screen.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAttentionActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.clear();
        AppPreferences.setAgreePrivacy(true);
        AppPreferences.setToken("t-u1003");
        AppPreferences.setAccountId("a1003");
        AppPreferences.setUserId("u1003");
    }

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager and
     * fails with an AssertionError naming the type when there is none; fragments nested inside
     * other fragments are not searched.
     */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls a list to its end, as a person would, so its adapter asks for the next page. */
    static void scrollToEnd(RecyclerView rv) throws InterruptedException {
        // The last position can be a load-more row, and reaching it prompts the next page;
        // settling lets that request finish before the data is read.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.settle();
    }

    @Test
    public void followedBrandsPageAndARecommendedCreatorIsFollowed() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        RecyclerView brands = fragment(a, MyAttentionFragment.class).getView().findViewById(R.id.common_recyclerview);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) brands.getAdapter();
        // Ten is the first page; the remaining two arrive with the second, which is why twelve
        // follows the scroll.
        assertEquals(10, rows.getData().size());
        scrollToEnd(brands);
        assertEquals(12, rows.getData().size());

        // The creators tab: this account follows none, so recommendations show; follow the first.
        ((ViewPager) a.findViewById(R.id.maa_vp)).setCurrentItem(1);
        // Settling after the page switch lets the creator fragment create its view before getView
        // is used.
        AppDriver.settle();
        View creators = fragment(a, MyAttentionAuthorListFragment.class).getView();
        assertEquals(View.VISIBLE, creators.findViewById(R.id.mal_rv2).getVisibility());
        RecyclerView recommended = creators.findViewById(R.id.mal_rv2);
        assertEquals(3, recommended.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(recommended).toString(), AppDriver.texts(recommended).contains("开店老王"));
        // The follow button is clicked inside the first row view, and that same row's text then
        // changes to the followed label.
        AppDriver.click(recommended.getChildAt(0), R.id.author_follow_stv);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(recommended.getChildAt(0)).contains("已关注"));
        // Back on the screen, the creator is in the followed list.
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        ((ViewPager) again.findViewById(R.id.maa_vp)).setCurrentItem(1);
        AppDriver.settle();
        View followed = fragment(again, MyAttentionAuthorListFragment.class).getView().findViewById(R.id.mal_rv);
        assertEquals(View.VISIBLE, followed.getVisibility());
        assertTrue(AppDriver.texts(followed).contains("开店老王"));
    }
}
