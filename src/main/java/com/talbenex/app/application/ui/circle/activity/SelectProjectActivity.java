/*
 * Lets the user pick one project from a list loaded from the server, or an "other" entry typed
 * into a footer, and hands the choice back as the activity result. The list loads once, after the
 * view is built. On success a footer row for "other" is attached and the rows are shown. A row tap
 * clears the footer choice, and a footer tap clears the row choice, so at most one is chosen.
 * Either tap enables the toolbar's Done button. Done puts the chosen brand id under "brand", or
 * the other text under "other", into the result and finishes.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.ProjectBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.circle.adapter.CircleProjectListAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectProjectActivity extends BaseActivity {
    private static final String LAST_SELECT_KEY = "LAST_SELECT";
    @BindView(R.id.rv)
    RecyclerView rv;
    private CircleProjectListAdapter adapter;
    private List<ProjectBean> projects;
    private TextView doneButton;
    /**
     * These three footer views and checkIcon are set only when the footer is built after a
     * successful load. They stay null until then, which is why the Done handler checks
     * otherTextView first.
     */
    private TextView otherTextView;
    private ImageView checkIcon;
    private EditText otherEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_project;
    }

    @Override
    protected String getTitleText() {
        return "选择加盟项目";
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        doneButton = EmptyViewFactory.createTextButton(activity, "完成", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no footer yet (no successful load), a Done tap does nothing.
                if (otherTextView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A selected list row takes priority over the footer. With neither selected, a
                // toast is shown and the screen stays open.
                BrandListBean brand = adapter.getSelectedItem();
                if (brand != null) {
                    setResult(RESULT_OK, new Intent().putExtra("brand", brand.getBrandId()));
                } else {
                    if (!otherTextView.isSelected()) {
                        ToastUtils.showToast("选择加盟项目");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    String otherText = otherEditText.getText().toString().trim();
                    // If the footer is selected but the field is blank after trimming, the footer
                    // label's own text is returned as "other".
                    if (TextUtils.isEmpty(otherText)) {
                        setResult(RESULT_OK, new Intent().putExtra("other", otherTextView.getText().toString()));
                    } else {
                        setResult(RESULT_OK, new Intent().putExtra("other", otherText));
                    }
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Starts disabled. Only a row click or a footer click enables it.
        doneButton.setEnabled(false);
        return doneButton;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);
        // Created with no data. The rows arrive later from loadProjects.
        adapter = new CircleProjectListAdapter(null);
        rv.addItemDecoration(new CustomItemDecoration(activity));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The adapter calls this only when a different row is picked. Deselecting the
                // footer here cannot meet null views, because rows appear only after the footer
                // has been attached.
                doneButton.setEnabled(true);
                setOtherSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Enables Done even when deselecting. The check icon goes INVISIBLE and keeps its space, while
     * the edit field goes GONE and collapses.
     */
    private void setOtherSelected(boolean selected) {
        doneButton.setEnabled(true);
        otherTextView.setSelected(selected);
        checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        otherEditText.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            otherEditText.requestFocus();
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadProjects();
    }

    private View createFooterView() {
        View view = View.inflate(activity, R.layout.view_select_project_footer, null);
        // The activity itself handles the footer tap, in onClick.
        view.findViewById(R.id.rl_item).setOnClickListener(this);
        otherTextView = view.findViewById(R.id.tv);
        checkIcon = view.findViewById(R.id.iv);
        otherEditText = view.findViewById(R.id.et);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_item) {
            // Selecting the footer first and then clearing the adapter leaves only the footer
            // chosen.
            setOtherSelected(true);
            adapter.clearSelection();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadProjects() {
        HashMap<String, Object> map = new HashMap<>();

        // A single request for page 1 with size 1000. No further pages are ever requested.
        map.put("pageNum", 1);
        map.put("pageSize", 1000);

        LoadingDialogManager.showLoading(activity, "");

        OkGo.<LzyResponse<ProjectBean>>post(ApiUrls.PROJECT_LIST)
                .tag(this)
                .upJson(ParamUtil.toJson(map))
                .execute(new JsonCallback<LzyResponse<ProjectBean>>() {
                    @Override
                    public void onSuccess(LzyResponse<ProjectBean> listLzyResponse, Call call, Response response) {
                        LoadingDialogManager.dismissLoading();
                        ProjectBean data = listLzyResponse.data;
                        if (data != null) {
                            // The footer is attached before the rows are set, and only when data
                            // is present. With null data it is never created, so Done stays inert.
                            adapter.addFooterView(createFooterView());
                            adapter.setNewData(data.getList());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogManager.dismissLoading();
                        // On failure the loading dialog is closed and the exception message is
                        // shown as a toast.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Fragment fragment, int requestCode) {
        // Without a fragment, an error toast is shown and nothing is launched. Otherwise the
        // result returns to the fragment's onActivityResult with requestCode.
        if (fragment == null) {
            ToastUtils.showToastRes(R.string.error_data);
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectProjectActivity.class), requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
