/*
 * Shows a single-choice list dialog anchored to the bottom of the screen. newInstanceWithOptions
 * packs the title, a serializable item list and a confirm-button flag into arguments; onCreate
 * unpacks them and onCreateView builds a RecyclerView through SingleSelectAdapter. Tapping a row
 * records its index, passes the item and this fragment's tag to the ConfirmClickListener, and
 * dismisses the dialog. The overridden lifecycle callbacks forward to the Sensors Data tracking
 * helpers.
 */
package com.talbenex.app.application.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogSingSelect extends DialogFragment {
    /**
     * Argument keys written by newInstanceWithOptions and read back in onCreate.
     */
    private static final String argTitle = "title";
    private static final String argList = "list";
    private static final String argShowConfirmButton = "isShowConfirmButton";
    private CharSequence title;
    private ConfirmClickListener confirmListener;
    private List<TextProvider> items;
    /**
     * -1 means nothing is preselected. The adapter ignores any value outside the item range, and
     * the value only takes effect if set before onCreateView.
     */
    private int selectedIndex = -1;
    /**
     * Fixed window height in pixels: 274 dp is converted in onCreate and applied in onResume.
     */
    private int dialogHeight;
    private SingleSelectAdapter adapter;
    private boolean showConfirmButton;

    /**
     * Hides the soft keyboard before the dialog appears. With no focused view, a new unattached
     * View supplies the token, and any exception is ignored.
     */
    private void hideKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    public static DialogSingSelect newInstance(CharSequence title, ArrayList<? extends TextProvider> items) {
        return newInstanceWithOptions(title, items, true);
    }

    public static DialogSingSelect newInstanceWithOptions(CharSequence title, ArrayList<? extends TextProvider> items, boolean showConfirmButton) {
        DialogSingSelect dialog = new DialogSingSelect();
        Bundle bundle = new Bundle();
        // The list must be an ArrayList of Serializable elements so the Bundle can hold it and the
        // arguments can restore it when the fragment is recreated.
        bundle.putSerializable(argList, items);
        bundle.putCharSequence(argTitle, title);
        bundle.putBoolean(argShowConfirmButton, showConfirmButton);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnConfirmClickListener(final ConfirmClickListener onConfirmClickListener) {
        this.confirmListener = onConfirmClickListener;
    }

    public void setSelectedIndex(final int selectItem) {
        selectedIndex = selectItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        hideKeyboard(activity);
        // This runs after any setOnConfirmClickListener call made before showing, so an activity
        // that implements the interface replaces that listener.
        if (activity != null && activity instanceof ConfirmClickListener) {
            confirmListener = (ConfirmClickListener) activity;
        }
        DisplayMetrics d = getResources().getDisplayMetrics();
        // 274 dp converted to pixels for the current screen density.
        dialogHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 274, d);
        if (getArguments() != null) {
            Serializable list = getArguments().getSerializable(argList);
            title = getArguments().getCharSequence(argTitle);
            // Defaults to true when the flag is absent, matching what newInstance passes.
            showConfirmButton = getArguments().getBoolean(argShowConfirmButton, true);
            // If the stored value is not an ArrayList, items stays null and the adapter falls back
            // to an empty list.
            if (list instanceof ArrayList) {
                items = (ArrayList<TextProvider>) list;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window attributes are changed before the content view exists; requestFeature in
        // particular has to run before any content is added.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.pop_bottom_animation;
        getDialog().getWindow().setAttributes(params);
        //去掉dialog的标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //点击dialog外部消失
        getDialog().setCanceledOnTouchOutside(true);
        // A fully transparent window background lets the layout's own background show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_single_select, container);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // The view named btn_cancel carries the title text and closes the dialog when tapped.
        // Without the confirm flag it is removed from the layout entirely.
        if (showConfirmButton) {
            SpannableStringUtils.applyBoldAntiAlias(btn_cancel);
            btn_cancel.setText(title);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            btn_cancel.setVisibility(View.GONE);
            View vDivide = view.findViewById(R.id.v);
        }

        // selectedIndex is read here only once, so setSelectedIndex calls made after this point do
        // not reach the adapter.
        adapter = new SingleSelectAdapter(getContext(), items, selectedIndex);
        adapter.setOnItemClickListener(new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                if (confirmListener != null) {
                    // Passing getTag() lets one listener tell apart several of these dialogs shown
                    // under different tags.
                    confirmListener.onConfirm(items.get(position),getTag());
                }
                // Dismisses whether or not a listener exists, so a tap always closes the dialog.
                dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomItemDecoration dividerLine = new CustomItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // Divider colour given as an opaque ARGB value.
        dividerLine.setDividerColor(0xffefefef);
        rv.addItemDecoration(dividerLine);
        rv.setAdapter(adapter);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // 宽度为屏宽
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, dialogHeight);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    /**
     * 选中确认 回调接口
     */
    public interface ConfirmClickListener {
        /**
         * 处理 选中确认 回调
         *
         * @param textProvider 选中项
         * @param tag
         */
        void onConfirm(TextProvider textProvider, String tag);
    }
}
