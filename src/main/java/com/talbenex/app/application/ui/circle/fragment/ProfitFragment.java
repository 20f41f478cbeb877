/*
 * Profit calculator form. Each of the five decimal inputs gets a DecimalInputWatcher built with 7
 * and 2. The calculator button runs calculate, which reads the inputs, subtracts optional costs,
 * divides by the profit total or range, and shows the result in DialogForProfit. Help opens
 * CalculatorHelpActivity. showCalculatorResult lets another screen fill the profit total. The
 * watchers are kept in fields so onDestroyView can remove exactly the instances that were added.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.ui.analytics.DecimalFormatter;
import com.talbenex.app.application.ui.analytics.DecimalInputWatcher;
import com.talbenex.app.application.ui.circle.activity.CalculatorHelpActivity;
import com.talbenex.app.application.util.NumberUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SensorsDataFragmentTitle(title = "盈利计算")
public class ProfitFragment extends BaseFragment implements View.OnClickListener {
    protected static final String RES_ID = "resId";// 资源id
    
    @BindView(R.id.et_profit_total)
    EditText            etProfitTotal;
    @BindView(R.id.et_estimated_turnover)
    EditText            etEstimatedTurnover;
    @BindView(R.id.et_gross_profit_margin)
    EditText            etGrossProfitMargin;
    @BindView(R.id.et_artificial_cost)
    EditText            etArtificialCost;
    @BindView(R.id.et_utilities)
    EditText            etUtilities;
    @BindView(R.id.tv_calculator)
    TextView            tvCalculator;
    @BindView(R.id.tv_help)
    TextView            tvHelp;
    private DecimalInputWatcher artificialCostWatcher;
    private DecimalInputWatcher estimatedTurnoverWatcher;
    private DecimalInputWatcher grossProfitMarginWatcher;
    private DecimalInputWatcher utilitiesWatcher;
    private DecimalInputWatcher profitTotalWatcher;
    
    /**
     * 构造fragment
     * @return A new instance of ProfitFragment.
     */
    public static ProfitFragment newInstance() {
        // The arguments bundle is always non-null but empty, so parseArguments receives an empty
        // Bundle.
        ProfitFragment fragment = new ProfitFragment();
        Bundle         args     = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void initPreData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        parseArguments(arguments);
    }
    
    /**
     * Empty hook; a subclass can override it to read its own arguments.
     */
    protected void parseArguments(Bundle arguments) {
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit;
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
    }
    
    @Override
    protected void initListeners() {
        artificialCostWatcher = new DecimalInputWatcher(etArtificialCost, 7, 2);
        etArtificialCost.addTextChangedListener(artificialCostWatcher);
        estimatedTurnoverWatcher = new DecimalInputWatcher(etEstimatedTurnover, 7, 2);
        etEstimatedTurnover.addTextChangedListener(estimatedTurnoverWatcher);
        grossProfitMarginWatcher = new DecimalInputWatcher(etGrossProfitMargin, 7, 2);
        etGrossProfitMargin.addTextChangedListener(grossProfitMarginWatcher);
        utilitiesWatcher = new DecimalInputWatcher(etUtilities, 7, 2);
        etUtilities.addTextChangedListener(utilitiesWatcher);
        profitTotalWatcher = new DecimalInputWatcher(etProfitTotal, 7, 2);
        etProfitTotal.addTextChangedListener(profitTotalWatcher);
        tvCalculator.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_calculator:
                calculate();
                break;
            case R.id.tv_help:
                CalculatorHelpActivity.start(v.getContext());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    private void calculate() {
        // Raw text, not trimmed; an empty field shows its hint and stops.
        String profitTotalText = etProfitTotal.getText().toString();
        // An empty profit total shows that field's hint as a toast and skips the calculation.
        if (TextUtils.isEmpty(profitTotalText)) {
            ToastUtils.show(etProfitTotal.getHint());
        } else {
            //计划营业额
            double estimatedTurnover = 0;
            try {
                // Empty or non-numeric text makes parseDouble throw. The turnover hint is shown
                // and the calculation stops.
                estimatedTurnover = NumberUtils.add(estimatedTurnover, Double.parseDouble(etEstimatedTurnover.getText()
                .toString()));
            } catch (Exception e) {
                ToastUtils.show(etEstimatedTurnover.getHint());
                return;
            }
            //毛利
            double grossProfitMargin = 0;
            try {
                // A margin field that fails to parse stops the calculation with its hint.
                grossProfitMargin = NumberUtils.multiply(estimatedTurnover, NumberUtils.divide(100, Double.parseDouble(etGrossProfitMargin.getText().toString())));
            } catch (Exception e) {
                ToastUtils.show(etGrossProfitMargin.getHint());
                return;
            }
            //人力费用
            try {
                // The labour and utilities fields are optional. A parse failure, including an
                // empty field, is ignored and subtracts nothing.
                grossProfitMargin = NumberUtils.subtract(grossProfitMargin, Double.parseDouble(etArtificialCost.getText().toString()));
            } catch (Exception e) {
            }
            //水电物业
            try {
                grossProfitMargin = NumberUtils.subtract(grossProfitMargin, Double.parseDouble(etUtilities.getText().toString()));
            } catch (Exception e) {
            }
            
            //盈利总额
            double profitTotalMin = -1;
            double profitTotalMax = 0;
            // Accepts "a~b" or a single number. Example: "20000~50000" gives min 20000 and max
            // 50000, and "30000" gives max 30000 with min left at -1. Text with "~" that does not
            // split into exactly two parts keeps both defaults.
            try {
                if (profitTotalText.contains("~")) {
                    String[] split = profitTotalText.split("~");
                    if (split != null && split.length == 2) {
                        profitTotalMin = Double.parseDouble(split[0]);
                        profitTotalMax = Double.parseDouble(split[1]);
                    }
                } else {
                    profitTotalMax = Double.parseDouble(profitTotalText);
                }
            } catch (Exception e) {
                ToastUtils.show(etProfitTotal.getHint());
                return;
            }
    
            StringBuilder stringBuilder = new StringBuilder();
            // The lower bound is printed only when a range set it above -1. Example: 100000 after
            // costs with "20000~50000" gives format(5) + "~" + format(2). Note the lower bound
            // produces the larger quotient.
            if (profitTotalMin > -1) {
                stringBuilder.append(DecimalFormatter.format(NumberUtils.divide(grossProfitMargin, profitTotalMin))).append("~");
            }
            stringBuilder.append(DecimalFormatter.format(NumberUtils.divide(grossProfitMargin, profitTotalMax)));
            // The dialog receives the formatted amount after costs and the quotient text.
            DialogForProfit.newInstance(DecimalFormatter.formatAmount(grossProfitMargin), stringBuilder.toString()).show(getChildFragmentManager(), "aa");
        }
    }
    
    @Override
    public void onDestroyView() {
        // Cancels OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
        // Removed while the bound EditText fields are still set; unbinding sets them to null.
        etArtificialCost.removeTextChangedListener(artificialCostWatcher);
        etEstimatedTurnover.removeTextChangedListener(estimatedTurnoverWatcher);
        etGrossProfitMargin.removeTextChangedListener(grossProfitMarginWatcher);
        etUtilities.removeTextChangedListener(utilitiesWatcher);
        etProfitTotal.removeTextChangedListener(profitTotalWatcher);
        super.onDestroyView();
    }
    
    public void showCalculatorResult(String result) {
        // etProfitTotal is null once bindings are cleared, so late callers are ignored.
        if (etProfitTotal == null) {
            return;
        }
        try {
            
            // min stays -1 unless a two-part range parses. Values are scaled by 10000 and
            // truncated to int, so "1.5~3" becomes "15000~30000" and "2.25" becomes "22500".
            int min = -1;
            int max = 0;
            if (result.contains("~")) {
                String[] split = result.split("~");
                if (split != null && split.length == 2) {
                    min = (int) (Double.parseDouble(split[0]) * 10000);
                    max = (int) (Double.parseDouble(split[1]) * 10000);
                }
            } else {
                max = (int) (Double.parseDouble(result) * 10000);
            }
    
            StringBuilder stringBuilder = new StringBuilder();
            if (min > -1) {
                stringBuilder.append(min).append("~");
            }
            stringBuilder.append(max);
            etProfitTotal.setText(stringBuilder.toString());
        } catch (Exception e) {
        
        }
    }
}
