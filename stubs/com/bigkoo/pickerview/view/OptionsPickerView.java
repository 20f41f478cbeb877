// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/** The second wheel shows options2Items.get(first), the third options3Items.get(first).get(second). */
public class OptionsPickerView<T> extends BasePickerView {
    private WheelView wv1, wv2, wv3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        List<WheelView> wheels = buildContent(new String[]{"options1", "options2", "options3"}, new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        });
        wv1 = wheels.get(0);
        wv2 = wheels.get(1);
        wv3 = wheels.get(2);
        if (wv1 != null) {
            wv1.setCyclic(pickerOptions.cyclic1);
            wv1.setLabel(pickerOptions.label1);
            wv1.setTextXOffset(pickerOptions.xOffsets[0]);
            wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Choosing a first item always resets the second wheel to its first entry. By
                    // default, the library keeps the old position, clamped to the new list's last
                    // item.
                    updateSecond(index, 0);
                }
            });
        }
        if (wv2 != null) {
            wv2.setCyclic(pickerOptions.cyclic2);
            wv2.setLabel(pickerOptions.label2);
            wv2.setTextXOffset(pickerOptions.xOffsets[1]);
            wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // The third wheel likewise restarts at its first entry. The library keeps the
                    // previous position, clamped to the new list.
                    updateThird(wv1 == null ? 0 : wv1.getCurrentItem(), index, 0);
                }
            });
        }
        if (wv3 != null) {
            wv3.setCyclic(pickerOptions.cyclic3);
            wv3.setLabel(pickerOptions.label3);
            wv3.setTextXOffset(pickerOptions.xOffsets[2]);
        }
    }

    private static void setShown(WheelView w, boolean visible) {
        if (w != null) w.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateSecond(int first, int second) {
        if (wv2 == null || options2Items == null) return;
        List<T> items = first >= 0 && first < options2Items.size() ? options2Items.get(first) : null;
        wv2.setAdapter(new ArrayWheelAdapter<>(items));
        wv2.setCurrentItem(second);
        updateThird(first, wv2.getCurrentItem(), 0);
    }

    private void updateThird(int first, int second, int third) {
        if (wv3 == null || options3Items == null) return;
        List<T> items = null;
        if (first >= 0 && first < options3Items.size()) {
            List<List<T>> level = options3Items.get(first);
            if (level != null && second >= 0 && second < level.size()) items = level.get(second);
        }
        wv3.setAdapter(new ArrayWheelAdapter<>(items));
        wv3.setCurrentItem(third);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wv1 != null) wv1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        setShown(wv2, options2Items != null);
        setShown(wv3, options3Items != null);
        applySelection();
    }

    private void applySelection() {
        if (wv1 != null && options1Items != null) wv1.setCurrentItem(mPickerOptions.option1);
        int first = wv1 == null ? 0 : wv1.getCurrentItem();
        if (options2Items != null) {
            updateSecond(first, mPickerOptions.option2);
            if (options3Items != null && wv3 != null) {
                updateThird(first, wv2 == null ? 0 : wv2.getCurrentItem(), mPickerOptions.option3);
            }
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (options1Items != null) applySelection();
    }

    /** Reports the current wheel positions to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null) return;
        int o1 = wv1 == null ? 0 : wv1.getCurrentItem();
        int o2 = wv2 == null || options2Items == null ? 0 : wv2.getCurrentItem();
        int o3 = wv3 == null || options3Items == null ? 0 : wv3.getCurrentItem();
        mPickerOptions.optionsSelectListener.onOptionsSelect(o1, o2, o3, submitView);
    }
}
