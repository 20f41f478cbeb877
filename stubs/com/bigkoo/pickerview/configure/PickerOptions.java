// Stand-in for Android-PickerView (com.bigkoo.pickerview): settings collected by the builders.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes;
    public ViewGroup decorView;

    public int option1, option2, option3;
    public boolean cyclic1, cyclic2, cyclic3;
    public boolean cyclic;
    public String label1, label2, label3;

    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String labelYear, labelMonth, labelDay, labelHours, labelMinutes, labelSeconds;
    public int[] xOffsets = new int[6];

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057dff;
    public int textColorCancel = 0xFF057dff;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFf5f5f5;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFa8a8a8;
    public int textColorCenter = 0xFF2a2a2a;
    public int dividerColor = 0xFFd5d5d5;
    public int outSideColor = 0x60000000;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    /**
     * Defaults to true here, but the library's PickerOptions defaults it to false. In the library,
     * each item carries its label unless isCenterLabel(true) is set.
     */
    public boolean isCenterLabel = true;
    public boolean cancelable = true;
}
