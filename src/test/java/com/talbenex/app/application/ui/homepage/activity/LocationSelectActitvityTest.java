/*
 * A Robolectric test of the city picker and its search, checked through the EventBus events it
 * posts. A Picked subscriber is registered on the default EventBus. The test opens the picker for
 * a city, picks a district from the header grid, then reopens the picker and picks a place from
 * its search screen. Picked records each CityHolder as its name and type code, so one string
 * comparison checks both what was chosen and the order. The finally block unregisters the
 * subscriber, because the default EventBus is a process-wide singleton and would otherwise keep
 * this test's subscriber.
 */
package com.talbenex.app.application.ui.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.event.CityHolder;
import com.talbenex.app.application.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The city picker and its search: the chosen place goes out as a CityHolder event. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationSelectActitvityTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    public static class Picked {
        /**
         * Entries are appended in arrival order, and a repeated pick would appear twice.
         */
        final List<String> places = new ArrayList<>();

        @Subscribe
        public void on(CityHolder holder) {
            // Each entry is the city name, a space, then its type code.
            places.add(holder.getCity().getName() + " " + holder.getCity().getTypeCode());
        }
    }

    @Test
    public void picksADistrictAndThenAPlaceFoundBySearch() throws Exception {
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // The picker opens for the city with code 310100 and type TYPE_CITY.
            LocationSelectActitvity.start(home, new CityBean("上海市", "SHANGHAISHI", CityBean.CodeType.TYPE_CITY, "310100"));
            Activity picker = AppDriver.next(home);
            RecyclerView cities = picker.findViewById(R.id.recycler_all_city);
            List<String> seen = AppDriver.texts(cities);
            assertTrue(seen.toString(), seen.containsAll(List.of("上海市全部", "徐汇区", "杭州市")));
            // Adapter row 0 is a header that holds its own nested RecyclerView of districts. Item
            // 1 in that list is the district the assertion expects, with code 310104.
            View header = cities.findViewHolderForAdapterPosition(0).itemView;
            ((RecyclerView) header.findViewById(R.id.rc_area_city)).findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("[徐汇区 310104]", picked.places.toString());
            // Picking a district both posts the event and finishes the picker.
            assertTrue(picker.isFinishing());

            // The finished picker's own intent starts a fresh picker for the same city.
            Activity again = AppDriver.start(picker.getIntent());
            again.findViewById(R.id.seach_ll).performClick();
            Activity search = AppDriver.next(again);
            ((EditText) search.findViewById(R.id.et_search)).setText("浦东");
            // Settling lets the search triggered by the text change finish before the results are
            // read.
            AppDriver.settle();
            RecyclerView results = search.findViewById(R.id.recycler_search_result);
            assertEquals("[浦东新区, 上海市]", AppDriver.texts(results).toString());
            results.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("[徐汇区 310104, 浦东新区, 上海市 310115]", picked.places.toString());
            // A pick from search ends by starting MainActivity.
            assertEquals(MainActivity.class.getName(), Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }
}
