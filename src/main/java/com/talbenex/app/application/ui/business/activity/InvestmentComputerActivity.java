/*
 * Franchise investment calculator. Bond, equipment and first-stock costs come from the
 * ProjectDetailsBean in the intent. The franchise fee and the renovation price are picked from
 * BrandPopupHelper popups, whose callbacks record each pick in a missing flag. Store area, rent,
 * labour and other costs are typed in. The calculate button checks the flags and typed fields in a
 * fixed order, then calculateInvestment parses the on-screen texts, sums three cost groups, shows
 * them with a pie chart, sends the figures to GrowingIO and scrolls down to the result.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.PieData;
import com.talbenex.app.application.bean.ProjectDetailsBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.PieChart;
import com.talbenex.app.application.common.view.BrandPopupHelper;
import com.talbenex.app.application.common.view.DecimalTextWatcher;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentComputerActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.join_money_tv)
    TextView joinMoneyTv;
    @BindView(R.id.bail_tv)
    TextView bailTv;
    @BindView(R.id.join_costs_tv)
    TextView joinCostsTv;
    @BindView(R.id.installation_cost_tv)
    TextView installationCostTv;
    @BindView(R.id.start_calculate_btn)
    Button startCalculateBtn;
    @BindView(R.id.store_area_edt)
    EditText storeAreaEdt;
    @BindView(R.id.renovation_costs_tv)
    TextView renovationCostsTv;
    @BindView(R.id.join_money_ll)
    LinearLayout joinMoneyLl;
    @BindView(R.id.renovation_costs_ll)
    LinearLayout renovationCostsLl;
    @BindView(R.id.first_stock_costs_tv)
    TextView firstStockCostsTv;
    @BindView(R.id.pic_chart)
    PieChart picChart;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.all_investment_money_tv)
    TextView allInvestmentMoneyTv;
    @BindView(R.id.build_costs_tv)
    TextView buildCostsTv;
    @BindView(R.id.service_costs_tv)
    TextView serviceCostsTv;
    @BindView(R.id.calculate_result_rel)
    RelativeLayout calculateResultRel;
    @BindView(R.id.brand_sc)
    ScrollView brandSc;
    @BindView(R.id.chummage_edt)
    EditText chummageEdt;
    @BindView(R.id.lobour_costs_edt)
    EditText lobourCostsEdt;
    @BindView(R.id.other_edt)
    EditText otherEdt;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.bottom_line_ll)
    LinearLayout bottomLineLl;
    /**
     * One helper serves both pickers: it is called with "1" and the tier list for the fee, and
     * with "2" and no list for the price.
     */
    private BrandPopupHelper pickerDialog;

    /**
     * Must be present in the "detailsBean" extra set by start, because initContentView and the fee
     * picker read it directly.
     */
    private ProjectDetailsBean projectDetails;

    /**
     * Refilled with exactly three slices on each calculation: fee, build costs and service costs,
     * in that order.
     */
    private List<PieData> pieDataList = new ArrayList<>();
    //加盟费是否未选择
    private boolean joinMoneyMissing = true;
    //装修成本是否未选择
    private boolean renovationMissing = true;
    /**
     * Rebuilt on every tap of the fee row as three maps with "title" and "content" keys.
     */
    private List<Map<String, String>> tierJoinItems = new ArrayList<>();
    /**
     * Posts the delayed scroll after a calculation; onDestroy clears it so a pending scroll does
     * not run on a destroyed page.
     */
    private Handler handler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_computer_layout;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        pickerDialog = new BrandPopupHelper();
        projectDetails = (ProjectDetailsBean) getIntent().getSerializableExtra("detailsBean");
        handler = new Handler();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Empty bean values show as 0. calculateInvestment later parses these three texts with
        // Double.parseDouble, so the formatted text must still parse as a number.
        bailTv.setText(StringUtils.formatNumber(StringUtils.isEmpty(projectDetails.getBond()) ? "0" : projectDetails.getBond()));
        installationCostTv.setText(StringUtils.formatNumber(StringUtils.isEmpty(projectDetails.getEquipmentInvest()) ? "0" : projectDetails.getEquipmentInvest()));
        firstStockCostsTv.setText(StringUtils.formatNumber(StringUtils.isEmpty(projectDetails.getFirstBatchInvest()) ? "0" : projectDetails.getFirstBatchInvest()));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initListeners() {
        pickerDialog.setItemClickListener(new BrandPopupHelper.ContentSelectListener() {
            @Override
            public void onContentSelected(String console) {
                // An empty pick marks the fee as missing again but leaves the previous text in
                // place, so the calculate button refuses to run.
                if (StringUtils.isEmpty(console)) {
                    joinMoneyMissing = true;
                } else {
                    joinMoneyTv.setText(console);
                    joinMoneyMissing = false;
                }
            }
        });

        pickerDialog.setPriceClickListener(new BrandPopupHelper.PriceSelectListener() {
            @Override
            public void onPriceSelected(String console) {
                // Same rule as the fee picker, applied to the renovation price.
                if (StringUtils.isEmpty(console)) {
                    renovationMissing = true;
                } else {
                    renovationCostsTv.setText(console);
                    renovationMissing = false;
                }

            }
        });

        // All three typed cost fields get the same decimal watcher, and their focus changes go to
        // onFocusChange.
        chummageEdt.addTextChangedListener(new DecimalTextWatcher(chummageEdt, 10, KDApplication.getContext()));
        lobourCostsEdt.addTextChangedListener(new DecimalTextWatcher(lobourCostsEdt, 10, KDApplication.getContext()));
        otherEdt.addTextChangedListener(new DecimalTextWatcher(otherEdt, 10, KDApplication.getContext()));
        chummageEdt.setOnFocusChangeListener(this);
        lobourCostsEdt.setOnFocusChangeListener(this);
        otherEdt.setOnFocusChangeListener(this);
    }


    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the three cost fields register this listener; any other id falls through and is
        // ignored.
        switch (v.getId()) {
            case R.id.chummage_edt:
                formatEditText(chummageEdt, hasFocus);
                break;
            case R.id.lobour_costs_edt:
                formatEditText(lobourCostsEdt, hasFocus);
                break;
            case R.id.other_edt:
                formatEditText(otherEdt, hasFocus);
                break;
        }


    }


    /**
     * 失去焦点时格式化显示金额
     */
    private void formatEditText(EditText moneyEdt, boolean hasFocus) {
        // Formats only when focus is lost, so the text is not rewritten while the user types. A
        // value that starts with a dot, such as ".5", shows a toast and loses its first character,
        // which leaves "5".
        if (!hasFocus) {
            String money = VdsAgent.trackEditTextSilent(moneyEdt).toString();
            if (money.contains(".")) {
                // temp runs from the dot to the end of the text; a lone "." means nothing follows
                // the dot, as in "12.".
                String temp = money.subSequence(money.indexOf("."), money.length()).toString();
                if (temp.equals(".")) {
                    moneyEdt.setText(money.substring(0, money.indexOf(".")));
                }
                moneyEdt.setText(StringUtils.formatNumber(money));
            }
            if (!StringUtils.isEmpty(money) && money.substring(0, 1).equals(".")) {
                ToastUtil.show("输入不合法");
                moneyEdt.setText(money.substring(1, money.length()));
            }
        }
    }

    @OnClick({R.id.join_money_ll, R.id.renovation_costs_ll, R.id.start_calculate_btn, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.join_money_ll:
                //选择加盟费
                if (null != tierJoinItems && tierJoinItems.size() != 0) {
                    tierJoinItems.clear();
                }
                for (int i = 0; i < 3; i++) {
                    Map<String, String> tierJoinItem = new HashMap<>();
                    if (i == 0) {
                        tierJoinItem.put("title", "一线城市");
                        // An empty tier value shows as 0万; otherwise the formatted number gets the
                        // 万 unit appended.
                        tierJoinItem.put("content", StringUtils.isEmpty(projectDetails.getFirstTierJoin()) ? "0万" : StringUtils.formatNumber(projectDetails.getFirstTierJoin()) + "万");
                    } else if (i == 1) {
                        tierJoinItem.put("title", "二线城市");
                        tierJoinItem.put("content", StringUtils.isEmpty(projectDetails.getSecondTierJoin()) ? "0万" : StringUtils.formatNumber(projectDetails.getSecondTierJoin()) + "万");
                    } else if (i == 2) {
                        tierJoinItem.put("title", "三线城市");
                        tierJoinItem.put("content", StringUtils.isEmpty(projectDetails.getThirdTierJoin()) ? "0万" : StringUtils.formatNumber(projectDetails.getThirdTierJoin()) + "万");
                    }
                    tierJoinItems.add(tierJoinItem);
                }
                pickerDialog.showPopup(this, joinMoneyTv, tierJoinItems, "1");
                break;
            case R.id.renovation_costs_ll:
                //选择装修成本
                pickerDialog.showPopup(this, renovationCostsTv, null, "2");
                break;
            case R.id.start_calculate_btn:
                //开始测算
                if (joinMoneyMissing) {
                    ToastUtil.show("请选择加盟费");
                } else if (StringUtils.isEmpty(VdsAgent.trackEditTextSilent(storeAreaEdt).toString())) {
                    ToastUtil.show("请填写店铺面积信息");
                } else if (renovationMissing) {
                    ToastUtil.show("请选择或填写价格信息");
                } else if (StringUtils.isEmpty(VdsAgent.trackEditTextSilent(chummageEdt).toString())) {
                    ToastUtil.show("请填写房租信息");
                } else if (StringUtils.isEmpty(VdsAgent.trackEditTextSilent(lobourCostsEdt).toString())) {
                    ToastUtil.show("请填写人工费信息");
                } else if (StringUtils.isEmpty(VdsAgent.trackEditTextSilent(otherEdt).toString())) {
                    ToastUtil.show("请填写其他信息");
                } else {
                    bottomLineLl.setVisibility(View.GONE);
                    bottomLl.setBackgroundColor(activity.getResources().getColor(R.color.color_eff3f7));
                    calculateInvestment();
                }
                break;
        }
    }

    /**
     * 功能描述:计算投资总额并获取所有以万为单位额投入 并选中所有投入进行绘制饼状图
     */
    private void calculateInvestment() {
        // Drops the last character of the fee text, so the picked fee text must be a number
        // followed by one unit character.
        String strJoinMoney = joinMoneyTv.getText().toString().substring(0, joinMoneyTv.getText().toString().length() - 1);
        String strBail = bailTv.getText().toString();
        String strStoreArea = VdsAgent.trackEditTextSilent(storeAreaEdt).toString();
        String strInstallationCost = installationCostTv.getText().toString();
        // Drops the last four characters of the price text, so the picked price must be a number
        // followed by a four-character suffix.
        String strRenovationCost = renovationCostsTv.getText().toString().substring(0, renovationCostsTv.getText().toString().length() - 4);
        String strFirstStockCost = firstStockCostsTv.getText().toString();
        String strChummage = VdsAgent.trackEditTextSilent(chummageEdt).toString();
        String strLobourCosts = VdsAgent.trackEditTextSilent(lobourCostsEdt).toString();
        String strOther = VdsAgent.trackEditTextSilent(otherEdt).toString();
        //加盟和保证金
        double joinCosts = Double.parseDouble(strJoinMoney) + Double.parseDouble(strBail);
        //营建费 = 装修费 * 店铺面积 / 10000 + 设备费用 + 第一次进货费
        double buildCosts = Double.parseDouble(strRenovationCost) * Double.parseDouble(strStoreArea) / 10000 + Double.parseDouble(strInstallationCost) + Double.parseDouble(strFirstStockCost);
        //服务费
        double serviceCosts = Double.parseDouble(strChummage) + Double.parseDouble(strLobourCosts) + Double.parseDouble(strOther);
        // Example for the build group: price 800, area 100, equipment 5 and first stock 3 give 800
        // × 100 / 10000 + 5 + 3 = 16. With a fee plus bond of 10 and service costs of 4, the total
        // is 30.
        double totalCost = joinCosts + buildCosts + serviceCosts;
        // Rounds to two decimals before formatting: 12.3456 × 100 = 1234.56, Math.round gives
        // 1235, and dividing by 100.0 gives 12.35.
        allInvestmentMoneyTv.setText("投资总额：" + StringUtils.formatNumber(Math.round(totalCost * 100) / 100.0 + "") + "万");
        joinCostsTv.setText("加盟费：" + StringUtils.formatNumber(Math.round(joinCosts * 100) / 100.0 + "") + "万");
        buildCostsTv.setText("营建费：" + StringUtils.formatNumber(Math.round(buildCosts * 100) / 100.0 + "") + "万");
        serviceCostsTv.setText("营运费：" + StringUtils.formatNumber(Math.round(serviceCosts * 100) / 100.0 + "") + "万");

        // The event carries the unrounded sums and the raw typed strings. A JSONException is only
        // printed, and the event is still tracked with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("franchise_fee", joinCosts);
            object.put("shop_area", strStoreArea);
            object.put("renovation_costs", strRenovationCost);
            object.put("app_rent", strChummage);
            object.put("labor_costs", strLobourCosts);
            object.put("other", strOther);
            object.put("app_franchise_fee", joinCosts);
            object.put("construction_", buildCosts);
            object.put("costs", serviceCosts);
            object.put("total_investment", totalCost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track("app_calculator", object);
        if (pieDataList != null && pieDataList.size() != 0) {
            pieDataList.clear();
        }
        // The doubles are cast to float for the chart slices.
        pieDataList.add(new PieData((float) joinCosts));
        pieDataList.add(new PieData((float) buildCosts));
        pieDataList.add(new PieData((float) serviceCosts));
        picChart.setmStartAngle(270);
        picChart.setData(pieDataList, 1);
        calculateResultRel.setVisibility(View.VISIBLE);
        // Delayed by 200 ms so the newly visible result panel has been laid out before scrolling
        // to the bottom.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                brandSc.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * @param context 启动该页面的上下文
     * @param bean    产品信息所在的对象
     */
    public static void start(Context context, ProjectDetailsBean bean) {
        // FLAG_ACTIVITY_NEW_TASK also lets this run from a non-Activity context, such as the
        // application context.
        Intent intent = new Intent();
        intent.setClass(context, InvestmentComputerActivity.class);
        intent.putExtra("detailsBean", bean);
        //添加该标记位 可以使 Activity 独立于它originally所在的task之外
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
