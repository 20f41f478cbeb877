/*
 * Builds a vertical form card with three single-choice label groups and a text field for a brand
 * name. The text field's panel shows only while "有" is selected in the brand group. Each group's
 * listener mirrors the current choice into a String field, and a shared interceptor stops a
 * selected label from being unselected by clicking it. collectData turns those fields and the text
 * into a request map, or returns null when the brand text is required but blank. setData goes the
 * other way, preselecting labels and filling the text from a ProjectCardBean.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectCardTwoLinearLayout extends LinearLayout {
    private Context context;
    private View view;
    @BindView(R.id.project_occupation_rg)
    LabelsView projectOccupationRg;
    @BindView(R.id.project_experience_rg)
    LabelsView projectExperienceRg;
    @BindView(R.id.project_brand_rg)
    LabelsView projectBrandRg;
    @BindView(R.id.edit_intention_brand)
    EditText mEditText;
    @BindView(R.id.intention_brand_ll)
    LinearLayout intentionBrandLl;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    public ProjectCardTwoLinearLayout(Context context) {
        this(context, null);
    }

    public ProjectCardTwoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProjectCardTwoLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Passing this as root attaches the layout to this view and returns this, so ButterKnife
        // binds the fields through the binding class with this as both target and source.
        this.view = View.inflate(context, R.layout.project_card_two_layout, this);
        ButterKnife.bind(view);
        // Runs after binding, because the setup methods call the bound LabelsView fields.
        initViews();
    }

    private void initViews() {
        // brandInterceptor is a field initializer, and those run before this constructor body, so
        // it is already non-null when each setup method installs it.
        setupOccupationLabels();
        setupExperienceLabels();
        setupBrandLabels();
        SpannableStringUtils.applyBoldAntiAlias(tv1);
        SpannableStringUtils.applyBoldAntiAlias(tv2);
        SpannableStringUtils.applyBoldAntiAlias(tv3);
    }


    // 设置项目从业背景的Labels
    private String occupation;
    private String experience;
    private String hasIntentionBrand;
    private List<String> occupationOptions = new ArrayList<>();

    /**
     * Appends to the option list, so it must run once per instance, as the constructor does. A
     * second call would duplicate the labels.
     */
    private void setupOccupationLabels() {
        occupationOptions.add("普通白领");
        occupationOptions.add("企业中高管");
        occupationOptions.add("自主创业");
        occupationOptions.add("待业中");
        projectOccupationRg.setLabels(occupationOptions);
        projectOccupationRg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // A deselect event for a label clears the choice, so collectData then leaves "job"
                // out of the map.
                if (isSelect) {
                    occupation = data.toString();
                } else {
                    occupation = null;
                }
            }
        });
        projectOccupationRg.setOnSelectChangeIntercept(brandInterceptor);
    }

    // 设置项目餐饮服务行业经验的Labels
    private List<String> experienceOptions = new ArrayList<>();

    private void setupExperienceLabels() {

        experienceOptions.add("有");
        experienceOptions.add("无");
        projectExperienceRg.setLabels(experienceOptions);
        projectExperienceRg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    experience = data.toString();
                } else {
                    experience = null;
                }
            }
        });
        projectExperienceRg.setOnSelectChangeIntercept(brandInterceptor);
    }

    // 设置项目意向品牌的Labels
    private List<String> brandOptions = new ArrayList<>();

    private void setupBrandLabels() {
        brandOptions.add("有");
        brandOptions.add("无");
        projectBrandRg.setLabels(brandOptions);
        projectBrandRg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    hasIntentionBrand = data.toString();
                } else {
                    hasIntentionBrand = null;
                }
                // Only a selection event for "有" shows the brand panel. Selecting "无" or any
                // deselect event hides it.
                if (data.toString().equals("有") && isSelect) {
                    intentionBrandLl.setVisibility(VISIBLE);
                } else {
                    intentionBrandLl.setVisibility(GONE);
                }
            }
        });
        projectBrandRg.setOnSelectChangeIntercept(brandInterceptor);
    }

    /**
     * Shared by all three groups. Returning true when the clicked label is already selected keeps
     * it selected. Clicking an unselected label passes through, so the choice can change but not
     * become empty through a click.
     */
    private LabelsView.OnSelectChangeIntercept brandInterceptor = new LabelsView.OnSelectChangeIntercept() {
        @Override
        public boolean onIntercept(TextView label, Object data, boolean oldSelect, boolean newSelect, int position) {
            if (oldSelect) {
                // 阻止取消选中
                return true;
            } else {
                // 否则不阻止
                return false;
            }
        }
    };

    /**
     * "job" and "repastExperience" are added only when set. "hasIntentionBrand" and
     * "intentionBrand" are always present.
     */
    public HashMap<String, Object> collectData() {
        HashMap<String, Object> map = new HashMap<>();
        if (occupation != null) {
            map.put("job", occupation);
        }
        if (experience != null) {
            map.put("repastExperience", experience);
        }
        // This writes the field itself, so after the first collectData call with no brand choice,
        // the field holds "" rather than null.
        if (hasIntentionBrand == null) {
            hasIntentionBrand = "";
        }
        map.put("hasIntentionBrand", hasIntentionBrand);
        // When "有" is chosen, the trimmed text is required. For example, "  ABC " is stored as
        // "ABC", while only spaces toasts and returns null, which callers must handle. Any other
        // choice stores "" whatever the field contains.
        if (hasIntentionBrand.equals("有")) {
            if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                ToastUtils.showToast("意向品牌不能为空");
                return null;
            }
            map.put("intentionBrand", mEditText.getText().toString().trim());
        } else {
            map.put("intentionBrand", "");
        }
        LogUtils.logVerbose(GsonUtils.toJson(map));
        return map;
    }


    /**
     * Bean values are matched against the option lists by exact string. A value with no match
     * changes no selection.
     */
    public void setData(ProjectCardBean cardBeanData) {
        if (cardBeanData == null) {
            return;
        }
        String hasIntentionBrand = cardBeanData.getHasIntentionBrand();
        // setSelects fires the select listeners, which fill hasIntentionBrand and toggle the brand
        // panel, as a click would.
        for (int i = 0; i < brandOptions.size(); i++) {
            if (brandOptions.get(i).equals(hasIntentionBrand)) {
                // 选中项目意向品牌
                projectBrandRg.setSelects(new int[]{i});
            }
        }
        String intentionBrand = cardBeanData.getIntentionBrand();
        // The text is only set when the bean has a brand, so an empty value leaves any text
        // already in the field.
        if (!StringUtils.isEmpty(intentionBrand)) {
            mEditText.setText(intentionBrand);
        }

        String repastExperience = cardBeanData.getRepastExperience();
        for (int i = 0; i < experienceOptions.size(); i++) {
            if (experienceOptions.get(i).equals(repastExperience)) {
                // 选中项目餐饮服务行业经验
                projectExperienceRg.setSelects(new int[]{i});
            }
        }
        String job = cardBeanData.getJob();
        for (int i = 0; i < occupationOptions.size(); i++) {
            if (occupationOptions.get(i).equals(job)) {
                // 选中项目从业背景
                projectOccupationRg.setSelects(new int[]{i});
            }
        }
    }

}
