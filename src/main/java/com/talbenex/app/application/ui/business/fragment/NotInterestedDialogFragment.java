/*
 * Shows a dialog asking why the user is not interested. It offers three fixed reasons in a
 * multi-select grid plus a free-text field. The submit button passes the fragment's tag, the typed
 * text and the selected tags to a ReasonClickListener, and the close icon dismisses the dialog.
 * onCreate computes a 48dp side margin, and onResume uses it to size the window. Each lifecycle
 * override calls super and then reports to the analytics tracking helper.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.business.adapter.NotInterestedDialogAdapter;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NotInterestedDialogFragment extends DialogFragment {

    /**
     * Takes no arguments. The dialog content is fixed, and any context reaches the caller only
     * through the tag given when the dialog is shown.
     */
    public static NotInterestedDialogFragment newInstance() {
        return new NotInterestedDialogFragment();
    }

    /**
     * The listener is held only in a field and not in the arguments. If the system recreates the
     * fragment, it is null and submitting does nothing until it is set again.
     */
    public void setButtonClickListener(ReasonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    private ReasonClickListener buttonClickListener;

    private static final String KEY_BRAND = "brand";

    private int horizontalMarginPx;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // Converts 48dp to pixels for the margin on each side. At a density of 3.0 this gives
        // 144px.
        horizontalMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog gets its content view, so this is
        // done before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_not_interested_dialog, container);
        SpannableStringUtils.applyBoldAntiAlias((TextView) view.findViewById(R.id.tv_title));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_reason);

        // The reason labels are fixed strings. Their order is the order in which the adapter
        // displays them.
        List<String> reasons = new ArrayList<>();
        reasons.add("加盟费用高");
        reasons.add("扶持政策少");
        reasons.add("产品类少");
        NotInterestedDialogAdapter adapter = new NotInterestedDialogAdapter(reasons);
        // With single select turned off, any number of reasons can be chosen, and getSelectedTags
        // returns all of them.
        adapter.setSingleSelect(false);
        // Three columns place the three reasons side by side in one row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        EditText reasonInput = (EditText) view.findViewById(R.id.et);
        // Submitting does not dismiss the dialog, so the listener must close it if needed. The
        // typed text is read at click time, so an empty field sends an empty string.
        view.findViewById(R.id.btn).setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onReasonSelected(v, getTag(), reasonInput.getText().toString(), adapter.getSelectedTags());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The width is the screen width minus two margins. For example, 1080px − 2×144px = 792px
        // on a 1080px screen at density 3.0. The height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - horizontalMarginPx * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * tag is the fragment's tag, which lets one listener handle several dialogs. otherTags holds
     * the reasons selected in the grid, and reason holds the free text.
     */
    public interface ReasonClickListener {
        void onReasonSelected(View view, String tag, String reason, List<String> otherTags);
    }
}
