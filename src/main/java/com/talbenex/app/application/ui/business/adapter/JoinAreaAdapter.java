/*
 * Fills one row of a join-area table per JoinAreaBean: province, city and area names plus a yes/no
 * join flag. Each bind resizes the area column by comparing name lengths and stripes the row
 * background by position. It also hides the separator next to an empty name.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.JoinAreaBean;
import com.talbenex.app.application.util.StringUtils;

public class JoinAreaAdapter extends BaseQuickAdapter<JoinAreaBean, BaseViewHolder> {

    private Context context;
    /**
     * Holds the area column of whichever row was bound last; it is reassigned on every convert
     * call.
     */
    private LinearLayout residueTotalNumLayout;

    public JoinAreaAdapter(int layoutResId, Context context) {
        super(layoutResId, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinAreaBean item) {
        residueTotalNumLayout = helper.getView(R.id.join_residue_total_num_ll);
        // Every branch gives the column zero width with weight 1, centered and vertical, and only
        // the height differs. A province name over six characters, or a city name longer than the
        // area name, makes it fill the row height; otherwise it wraps its content. For example, a
        // two-character province with a three-character city and a three-character area wraps,
        // since 3 is not longer than 3. The names read here must be non-null because length() is
        // called on them.
        if (item.getProvinceName().length()>6) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);  // 横向布局，宽度设置为此布局所占屏幕的权重比
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            residueTotalNumLayout.setOrientation(LinearLayout.VERTICAL);
            residueTotalNumLayout.setLayoutParams(layoutParams);
        }else {
            if (item.getCityName().length() > item.getAreaName().length()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);  // 横向布局，宽度设置为此布局所占屏幕的权重比
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                residueTotalNumLayout.setOrientation(LinearLayout.VERTICAL);
                residueTotalNumLayout.setLayoutParams(layoutParams);
            }else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);  // 横向布局，宽度设置为此布局所占屏幕的权重比
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                residueTotalNumLayout.setOrientation(LinearLayout.VERTICAL);
                residueTotalNumLayout.setLayoutParams(layoutParams);
            }
        }

        // Odd adapter positions get color_F1F9FB and even ones get color_D9EEF1, on both the area
        // column and the join column, giving alternating row stripes.
        if (helper.getAdapterPosition() % 2 != 0) {
            residueTotalNumLayout.setBackgroundResource(R.color.color_F1F9FB);
            helper.getView(R.id.is_join_ll).setBackgroundResource(R.color.color_F1F9FB);
        } else {
            residueTotalNumLayout.setBackgroundResource(R.color.color_D9EEF1);
            helper.getView(R.id.is_join_ll).setBackgroundResource(R.color.color_D9EEF1);
        }

        if (!StringUtils.isEmpty(item.getProvinceName())) {
            helper.setText(R.id.city_tv, item.getProvinceName());
            helper.getView(R.id.view1).setVisibility(View.VISIBLE);
        } else {
            // Both branches set the province text; only the visibility of view1 depends on whether
            // it is empty.
            helper.setText(R.id.city_tv, item.getProvinceName());
            helper.getView(R.id.view1).setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.getCityName())) {
            helper.setText(R.id.join_total_num_tv, item.getCityName());
            helper.getView(R.id.view2).setVisibility(View.VISIBLE);
        } else {
            // With no city name, the city column repeats the province name and its separator view2
            // is hidden.
            helper.setText(R.id.join_total_num_tv, item.getProvinceName());
            helper.getView(R.id.view2).setVisibility(View.GONE);
        }
        helper.setText(R.id.join_residue_total_num_tv, item.getAreaName());
        // Only an allow-join value of 1 shows "是"; any other value shows "否".
        if (item.getAllowJoin() == 1) {
            helper.setText(R.id.is_join_tv, "是");
        } else {
            helper.setText(R.id.is_join_tv, "否");
        }

    }
}
