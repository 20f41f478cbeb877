/*
 * Shows one computed result string in a borderless dialog that has a close control and a confirm
 * button. A caller builds it with newInstance or newInstanceWithButtons, which put the text into
 * the argument Bundle. onCreate reads the text back, so it survives the platform recreating the
 * fragment; the two listeners set by setCancelCallback and setConfirmCallback live only in fields
 * and are not restored that way. onCreateView inflates the layout, fills the text and wires both
 * clicks, and each click hands the view and the fragment tag to its listener and dismisses. The
 * remaining lifecycle overrides call super first and then report to the analytics tracker.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
public class DialogForInvestment extends DialogFragment {

    /**
     * Bundle keys under which the factory stores the texts; onCreate must read with the same keys.
     */
    private static final String KEY_CONTENT = "param1";
    private static final String KEY_LEFT_STR = "leftStr";
    private static final String KEY_RIGHT_STR = "rightStr";

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment has no arguments.
     */
    private String content;
    private String leftText;
    private String rightText;
    private ActionListener cancelListener;
    private ActionListener confirmListener;
    private int marginPx;

    /**
     * A recreated fragment is built through this no-argument constructor, so all inputs travel
     * through setArguments instead.
     */
    public DialogForInvestment() {
        // Required empty public constructor
    }

    public static DialogForInvestment newInstance(String content) {
        return newInstanceWithButtons(content, null, null);
    }

    /**
     * Null values are stored as null; a non-empty rightStr replaces the confirm button's label.
     */
    public static DialogForInvestment newInstanceWithButtons(String content,
                                                             String leftStr,
                                                             String rightStr) {
        DialogForInvestment fragment = new DialogForInvestment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_LEFT_STR, leftStr);
        args.putString(KEY_RIGHT_STR, rightStr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept only in a field, so a fragment rebuilt from its Bundle has no cancel listener until
     * this is called again.
     */
    public void setCancelCallback(ActionListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void setConfirmCallback(ActionListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());

        // A fragment made directly with the constructor has no Bundle, and content then stays
        // null, which shows as empty text.
        if (getArguments() != null) {
            content = getArguments().getString(KEY_CONTENT);
            leftText = getArguments().getString(KEY_LEFT_STR);
            rightText = getArguments().getString(KEY_RIGHT_STR);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog gets its content, and that
        // content is the view returned here, so this step comes first. The transparent background
        // lets the layout draw its own shape.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_calculator_investment, container);

        TextView content_view = (TextView) v.findViewById(R.id.tv_content);
        content_view.setText(content);

        Button right_btn = (Button) v.findViewById(R.id.btn);
        View iv_cancel = v.findViewById(R.id.iv_cancel);

        // On cancel the listener runs first and the dismiss follows. getTag() is the tag given to
        // show(); InvestmentFragment passes "aa".
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != cancelListener) {
                    cancelListener.onButtonClicked(v, getTag());
                }
                DialogForInvestment.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // On confirm the dismiss comes first and the listener runs after it, which is the reverse
        // of the cancel path.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogForInvestment.this.dismiss();
                if (null != confirmListener) {
                    confirmListener.onButtonClicked(v, getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A null or empty rightText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(rightText)) {
            right_btn.setText(rightText);
        }

        return v;
    }

    /**
     * Each tracking override calls super before reporting, so the analytics call sees the state
     * after the lifecycle step.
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
     * Both buttons share this listener type; the tag argument lets one listener tell dialogs
     * apart.
     */
    public interface ActionListener {
        // 事件回调
        void onButtonClicked(View v, String tag);
    }

}
