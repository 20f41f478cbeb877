/*
 * Collects investment cost inputs, can prefill some of them from a project fetched from the
 * server, adds them up and reports the total as one figure or as a "min~max" range. initListeners
 * attaches a decimal watcher to each cost field and click handlers to the pickers, the calculate
 * button and the help link. Picker results come back through onActivityResult, and a project with
 * a brand id triggers loadProjectDetails, whose callback fills the fee, margin and first-batch
 * fields. calculate parses every field, notifies CalculateListener and opens DialogForInvestment,
 * whose confirm button reports back through the same listener. onDestroyView cancels the requests
 * tagged with this fragment and detaches the watchers.
 */
package com.talbenex.app.application.ui.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectDetailsBeanOld;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.ui.analytics.DecimalFormatter;
import com.talbenex.app.application.ui.analytics.DecimalInputWatcher;
import com.talbenex.app.application.ui.circle.activity.CalculatorHelpActivity;
import com.talbenex.app.application.ui.circle.activity.SelectAddressActivity;
import com.talbenex.app.application.ui.circle.activity.SelectProjectActivity;
import com.talbenex.app.application.util.NumberUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "投资计算")
public class InvestmentFragment extends BaseFragment implements View.OnClickListener {

    protected static final String KEY_RES_ID = "resId";
    /**
     * Request codes tell onActivityResult which picker returned; they must stay distinct.
     */
    private static final int REQUEST_CITY = 1001;
    private static final int REQUEST_PROJECT = 1002;
    /**
     * Optional; when it is null the result is only shown in the dialog.
     */
    private CalculateListener calculateListener;
    /**
     * The generated InvestmentFragment_ViewBinding assigns these fields, so they cannot be
     * private.
     */
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.ll_select_project)
    LinearLayout llSelectProject;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_select_city)
    LinearLayout llSelectCity;
    @BindView(R.id.et_fee)
    EditText etFee;
    @BindView(R.id.et_margin)
    EditText etMargin;
    @BindView(R.id.et_managment_fee)
    EditText etManagmentFee;
    @BindView(R.id.et_first_batch_cost)
    EditText etFirstBatchCost;
    @BindView(R.id.et_renovation_cost)
    EditText etRenovationCost;
    @BindView(R.id.et_rent)
    EditText etRent;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_calculator)
    TextView tvCalculator;

    /**
     * Kept in fields so onDestroyView can remove exactly the instances that were added.
     */
    private DecimalInputWatcher firstBatchWatcher;
    private DecimalInputWatcher managementFeeWatcher;
    private DecimalInputWatcher marginWatcher;
    private DecimalInputWatcher renovationWatcher;
    private DecimalInputWatcher feeWatcher;
    private DecimalInputWatcher rentWatcher;

    /**
     * An empty Bundle is attached, so getArguments() returns non-null when onReadArguments is
     * called.
     */
    public static InvestmentFragment newInstance() {
        InvestmentFragment fragment = new InvestmentFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty hook that subclasses may override to read arguments; initPreData calls it.
     */
    protected void onReadArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_investment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initPreData(Bundle savedInstanceState) {
        onReadArguments(getArguments());

    }

    @Override
    protected void initListeners() {
        // All six cost fields use the same watcher limits of 7 and 2, one watcher per field.
        firstBatchWatcher = new DecimalInputWatcher(etFirstBatchCost, 7, 2);
        etFirstBatchCost.addTextChangedListener(firstBatchWatcher);
        managementFeeWatcher = new DecimalInputWatcher(etManagmentFee, 7, 2);
        etManagmentFee.addTextChangedListener(managementFeeWatcher);
        marginWatcher = new DecimalInputWatcher(etMargin, 7, 2);
        etMargin.addTextChangedListener(marginWatcher);
        renovationWatcher = new DecimalInputWatcher(etRenovationCost, 7, 2);
        etRenovationCost.addTextChangedListener(renovationWatcher);
        rentWatcher = new DecimalInputWatcher(etRent, 7, 2);
        etRent.addTextChangedListener(rentWatcher);
        feeWatcher = new DecimalInputWatcher(etFee, 7, 2);
        etFee.addTextChangedListener(feeWatcher);

        llSelectCity.setOnClickListener(this);
        llSelectProject.setOnClickListener(this);
        tvCalculator.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current inputs unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The city picker returns its choice under the "data" extra.
            case REQUEST_CITY: // 城市选择
                String city = data.getStringExtra("data");
                tvCity.setText(city);
                break;
            // The three fields that project details can fill are cleared first, so a previous
            // project's values do not stay. If the brand id is empty, the free-text "other" name
            // is shown and nothing is fetched, which leaves those fields blank.
            case REQUEST_PROJECT:
                String brandId = data.getStringExtra("brand");
                clearPartialInputs();
                if (TextUtils.isEmpty(brandId)) {
                    String otherName = data.getStringExtra("other");
                    tvProject.setText(otherName);
                } else {
                    loadProjectDetails(brandId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id; any id not handled here does nothing apart from the tracking
        // call.
        switch (v.getId()) {
            case R.id.ll_select_city:
                openCitySelector();
                break;
            case R.id.ll_select_project:
                openProjectSelector();
                break;
            case R.id.tv_calculator:
                calculate();
                break;
            case R.id.tv_help:
                CalculatorHelpActivity.start(v.getContext());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        // Matches .tag(this) in loadProjectDetails, so a pending details request is cancelled
        // before the views go away.
        OkGo.getInstance().cancelTag(this);

        // Watchers are detached before super.onDestroyView().
        etFirstBatchCost.removeTextChangedListener(firstBatchWatcher);
        etManagmentFee.removeTextChangedListener(managementFeeWatcher);
        etMargin.removeTextChangedListener(marginWatcher);
        etRenovationCost.removeTextChangedListener(renovationWatcher);
        etRent.removeTextChangedListener(rentWatcher);
        etFee.removeTextChangedListener(feeWatcher);

        super.onDestroyView();
    }

    /**
     * Clears exactly the fields that fillProjectDetails writes; management fee, renovation and
     * rent are user-only and are kept.
     */
    private void clearPartialInputs() {
        etFirstBatchCost.setText(null);
        etFee.setText(null);
        etMargin.setText(null);
    }

    private void clearAllInputs() {
        etFirstBatchCost.setText(null);
        etFee.setText(null);
        etManagmentFee.setText(null);
        etMargin.setText(null);
        etRenovationCost.setText(null);
        etRent.setText(null);
    }

    /**
     * A null bean, for example a response without data, changes nothing. The fee text comes from a
     * string resource that takes the min and max values, and calculate later accepts a plain
     * number or two numbers joined by "~".
     */
    protected void fillProjectDetails(ProjectDetailsBeanOld bean) {
        if (bean == null) {
            return;
        }
        tvProject.setText(bean.getBrandName());
        etFee.setText(getString(R.string.calculator_fee, bean.getJoinInvestMin(), bean.getJoinInvestMax()));
        fillField(etMargin, bean.getBond());
        fillField(etFirstBatchCost, bean.getFirstBatchInvest());
    }

    /**
     * An empty or unparsable value leaves the field as it is; for example "12000" is parsed to
     * 12000.0 and written back in DecimalFormatter's format.
     */
    private void fillField(EditText editText, String valueStr) {
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                String valueDisplay = DecimalFormatter.format(Double.parseDouble(valueStr));
                editText.setText(valueDisplay);
            } catch (Exception e) {
            }
        }
    }

    private void openCitySelector() {
        SelectAddressActivity.start(this, REQUEST_CITY);
    }

    private void openProjectSelector() {
        SelectProjectActivity.start(this, REQUEST_PROJECT);
    }

    /**
     * Sends the brand id, the account id and the current time in milliseconds as a JSON body. The
     * loading dialog opened here is dismissed in both onError and onSuccess.
     */
    private void loadProjectDetails(String brandId) {
        String timeLine = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put("brandId", brandId);
        httpParams.put("userId", AppPreferences.getAccountId());
        httpParams.put("timeLine", timeLine);

        LoadingDialogManager.showLoadingTouchable(getActivity(), "", false, false);
        OkGo.post(ApiUrls.PROJECT_DETAILS)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(httpParams))
                .execute(new JsonCallback<LzyResponse<ProjectDetailsBeanOld>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<ProjectDetailsBeanOld> response, Call call, Response response1) {
                        // The data field may be null; fillProjectDetails then returns early while
                        // the loading dialog is still dismissed.
                        ProjectDetailsBeanOld bean = response.data;
                        fillProjectDetails(bean);
                        LoadingDialogManager.dismissDialog();
                    }
                });
    }

    private void calculate() {
        // min stays -1 when the fee is a single value rather than a "min~max" range
        double min = -1;
        double max = 0;
        // An empty fee leaves max at 0 and min at -1, so the result is just the sum of the other
        // fields. A "~" text that does not split into exactly two parts also leaves both values as
        // they were. Text that will not parse shows the field's hint and stops the calculation.
        if (!TextUtils.isEmpty(etFee.getText())) {
            try {
                String fees = etFee.getText().toString();
                if (!fees.contains("~")) {
                    max = Double.parseDouble(fees);
                } else {
                    String[] feesSplit = fees.split("~");
                    if (feesSplit != null && feesSplit.length == 2) {
                        min = Double.parseDouble(feesSplit[0]);
                        max = Double.parseDouble(feesSplit[1]);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(etFee.getHint());
                return;
            }
        }
        // Each remaining field is added on its own; a blank or invalid field throws, the exception
        // is swallowed and that field counts as 0.
        double common = 0;

        try {
            common = NumberUtils.add(common, Double.parseDouble(etMargin.getText().toString()));
        } catch (Exception e) {
        }

        try {
            common = NumberUtils.add(common, Double.parseDouble(etManagmentFee.getText().toString()));
        } catch (Exception e) {
        }

        try {
            common = NumberUtils.add(common, Double.parseDouble(etFirstBatchCost.getText().toString()));
        } catch (Exception e) {
        }

        try {
            common = NumberUtils.add(common, Double.parseDouble(etRenovationCost.getText().toString()));
        } catch (Exception e) {
        }

        try {
            common = NumberUtils.add(common, Double.parseDouble(etRent.getText().toString()));
        } catch (Exception e) {
        }

        // For example, fee "5~10" with margin 2 and first batch 3 gives common 5 and the result
        // "10~15" after formatting. A range is shown whenever min is above -1, so "0~10" still
        // produces a range.
        StringBuilder result = new StringBuilder();
        if (min > -1) {
            result.append(DecimalFormatter.format((NumberUtils.add(common, min))));
            result.append("~");
        }
        result.append(DecimalFormatter.format((NumberUtils.add(common, max))));

        // The listener gets the string before the dialog appears, and it gets it on every
        // calculation.
        if (calculateListener != null) {
            calculateListener.onCalculated(result.toString());
        }

        // The dialog's tag "aa" is what its listener receives. Only a confirm callback is set
        // here, so closing the dialog reports nothing back.
        DialogForInvestment dialog = DialogForInvestment.newInstance(result.toString());
        dialog.setConfirmCallback(new DialogForInvestment.ActionListener() {
            @Override
            public void onButtonClicked(View v, String tag) {
                if (calculateListener != null) {
                    calculateListener.onDetailConfirmed(result.toString());
                }
            }
        });
        dialog.show(getChildFragmentManager(), "aa");
    }

    public void setCalculateListener(CalculateListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    /**
     * onCalculated fires on every calculation; onDetailConfirmed fires only when the dialog's
     * confirm button is pressed.
     */
    public interface CalculateListener {
        void onCalculated(String result);

        void onDetailConfirmed(String result);
    }
}
