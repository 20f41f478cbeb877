/*
 * Builds a vertical form card that collects an investment budget, an expected area typed as text,
 * whether a store exists and an optional age, then turns them into a submit map. Budget and age
 * options are fetched when the view is attached, and the request tag used, the class's simple
 * name, is passed to cancelTag on detach. Saved values from setData or setDeviceAttrAge may arrive
 * before or after that fetch, so their ids are kept in fields and applied again once the options
 * exist. Selections live partly in fields and partly as view tags, which buildSubmitData and
 * getCardOneBuryingPointData read back.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.coorchice.library.SuperTextView;
import com.donkingliang.labels.LabelsView;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.KeyboardWatcher;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectCardOneLinearLayout extends LinearLayout {
    @BindView(R.id.project_investment_budget_rg)
    LabelsView projectInvestmentBudgetRg;
    @BindView(R.id.project_card_one_city)
    EditText projectCardOneCity;
    @BindView(R.id.project_shop_rg)
    LabelsView projectShopRg;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.project_card_one_age)
    SuperTextView projectCardOneAge;

    /**
     * Fixed two-entry option list filled once in initShopLabels; setData matches the saved
     * hasStore text against these entries to find the index to select.
     */
    private List<String> shopOptions = new ArrayList<>();
    /**
     * Age options cached from the last successful fetch; while this is null, setDeviceAttrAge can
     * only store the id.
     */
    private List<GuideSetBean.TagsBean> ageTags;
    /**
     * Age tag id from setDeviceAttrAge, applied again when the AGE options arrive.
     */
    private String deviceAttrAgeId;
    /**
     * Budget tag id from setData, passed again to setInvestmentBudgetTags when the budget options
     * arrive.
     */
    private String investmentId;
    /**
     * Text of the chosen store label, or null when none is chosen; buildSubmitData refuses to
     * build a map while it is null.
     */
    private String selectedHasStore;

    private Context context;
    private View rootView;
    CityPickerView cityPicker = new CityPickerView();

    public ProjectCardOneLinearLayout(Context context) {
        this(context, null);
    }

    public ProjectCardOneLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProjectCardOneLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // View.inflate with this as the root attaches the layout and returns this view, so the
        // next call binds the annotated fields of this layout itself.
        rootView = View.inflate(context, R.layout.project_card_one_layout, this);
        ButterKnife.bind(rootView);
        cityPicker.init(this.context);
        initViews();
    }

    private void loadSelectionData(String tag) {
        // Response groups are matched by these classify codes: index 0 fills the budget labels and
        // index 1 the age picker, while groups with any other code are ignored.
        final String[] classifyCodes = new String[]{"BRAND_INVESTMENT", "AGE"};
        HttpHelper.getSelectionData(tag, classifyCodes, new JsonCallback<LzyResponse<List<GuideSetBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<GuideSetBean>> listLzyResponse, Call call, Response response) {
                List<GuideSetBean> data = listLzyResponse.data;
                // A null data list leaves both controls as they are.
                if (null != data) {
                    for (GuideSetBean bean : data) {
                        if (classifyCodes[0].equals(bean.getClassifyCode())) {
                            setInvestmentBudgetTags(bean.getTags(), investmentId);
                        } else if (classifyCodes[1].equals(bean.getClassifyCode())) {
                            // Caching the tags lets a later setDeviceAttrAge resolve its id
                            // without another request.
                            ageTags = bean.getTags();
                            setAgeLabel(ageTags, deviceAttrAgeId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the name of the tag whose id equals ageId and stores that id as the view's tag, which
     * buildSubmitData submits; with an empty id or no match the current text stays. The click
     * listener is installed only here, so the age field opens no picker until age tags have been
     * supplied.
     */
    private void setAgeLabel(final List<GuideSetBean.TagsBean> tags, String ageId) {
        if (tags == null) {
            return;
        }
        if (!StringUtils.isEmpty(ageId)) {
            for (GuideSetBean.TagsBean bean : tags) {
                if (ageId.equals(bean.getTagId())) {
                    projectCardOneAge.setText(bean.getTagName());
                    projectCardOneAge.setTag(bean.getTagId());
                    break;
                }
            }
        }
        projectCardOneAge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardWatcher.hideKeyboard(view);
                showAgePicker(tags);
            }
        });
    }

    private void initViews() {
        initShopLabels();

        SpannableStringUtils.applyBoldAntiAlias(tv1);
        SpannableStringUtils.applyBoldAntiAlias(tv2);
        SpannableStringUtils.applyBoldAntiAlias(tv3);
        SpannableStringUtils.applyBoldAntiAlias(tv4);
    }

    /**
     * Replaces the budget labels with the given tags, links selection to the view tag and
     * pre-selects the label whose id equals selectId. setData calls this with the labels the view
     * already holds, so a saved id is applied whether the fetch finished before or after it.
     */
    private void setInvestmentBudgetTags(List<GuideSetBean.TagsBean> investmentBudgetTagList, String selectId) {
        if (investmentBudgetTagList == null) {
            return;
        }
        projectInvestmentBudgetRg.setLabels(investmentBudgetTagList, new LabelsView.LabelTextProvider<GuideSetBean.TagsBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GuideSetBean.TagsBean data) {
                return data.getTagName();
            }
        });
        projectInvestmentBudgetRg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // The selected TagsBean itself is stored as the view tag; buildSubmitData
                    // reads its id and getCardOneBuryingPointData its name from there.
                    projectInvestmentBudgetRg.setTag(data);
                } else {
                    projectInvestmentBudgetRg.setTag(null);
                }
            }
        });
        projectInvestmentBudgetRg.setOnSelectChangeIntercept(selectInterceptor);

        if (null != selectId) {
            // Checks every label and selects each index whose id matches; for a selectId equal to
            // the id at index 2, setSelects receives {2}.
            for (int i = 0; i < investmentBudgetTagList.size(); i++) {
                if (investmentBudgetTagList.get(i).getTagId().equals(selectId)) {
                    projectInvestmentBudgetRg.setSelects(new int[]{i});
                }
            }
        }
    }

    private void initShopLabels() {
        // Label order defines the indexes setData uses, and the listener stores the label text
        // itself, so these exact strings are what hasStore submits.
        shopOptions.add("有");
        shopOptions.add("无");
        projectShopRg.setLabels(shopOptions);
        projectShopRg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    selectedHasStore = data.toString();
                } else {
                    selectedHasStore = null;
                }
            }
        });
        projectShopRg.setOnSelectChangeIntercept(selectInterceptor);
    }

    /**
     * Returning true rejects the change and false lets it through; only the old state is checked,
     * so selecting an unselected label always passes. Both the budget and the store labels use
     * this one instance.
     */
    private LabelsView.OnSelectChangeIntercept selectInterceptor = new LabelsView.OnSelectChangeIntercept() {
        // 已选中的标签不允许取消选中
        @Override
        public boolean onIntercept(TextView label, Object data, boolean oldSelect, boolean newSelect, int position) {
            if (oldSelect) {
                return true;
            }
            return false;
        }
    };

    /**
     * Builds a one-column picker whose entries are the tag names in list order, so the index
     * options1 reported on confirm maps straight back into tags.
     */
    private void showAgePicker(final List<GuideSetBean.TagsBean> tags) {
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                GuideSetBean.TagsBean bean = tags.get(options1);
                if (null != bean) {
                    projectCardOneAge.setText(bean.getTagName());
                    projectCardOneAge.setTag(bean.getTagId());
                }
            }
        }).setTitleBgColor(Color.parseColor("#f0f0f0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setLineSpacingMultiplier(1.8f).build();
        List<String> labels = new ArrayList<>();
        for (GuideSetBean.TagsBean bean : tags) {
            labels.add(bean.getTagName());
        }
        pickerView.setPicker(labels);
        // The wheel always opens on the first entry, not on the age currently shown.
        pickerView.setSelectOptions(0);
        pickerView.show();
    }

    /**
     * Returns the name of the selected budget tag, or null when no TagsBean is stored as the view
     * tag.
     */
    public String getCardOneBuryingPointData() {
        Object tag = projectInvestmentBudgetRg.getTag();
        if (tag instanceof GuideSetBean.TagsBean) {
            return ((GuideSetBean.TagsBean) tag).getTagName();
        } else {
            return null;
        }
    }

    /**
     * Validates in a fixed order, budget then area text then store choice, and on the first
     * missing one shows a toast and returns null, so callers must handle null. Age is optional and
     * is added only when a String id has been stored as the view tag.
     */
    public HashMap<String, Object> buildSubmitData() {
        HashMap<String, Object> map = new HashMap<>();

        Object tag = projectInvestmentBudgetRg.getTag();
        if (!(tag instanceof GuideSetBean.TagsBean)) {
            ToastUtils.show("投资预算未选择");
            return null;
        }
        // The tag id is submitted, not the label name that is shown.
        map.put("investment", ((GuideSetBean.TagsBean) tag).getTagId());

        // Trimming means an area made only of spaces counts as empty.
        if (TextUtils.isEmpty(projectCardOneCity.getText().toString().trim())) {
            ToastUtils.show("开店区域未填写");
            return null;
        }
        map.put("expectedArea", projectCardOneCity.getText().toString().trim());

        if (selectedHasStore == null) {
            ToastUtils.show("店面信息未选择");
            return null;
        }
        map.put("hasStore", selectedHasStore);

        Object age = projectCardOneAge.getTag();
        // The age tag is a String only after setAgeLabel, the picker or setData has set it;
        // otherwise the key is left out.
        if (age instanceof String) {
            map.put("age", age);
        }
        LogUtils.logVerbose(GsonUtils.toJson(map));
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The simple class name is the request tag, the same value onDetachedFromWindow passes to
        // cancelTag.
        loadSelectionData(getClass().getSimpleName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HttpHelper.cancelTag(getClass().getSimpleName());
    }

    /**
     * Restores a saved card. Age is shown only when both its id and its display text are
     * non-empty, and the store label is selected by exact text match against shopOptions. The
     * budget id is kept in investmentId and applied to whatever labels already exist, and the
     * fetch applies it again when it completes.
     */
    public void setData(ProjectCardBean cardBean){
        if (!TextUtils.isEmpty(cardBean.getAge()) && !TextUtils.isEmpty(cardBean.getAgeStr())) {
            projectCardOneAge.setText(cardBean.getAgeStr());
            projectCardOneAge.setTag(cardBean.getAge());
        }
        for (int i = 0; i < this.shopOptions.size(); i++) {
            if (this.shopOptions.get(i).equals(cardBean.getHasStore())) {
                projectShopRg.setSelects(new int[]{i});
            }
        }
        projectCardOneCity.setText(cardBean.getExpectedArea());
        investmentId = cardBean.getInvestment();
        setInvestmentBudgetTags(projectInvestmentBudgetRg.getLabels(), investmentId);
    }

    /**
     * Stores the id for the next age fetch and applies it at once if age tags are already cached;
     * setAgeLabel returns early while ageTags is null.
     */
    public void setDeviceAttrAge(String tagId) {
        deviceAttrAgeId = tagId;
        setAgeLabel(ageTags, tagId);
    }
}
