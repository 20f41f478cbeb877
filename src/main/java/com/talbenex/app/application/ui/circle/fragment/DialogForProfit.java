/*
 * Shows two result strings, a total profit and a payback period, in a borderless dialog with a
 * single button. The factory stores both strings in the argument Bundle and onCreate reads them
 * back, so they survive recreation; the listener is held only in a field. onCreateView inflates
 * the layout, puts each string in its own TextView and wires the button to call the listener and
 * then dismiss. The other lifecycle overrides call super and then report to the analytics tracker.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbenex.app.application.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * 项目计算结果
 *
 */
public class DialogForProfit extends DialogFragment {

    /**
     * Both values share one Bundle, so the two keys must differ or the second put would overwrite
     * the first.
     */
    private static final String KEY_PROFIT_TOTAL = "param1";
    private static final String KEY_BACK_PERIOD = "leftStr";

    private String profitTotalText;
    private String backPeriodText;
    private ActionListener callback;
    private int marginPx;

    /**
     * Required for recreation; inputs arrive only through setArguments.
     */
    public DialogForProfit() {
        // Required empty public constructor
    }

    /**
     * Both strings are stored as given; a null value later shows as empty text.
     */
    public static DialogForProfit newInstance(String profitTotal,
                                              String backPreriod) {
        DialogForProfit fragment = new DialogForProfit();
        Bundle args = new Bundle();
        args.putString(KEY_PROFIT_TOTAL, profitTotal);
        args.putString(KEY_BACK_PERIOD, backPreriod);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not saved in the Bundle, so a recreated dialog has no listener until this is called again.
     */
    public void setCallback(ActionListener onCancelListener) {
        this.callback = onCancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());

        // With no arguments both texts stay null and their views show blank.
        if (getArguments() != null) {
            profitTotalText = getArguments().getString(KEY_PROFIT_TOTAL);
            backPeriodText = getArguments().getString(KEY_BACK_PERIOD);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same window setup as the investment dialog: request no title before the content is set,
        // allow dismissal by touching outside, and use a transparent background.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_calculator_profit, container);

        // tv_content receives the total and tv_content2 receives the period, so the order of the
        // factory arguments decides what the user sees where.
        TextView profitTotal_view = (TextView) v.findViewById(R.id.tv_content);
        TextView backPeriod_view = (TextView) v.findViewById(R.id.tv_content2);
        profitTotal_view.setText(profitTotalText);
        backPeriod_view.setText(backPeriodText);

        View right_btn = v.findViewById(R.id.btn);
        // The listener runs before the dismiss and receives the tag given to show().
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != callback) {
                    callback.onButtonClicked(v, getTag());
                }
                DialogForProfit.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return v;
    }

    /**
     * Tracking hooks call super first and then notify the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Listener for the single button; the tag identifies the dialog instance.
     */
    public interface ActionListener {
        // 事件回调
        void onButtonClicked(View v, String tag);
    }
}
