// Stand-in for Android-PickerView (com.bigkoo.pickerview): year/month/day/hour/minute/second wheels limited to a date range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MIN = 4, SEC = 5;

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private int monthMin = 1;
    private int dayMin = 1;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        start = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : calendar(1900, 0, 1);
        end = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : calendar(2100, 11, 31);
        initViews();
        List<WheelView> found = buildContent(new String[]{"year", "month", "day", "hour", "min", "second"}, new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        });
        String[] labels = {pickerOptions.labelYear, pickerOptions.labelMonth, pickerOptions.labelDay,
                pickerOptions.labelHours, pickerOptions.labelMinutes, pickerOptions.labelSeconds};
        for (int i = 0; i < 6; i++) {
            WheelView w = found.get(i);
            wheels[i] = w;
            if (w == null) continue;
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            w.setVisibility(shown ? View.VISIBLE : View.GONE);
            w.setLabel(labels[i]);
            w.setTextXOffset(pickerOptions.xOffsets[i]);
            w.setCyclic(pickerOptions.cyclic);
        }
        if (wheels[YEAR] != null) {
            wheels[YEAR].setAdapter(new NumericWheelAdapter(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
            // These listeners only rebuild the month and day ranges; the library also reports each
            // wheel change to an OnTimeSelectChangeListener, which this stub never calls.
            wheels[YEAR].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateMonths(value(MONTH, 1));
                }
            });
        }
        if (wheels[MONTH] != null) {
            wheels[MONTH].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateDays(value(DAY, 1));
                }
            });
        }
        if (wheels[HOUR] != null) wheels[HOUR].setAdapter(new NumericWheelAdapter(0, 23));
        if (wheels[MIN] != null) wheels[MIN].setAdapter(new NumericWheelAdapter(0, 59));
        if (wheels[SEC] != null) wheels[SEC].setAdapter(new NumericWheelAdapter(0, 59));
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private int value(int wheel, int fallback) {
        WheelView w = wheels[wheel];
        if (w == null || w.getAdapter() == null || w.getItemsCount() == 0) return fallback;
        Object item = w.getAdapter().getItem(w.getCurrentItem());
        return item instanceof Integer ? (Integer) item : fallback;
    }

    private int selectedYear() {
        return value(YEAR, start.get(Calendar.YEAR));
    }

    private void updateMonths(int wantedMonth) {
        int year = selectedYear();
        monthMin = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        if (wheels[MONTH] != null) {
            wheels[MONTH].setAdapter(new NumericWheelAdapter(monthMin, max));
            wheels[MONTH].setCurrentItem(Math.max(monthMin, Math.min(max, wantedMonth)) - monthMin);
        }
        updateDays(value(DAY, 1));
    }

    private void updateDays(int wantedDay) {
        int year = selectedYear();
        int month = value(MONTH, monthMin);
        Calendar c = calendar(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayMin = 1;
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) dayMin = start.get(Calendar.DAY_OF_MONTH);
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) max = Math.min(max, end.get(Calendar.DAY_OF_MONTH));
        if (wheels[DAY] != null) {
            wheels[DAY].setAdapter(new NumericWheelAdapter(dayMin, max));
            wheels[DAY].setCurrentItem(Math.max(dayMin, Math.min(max, wantedDay)) - dayMin);
        }
    }

    /** Moves the wheels to the given date, clamped to the range. */
    public void setDate(Calendar date) {
        Calendar c = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        if (wheels[YEAR] != null) wheels[YEAR].setCurrentItem(c.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        updateMonths(c.get(Calendar.MONTH) + 1);
        updateDays(c.get(Calendar.DAY_OF_MONTH));
        if (wheels[HOUR] != null) wheels[HOUR].setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        if (wheels[MIN] != null) wheels[MIN].setCurrentItem(c.get(Calendar.MINUTE));
        if (wheels[SEC] != null) wheels[SEC].setCurrentItem(c.get(Calendar.SECOND));
    }

    private Date selectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear(), value(MONTH, 1) - 1, value(DAY, 1), value(HOUR, 0), value(MIN, 0), value(SEC, 0));
        return c.getTime();
    }

    /** Reports the selected date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The library passes the view that was handed to show(View) as the second argument,
            // while this stub passes submitView instead.
            mPickerOptions.timeSelectListener.onTimeSelect(selectedDate(), submitView);
        }
    }
}
