// Stand-in for Android-PickerView (com.bigkoo.pickerview): shows picker content at the bottom of a dimmed overlay added to the decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {
    protected final Context context;
    protected PickerOptions mPickerOptions;
    protected FrameLayout rootView;
    protected ViewGroup contentContainer;
    private OnDismissListener onDismissListener;
    /** The submit view of the built-in layout, passed to the result listeners. */
    protected View submitView;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(mPickerOptions.outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelable) dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Builds the picker body: the caller's layout (handed to the CustomListener) or a title bar with cancel/submit above
     * a row of wheels. Returns the wheels found by id name (idNames) or, failing that, in layout order.
     */
    protected List<WheelView> buildContent(String[] idNames, final Runnable onSubmit) {
        View body;
        if (mPickerOptions.layoutRes != 0) {
            body = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(body);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout bar = new RelativeLayout(context);
            bar.setBackgroundColor(mPickerOptions.bgColorTitle);
            TextView cancel = barButton(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            bar.addView(cancel, lp);
            TextView title = new TextView(context);
            title.setText(mPickerOptions.textContentTitle);
            title.setTextColor(mPickerOptions.textColorTitle);
            title.setTextSize(mPickerOptions.textSizeTitle);
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.addView(title, lp);
            TextView submit = barButton(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
            // Result listeners receive this submit button, or null with a custom layout. The
            // library instead passes the view given to show(View), which this stub lacks.
            submitView = submit;
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmit.run();
                    dismiss();
                }
            });
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            bar.addView(submit, lp);
            column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setBackgroundColor(mPickerOptions.bgColorWheel);
            for (int i = 0; i < idNames.length; i++) {
                wheels.addView(new WheelView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            column.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            body = column;
            contentContainer.addView(body);
        }
        if (mPickerOptions.layoutRes != 0) contentContainer.setBackgroundColor(mPickerOptions.bgColorWheel);
        List<WheelView> inOrder = new ArrayList<>();
        collectWheels(body, inOrder);
        List<WheelView> result = new ArrayList<>();
        for (int i = 0; i < idNames.length; i++) {
            int id = context.getResources().getIdentifier(idNames[i], "id", context.getPackageName());
            View v = id != 0 ? body.findViewById(id) : null;
            if (v instanceof WheelView) {
                result.add((WheelView) v);
            } else {
                // If no view has that id name, the stub falls back to the i-th wheel in layout
                // order. The library looks its wheels up by their fixed ids only.
                result.add(i < inOrder.size() ? inOrder.get(i) : null);
            }
        }
        for (WheelView w : result) {
            if (w == null) continue;
            w.setTextSize(mPickerOptions.textSizeContent);
            w.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            w.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
            w.setTextColorOut(mPickerOptions.textColorOut);
            w.setTextColorCenter(mPickerOptions.textColorCenter);
            w.setDividerColor(mPickerOptions.dividerColor);
            w.isCenterLabel(mPickerOptions.isCenterLabel);
        }
        if (mPickerOptions.layoutRes != 0 && mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(body);
        }
        return result;
    }

    private TextView barButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(mPickerOptions.textSizeSubmitCancel);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private static void collectWheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectWheels(g.getChildAt(i), out);
        }
    }

    private ViewGroup decorView() {
        if (mPickerOptions.decorView != null) return mPickerOptions.decorView;
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) {
            return ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return null;
    }

    public void show() {
        if (isShowing()) return;
        ViewGroup parent = decorView();
        if (parent == null) return;
        // The overlay appears at once with no animation. The library slides the content in from
        // the bottom by default.
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.bringToFront();
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) return;
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
