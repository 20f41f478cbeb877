/*
 * Builds a vertical card where the user picks brand category labels and types a remark, then turns
 * both into a submit map. Category labels are fetched when the view is attached, and the request
 * tag, the class's simple name, is passed to cancelTag on detach. Selected category ids and names
 * are kept in two sets that the label listener updates. Saved ids from setData are held in
 * categoryIds and applied by setCategory, which setData calls directly and setCategoryLabels calls
 * again after the fetch, so the order of the two does not matter.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talbenex.app.application.bean.ProjectCategoryListBean;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.business.BrandTagUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectCardThreeLinearLayout extends LinearLayout {

    @BindView(R.id.project_type_llv)
    LabelsView projectTypeLlv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.input_word_number_text)
    TextView inputWordNumberText;
    @BindView(R.id.edit_remarks_text)
    EditText editRemarksText;
    @BindView(R.id.tv2)
    TextView tv2;

    private CharSequence lastText;
    /**
     * Ids from the last setData with a non-empty category string; this is null until then, which
     * makes setCategory do nothing.
     */
    private List<String> categoryIds;
    /**
     * Updated by the label listener and rebuilt by setCategory; buildSubmitData reads the ids and
     * getCardThreeBuryingPointDataList reads the names.
     */
    private Set<String> selectedIds = new HashSet<>();
    private Set<String> selectedNames = new HashSet<>();

    public ProjectCardThreeLinearLayout(Context context) {
        this(context, null);
    }

    public ProjectCardThreeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProjectCardThreeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        View rootView = View.inflate(context, R.layout.project_card_three_layout, this);
        ButterKnife.bind(rootView);

        initRemarkInput();
    }

    private void loadCategoryList(String tag) {
        HttpHelper.getCategoryList(tag, new JsonCallback<LzyResponse<List<ProjectCategoryListBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base handling, the exception message is shown as a toast.
                super.onError(call, response, e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<ProjectCategoryListBean>> listLzyResponse, Call call, Response response) {
                // The labels come from BrandTagUtils.findBrandChildList applied to the response
                // data.
                setCategoryLabels(BrandTagUtils.findBrandChildList(listLzyResponse.data));

            }
        });
    }

    private void initRemarkInput() {
        SpannableStringUtils.applyBoldAntiAlias(tv1);
        SpannableStringUtils.applyBoldAntiAlias(tv2);

        editRemarksText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 100 after every edit; for example, 12 characters
                // give "12/100".
                inputWordNumberText.setText(String.valueOf(editable.length()) + "/100");
            }
        });
    }

    /**
     * Replaces the labels, then calls setCategory so that ids restored earlier by setData are
     * selected once the labels exist.
     */
    private void setCategoryLabels(List<ProjectCategoryListBean.TagListBean> foodListType) {
        projectTypeLlv.setLabels(foodListType, new LabelsView.LabelTextProvider<ProjectCategoryListBean.TagListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ProjectCategoryListBean.TagListBean data) {
                return data.getName();
            }
        });
        projectTypeLlv.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Only TagListBean data, which setLabels above supplies, changes the sets; adding
                // an id already present or removing one that is absent leaves the set unchanged.
                if (data instanceof ProjectCategoryListBean.TagListBean) {
                    ProjectCategoryListBean.TagListBean tagListBean = (ProjectCategoryListBean.TagListBean) data;
                    if (isSelect) {
                        selectedNames.add(tagListBean.getName());
                        selectedIds.add(tagListBean.getId());
                    } else {
                        selectedNames.remove(tagListBean.getName());
                        selectedIds.remove(tagListBean.getId());
                    }
                }
            }
        });
        setCategory(categoryIds);
    }

    /**
     * Needs both the current labels and the ids, and returns without touching the selection if
     * either is null. Otherwise it clears both sets and rebuilds the id set from the labels whose
     * id appears in category; for example, labels with ids a, b, c and category [c, a] give
     * indices [0, 2].
     */
    private void setCategory(List<String> category) {
        List<ProjectCategoryListBean.TagListBean> labels = projectTypeLlv.getLabels();
        if (labels == null || category == null) {
            return;
        }
        selectedIds.clear();
        selectedNames.clear();

        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            ProjectCategoryListBean.TagListBean tagListBean = labels.get(i);
            for (String item : category) {
                if (tagListBean.getId().equals(item)) {
                    indices.add(i);
                    selectedIds.add(tagListBean.getId());
                }
            }
        }
        projectTypeLlv.setSelects(indices);
    }

    /**
     * Joins the ids with commas and drops the trailing one, so {"4","9"} becomes "4,9" or "9,4",
     * because a HashSet has no fixed order. With no ids the key is left out, while the trimmed
     * remark is always put, possibly as an empty string.
     */
    public HashMap<String, Object> buildSubmitData() {
        HashMap<String, Object> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (String id : selectedIds) {
            sb.append(id);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("interestBrandCategory", sb.toString());
        }
        map.put("remark", editRemarksText.getText().toString().trim());
        LogUtils.logVerbose(GsonUtils.toJson(map));
        return map;
    }

    /**
     * Returns a new list of the selected names in the set's iteration order, so callers can change
     * it without affecting the set.
     */
    public List<String> getCardThreeBuryingPointDataList() {
        List<String> list = new ArrayList<>();

        for (String selectedName : selectedNames) {
            list.add(selectedName);
        }
        return list;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadCategoryList(getClass().getSimpleName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HttpHelper.cancelTag(getClass().getSimpleName());
    }

    /**
     * An empty or null category string keeps the previous categoryIds; otherwise "2,5" becomes
     * ["2", "5"]. setCategory runs now and again when the labels arrive, so either order works.
     */
    public void setData(ProjectCardBean cardBean){
        String interestBrandCategory = cardBean.getInterestBrandCategory();
        if (!TextUtils.isEmpty(interestBrandCategory)) {
            categoryIds = Arrays.asList(interestBrandCategory.split(","));

        }
        setCategory(categoryIds);
        editRemarksText.setText(cardBean.getRemark());
    }
}
