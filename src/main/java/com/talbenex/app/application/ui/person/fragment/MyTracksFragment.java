/*
 * Hosts three footprint tabs in a pager that the user switches with a radio group. setupTabs, run
 * from initView, fills the fragment list, attaches it to the pager through a child-fragment
 * adapter and maps each radio button to a page index. loadData does nothing, so each tab fetches
 * its own data.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.NoScrollViewPager;
import com.talbenex.app.application.ui.homepage.adapter.TabFragmentAdapter;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Deprecated
public class MyTracksFragment extends LazyLoadFragment {

	@BindView(R.id.tracks_vp)
	NoScrollViewPager		                     tracksVp;
	@BindView(R.id.brand_rb)
	RadioButton brandRb;
	@BindView(R.id.look_rb)
	RadioButton lookRb;
	@BindView(R.id.data_rb)
	RadioButton dataRb;
    @BindView(R.id.rg)
    RadioGroup              rg;

	private CommonNavigator				           navigator;
	private TabFragmentAdapter pagerAdapter;
    /**
     * The order of the pages added here fixes the indices used in the switch below: brand at 0,
     * information at 1, data at 2.
     */
    private List<Fragment> fragments = new ArrayList<>();

	private void setupTabs() {
        fragments.add(MyTracksBrandFragment.newInstance());
        fragments.add(MyTracksInformationFragment.Companion.newInstance());
        fragments.add(MyTracksdataFragment.newInstance());
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps every page retained whichever one is shown, so
        // switching tabs does not rebuild them.
        tracksVp.setOffscreenPageLimit(2);
        tracksVp.setAdapter(pagerAdapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.brand_rb:
                        tracksVp.setCurrentItem(0);
                        break;
                    case R.id.look_rb:
                        tracksVp.setCurrentItem(1);
                        break;
                    case R.id.data_rb:
                        tracksVp.setCurrentItem(2);
                        break;
                }
                // Reports the check change to the Sensors Data analytics helper after the page has
                // moved; an id outside the three buttons moves no page but is still reported.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
	}

	public static MyTracksFragment newInstance(){
		return new MyTracksFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_tracks;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setupTabs();
	}

	@Override
	protected void loadData() {

	}

}
