/*
 * A dialog that tells the user how many shops the current city has, with that number highlighted,
 * a confirm button and a close icon. newInstance stores the count in the arguments, and onCreate
 * reads it back together with a 48dp side margin in pixels. onCreateView builds a title-less
 * dialog with a transparent window and fills the text, and onResume sizes the window to the screen
 * width minus both margins. The confirm button tells the optional listener and then dismisses; the
 * close icon only dismisses. Each lifecycle override also reports the event to the Sensors Data
 * tracker.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class SuitableDialogFragment extends DialogFragment {

    private static final String SHOP_NUM_KEY = "shopNum";
    private static final String BRAND_NAME_KEY = "brandName";
    private static final String BRAND_ID_KEY = "brandId";
    private int shopNum;
    private int horizontalPaddingPx;
    /**
     * Optional; while it is null the confirm button only dismisses the dialog.
     */
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick(View v, String tag);
    }

    /**
     * The listener gets the tag the dialog was shown with, so one listener can tell several
     * dialogs apart; it runs before dismiss, while the dialog is still attached.
     */
    @SensorsDataInstrumented
    private void onButtonClicked(View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(v, getTag());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public SuitableDialogFragment() {
    }

    /**
     * The count goes into the arguments rather than a field, so it survives the fragment being
     * recreated.
     */
    public static SuitableDialogFragment newInstance(int shopNum) {
        SuitableDialogFragment fragment = new SuitableDialogFragment();
        Bundle args = new Bundle();
        args.putInt(SHOP_NUM_KEY, shopNum);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        buttonClickListener = l;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // 48dp horizontal margin on each side of the dialog
        horizontalPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                48, getResources().getDisplayMetrics());

        // Without arguments shopNum stays 0 and the text reads zero shops.
        if (getArguments() != null) {
            shopNum = getArguments().getInt(SHOP_NUM_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which happens
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A fully transparent window background lets the layout's own background and corners show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = inflater.inflate(R.layout.fragment_suitable_dialog, container);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        SpannableStringUtils.applyBoldAntiAlias(tvTitle);

        TextView tvShopNum = view.findViewById(R.id.tv_shop_num);
        String shopNumFormat = "目前该城市已有%1$s家门店";
        String shopNumText = String.format(shopNumFormat, shopNum);
        // With shopNum 12 the text is 12 characters (7 before the number, 2 digits, 3 after), so
        // the span runs from 7 to 10 and colours the digits plus the next character in opaque red.
        CharSequence shopNumSp = SpannableStringUtils.colorSpan(shopNumText, 7, shopNumText.length() - 2, 0xfffd5353);
        tvShopNum.setText(shopNumSp);

        view.findViewById(R.id.btn).setOnClickListener(v -> {
            onButtonClicked(v);
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            onCloseClicked(v);
        });

        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        // This runs on every resume, after the dialog window exists. For example, a 1080px screen
        // at density 3 gives a 144px margin, so the width is 1080 − 288 = 792px and the height
        // wraps the content.
        window.setLayout(width - horizontalPaddingPx * 2, WindowManager.LayoutParams.WRAP_CONTENT);
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }


    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
