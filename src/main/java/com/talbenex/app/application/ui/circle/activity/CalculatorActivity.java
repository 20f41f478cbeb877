/*
 * Shows two pages in a ViewPager, InvestmentFragment at position 0 and ProfitFragment at 1, with a
 * RadioGroup kept in step with the page. Checking a radio moves the pager, and selecting a page
 * checks the matching radio; currentPage keeps the two from triggering each other again. When
 * InvestmentFragment reports a result it is passed to ProfitFragment, and confirming the detail
 * switches to the second page. A floating consult view starts a consultation when clicked and
 * hides itself when its layout moves up.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.circle.fragment.InvestmentFragment;
import com.talbenex.app.application.ui.circle.fragment.ProfitFragment;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends BaseActivity {


    public static final String SHOW_TYPE_KEY = "show_type";
    private static final String TITLE_KEY = "TITLE";
    public static final int TAB_IMAGE = 0;
    public static final int TAB_VIDEO = 1;
    private List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private View consultView;
    private View.OnLayoutChangeListener layoutListener;
    private RadioButton imageRadio;
    private RadioButton videoRadio;
    /**
     * Index of the page last reported by onPageSelected; the radio listener compares against it to
     * skip setCurrentItem for the page already shown.
     */
    private int currentPage;
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage is set before the radio is checked, so the resulting onCheckedChanged
            // sees the same index and does not call setCurrentItem again.
            currentPage = position;
            syncRadioWithPage(currentPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Positions other than TAB_IMAGE and TAB_VIDEO leave the radios unchanged.
     */
    private void syncRadioWithPage(int position) {
        switch (position) {
            case TAB_IMAGE:
                imageRadio.setChecked(true);
                break;
            case TAB_VIDEO:
                videoRadio.setChecked(true);
                break;
        }
    }

    private void updateProfitTotal(String profitResult) {
        // Index 1 is the ProfitFragment added second in initDataAfterView; the instanceof check
        // drops the result if another fragment sits there.
        BaseFragment f = fragments.get(1);
        if (f instanceof ProfitFragment) {
            ((ProfitFragment) f).showCalculatorResult(profitResult);
        }
    }

    public static void start(Context context) {
        // A null context returns without starting anything; no SHOW_TYPE_KEY extra is added, so
        // the screen opens on page 0.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CalculatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "计算器";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        showKeyboard(false);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp);
        RadioGroup rg = findViewById(R.id.rg);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_image:
                        if (currentPage != TAB_IMAGE) {
                            viewPager.setCurrentItem(TAB_IMAGE);
                        }
                        break;
                    case R.id.rb_video:
                        if (currentPage != TAB_VIDEO) {
                            viewPager.setCurrentItem(TAB_VIDEO);
                        }
                        break;
                }
                // Tracking runs for every check change, including ones caused by a page swipe.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        imageRadio = findViewById(R.id.rb_image);
        videoRadio = findViewById(R.id.rb_video);
        consultView = findViewById(R.id.xf_message_img);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.xf_message_img) {
            TrackUtil.setViewClickName(v, "快速咨询");
            // The click gets its tracking name first, then consultation starts with this screen's
            // activityName.
            ConsultHelper.startConsultLegacy(v.getContext(), activityName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initListeners() {
        // Uses viewPager and consultView, which initContentView must already have looked up.
        viewPager.addOnPageChangeListener(pageListener);
        consultView.setOnClickListener(this);

        layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // An oldTop of 0 is taken as the first layout and ignored. For example, a top
                // moving from 900 to 500 hides the view, and moving back from 500 to 900 shows it
                // again.
                if (oldTop == 0) {
                    return;
                }
                if (oldTop > top) {
                    consultView.setVisibility(View.INVISIBLE);
                } else {
                    consultView.setVisibility(View.VISIBLE);
                }
            }
        };
        consultView.addOnLayoutChangeListener(layoutListener);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        InvestmentFragment fragment = InvestmentFragment.newInstance();
        fragment.setCalculateListener(new InvestmentFragment.CalculateListener() {
            @Override
            public void onCalculated(String profitResult) {
                updateProfitTotal(profitResult);
            }

            @Override
            public void onDetailConfirmed(String profitResult) {
                // performClick checks rb_video, whose listener moves the pager to TAB_VIDEO, where
                // ProfitFragment shows the result.
                videoRadio.performClick();
            }
        });
        fragments.add(fragment);
        ProfitFragment profitFragment  =ProfitFragment.newInstance();
        fragments.add(profitFragment);

        // The list is filled before the adapter is set, so getCount reports both pages from the
        // start.
        PagerAdapter2 pagerAdapter = new PagerAdapter2(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A missing extra gives 0, the InvestmentFragment page.
        int showType=getIntent().getIntExtra(SHOW_TYPE_KEY,0);
        viewPager.setCurrentItem(showType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners added in initListeners are removed here so they no longer refer to this
        // activity's views.
        viewPager.removeOnPageChangeListener(pageListener);
        consultView.removeOnLayoutChangeListener(layoutListener);
    }

    /**
     * Serves the fragment instances held in fragments, so getItem returns the same objects that
     * the calculate listener and updateProfitTotal work with.
     */
    private class PagerAdapter2 extends FragmentStatePagerAdapter {

        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
