/*
 * Lists areas in striped table rows showing province, city, district and whether joining is
 * allowed. Each bind chooses the middle cell's layout from name lengths, colors the row by odd or
 * even position, and fills text depending on which names are empty.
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

/**
 * 可以加入的城市列表
 *
 */
@Deprecated
public class SearchResultAdapter extends BaseQuickAdapter<JoinAreaBean, BaseViewHolder> {
    private Context context;
    /**
     * Holds the middle cell of the row currently being bound and is reassigned on every convert
     * call.
     */
    private LinearLayout totalNumLayout;

    public SearchResultAdapter(int layoutResId, Context context) {
        super(layoutResId, null);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinAreaBean item) {
        totalNumLayout = helper.getView(R.id.join_residue_total_num_ll);
        // The length checks need non-null province, city and area names. A province name longer
        // than 6 characters gives the cell full parent height.
        if(item.getProvinceName().length()>6){//省级别的名称字数超过6个字的。
            // Zero width with weight 1 makes the cell take the remaining row width, and -1 is
            // MATCH_PARENT height.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,-1);
            linearParams.weight = 1;
            linearParams.gravity = Gravity.CENTER;
            totalNumLayout.setOrientation(LinearLayout.VERTICAL);
            totalNumLayout.setLayoutParams(linearParams);
        }else {
            // For example, a 4-character city with a 3-character area uses full height. Equal
            // lengths or a longer area name use wrap_content height.
            if (item.getCityName().length() > item.getAreaName().length()) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,-1);
                linearParams.weight = 1;
                linearParams.gravity = Gravity.CENTER;
                totalNumLayout.setOrientation(LinearLayout.VERTICAL);
                totalNumLayout.setLayoutParams(linearParams);
            } else {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.weight = 1;
                linearParams.gravity = Gravity.CENTER;
                totalNumLayout.setOrientation(LinearLayout.VERTICAL);
                totalNumLayout.setLayoutParams(linearParams);
            }
        }
        // Odd positions get one color and even positions the other, applied to both the middle
        // cell and the join cell to stripe the rows.
        if(helper.getAdapterPosition()%2 !=0){
            totalNumLayout.setBackgroundResource(R.color.color_F1F9FB);
            helper.getView(R.id.is_join_ll).setBackgroundResource(R.color.color_F1F9FB);
        }else{
            totalNumLayout.setBackgroundResource(R.color.color_D9EEF1);
            helper.getView(R.id.is_join_ll).setBackgroundResource(R.color.color_D9EEF1);
        }
        // The divider after the province shows only when the province name is non-empty.
        if(!StringUtils.isEmpty(item.getProvinceName())){
            helper.setText(R.id.city_tv, item.getProvinceName());
            helper.getView(R.id.view1).setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.city_tv, item.getProvinceName());
            helper.getView(R.id.view1).setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(item.getCityName())){
            helper.setText(R.id.join_total_num_tv, item.getCityName());
            helper.getView(R.id.view2).setVisibility(View.VISIBLE);
        }else {
            // With no city name, the province name fills the city slot and the second divider is
            // hidden.
            helper.setText(R.id.join_total_num_tv, item.getProvinceName());
            helper.getView(R.id.view2).setVisibility(View.GONE);
        }
        helper.setText(R.id.join_residue_total_num_tv, item.getAreaName());
        // Only a value of 1 shows the yes label. Any other value shows no.
        if(item.getAllowJoin()==1){
            helper.setText(R.id.is_join_tv, "是");
        }else{
            helper.setText(R.id.is_join_tv, "否");
        }
    }


}
