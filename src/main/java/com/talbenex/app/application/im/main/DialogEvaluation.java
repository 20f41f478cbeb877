/*
 * Shows a bottom-anchored service evaluation dialog where the user picks a star rating, either
 * directly or through three face items, and may tick reason labels. The star bar's change listener
 * keeps the face items and the label list in step with the current rating. On submit, the rating
 * and the chosen labels are handed to the listener set through setSubmitListener, and the dialog
 * is then dismissed. The close button only dismisses it.
 */
package com.talbenex.app.application.im.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.im.view.ItemView;
import com.talbenex.app.application.im.view.StarBar;
import com.talbenex.app.application.util.ClickGuard;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogEvaluation extends DialogFragment {
    /**
     * Optional callback; when it is null, submit still validates and dismisses but reports
     * nothing.
     */
    private OnItemClickListener2 submitListener;

    public static DialogEvaluation newInstance() {
        return new DialogEvaluation();
    }

    public void setSubmitListener(OnItemClickListener2 submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.windowAnimations = R.style.pop_bottom_animation;
        getDialog().getWindow().setAttributes(params);
        // Window.requestFeature must be called before the window's content is installed, which is
        // why it runs here while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A fully transparent window background lets the inflated layout's own background show
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_service_evaluation_layout, container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        SpannableStringUtils.applyBoldAntiAlias(tvTitle);
        List<String> datas = new ArrayList<>();
        datas.add("回复不及时");
        datas.add("服务态度差");
        datas.add("对业务不熟悉");
        LabelsView tagLv = view.findViewById(R.id.tag_lv);
        tagLv.setLabels(datas);
        StarBar starBar = view.findViewById(R.id.star_bar);
        ItemView it1 = view.findViewById(R.id.it1);
        ItemView it2 = view.findViewById(R.id.it2);
        ItemView it3 = view.findViewById(R.id.it3);
        it1.setIconAndText(R.drawable.selector_tab_evaluation_terrible, "很糟糕");
        it2.setIconAndText(R.drawable.selector_tab_evaluation_soso, "一般般");
        it3.setIconAndText(R.drawable.selector_tab_evaluation_excellent, "太棒了");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated taps on the same button in quick succession are dropped, so a double
                // tap cannot submit twice.
                if (ClickGuard.isFastClickOnButton(v.getId())) return;
                switch (v.getId()) {
                    case R.id.stv_submit:
                        int rating = starBar.getRating();
                        // A rating of 0 means no star is chosen; submit is then ignored silently
                        // and the dialog stays open.
                        if (rating == 0) {
                            return;
                        }
                        List<String> list = tagLv.getSelectLabelDatas();
                        // Joins the selected labels with commas and then removes the trailing
                        // comma, so two labels "A" and "B" give "A,B," and then "A,B". An empty or
                        // null selection gives "".
                        StringBuilder builder = new StringBuilder();
                        if (list != null && list.size() > 0) {
                            for (String s : list) {
                                builder.append(s);
                                builder.append(',');
                            }
                            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
                        }
                        // Ratings 1 to 3 require at least one reason, shown with a toast; ratings
                        // 4 and 5 may submit an empty reason string.
                        if (rating < 4 && builder.length() == 0) {
                            ToastUtils.showToast("请选择不满意原因");
                            return;
                        }
                        if (submitListener != null) {
                            submitListener.onItemClick(v, rating, builder.toString());
                        }
                        // Dismisses after a successful submit whether or not a listener is set.
                        dismiss();
                        break;
                    case R.id.iv_close:
                        dismiss();
                        break;
                }
            }
        };
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each face sets a fixed rating of 1, 3 or 5. It also checks that face and every
                // face before it, so tapping the second face leaves the first and second checked.
                switch (v.getId()) {
                    case R.id.it1:
                        checkItems(true, false, false);
                        starBar.setRating(1);
                        break;
                    case R.id.it2:
                        checkItems(true, true, false);
                        starBar.setRating(3);
                        break;
                    case R.id.it3:
                        checkItems(true, true, true);
                        starBar.setRating(5);
                        break;
                }
            }

            // Applies one checked flag to each face item, in order.
            private void checkItems(boolean checked1, boolean checked2, boolean checked3) {
                setItemChecked(checked1, it1);
                setItemChecked(checked2, it2);
                setItemChecked(checked3, it3);
            }
        };
        starBar.setOnStarbarChangeListener(new StarBar.StarBarChangeListener() {
            @Override
            public void onRatingChanged(StarBar ratingBar, int rating, boolean fromUser) {
                // Maps the rating to a single checked face: 1 to the first face, 2–3 to the second
                // and 4–5 to the third. Any other value, such as 0, leaves the faces unchanged.
                switch (rating) {
                    case 1:
                        setItemChecked(true, it1);
                        setItemChecked(false, it2);
                        setItemChecked(false, it3);
                        break;
                    case 2:
                    case 3:
                        setItemChecked(false, it1);
                        setItemChecked(true, it2);
                        setItemChecked(false, it3);
                        break;
                    case 4:
                    case 5:
                        setItemChecked(false, it1);
                        setItemChecked(false, it2);
                        setItemChecked(true, it3);
                        break;
                }
                // Below 4 the reason labels are shown. At 4 or 5 they are hidden and cleared, so a
                // high rating never carries reasons that were picked earlier. INVISIBLE keeps
                // their layout space, so the dialog height does not jump.
                if (rating < 4) {
                    tagLv.setVisibility(View.VISIBLE);
                } else {
                    tagLv.setVisibility(View.INVISIBLE);
                    tagLv.clearAllSelect();
                }
            }
        });
        it1.setOnClickListener(itemClickListener);
        it2.setOnClickListener(itemClickListener);
        it3.setOnClickListener(itemClickListener);
        view.findViewById(R.id.stv_submit).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        return view;
    }

    private static void setItemChecked(boolean checked, ItemView iv) {
        iv.setChecked(checked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to the full screen width on every resume, with the height wrapping
        // the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
