/*
 * Lets a user choose an investment range, an industry and a city, then requests matching brands
 * three at a time and shows them in a list whose rows open a consultation. On start it fetches the
 * industry and investment tag groups, then the user's stored profile tags, builds the three
 * pickers and preselects the profile values. Each picker's select listener writes its choice into
 * a TextView: the text for investment, the view tag for the industry id and city code. The
 * listener also resets pagination. searchMatchBrand reads its query back from those three views,
 * so they are the state the pickers and the search share. While a picker is open the list is made
 * non-focusable, and focus returns 150 ms after the picker closes.
 */
package com.talbenex.app.application.ui.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.BrandListBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.bean.MatchBrandBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.http.PageData;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.ui.business.CityDataManager;
import com.talbenex.app.application.ui.business.CityPicker;
import com.talbenex.app.application.ui.business.adapter.NewBusinessAdapter;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.WheelViewUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 匹配品牌
 */
public class MatchBrandActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * The tag holds the chosen city's gbCode, which is what the search sends; the text only shows
     * province and city.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * The text, not the tag, carries the investment choice, and it must equal one of the
     * InvestPicker strings for searchMatchBrand to map it to a range.
     */
    @BindView(R.id.tv_invest)
    TextView tvInvest;
    /**
     * The tag holds the selected industry tag id as a String; searchMatchBrand treats a missing or
     * non-String tag as no selection.
     */
    @BindView(R.id.tv_category)
    TextView tvCategory;
    // 品牌列表
    private List<BrandListBean> brandList = new ArrayList<>();
    /**
     * Built in initContentView over brandList in match mode; each successful search replaces its
     * rows through setNewData.
     */
    private NewBusinessAdapter adapter;

    // 加盟行业标签组
    private List<GuideSetBean.TagsBean> categoryTags;
    // 预估投资标签组
    private List<GuideSetBean.TagsBean> investTags;
    /**
     * Created only once a non-empty city list has loaded; while it is null an address click opens
     * nothing.
     */
    private CityPicker addressPicker;
    /**
     * Created on the first showCategoryPicker call, which needs categoryTags to be loaded already.
     */
    private CategoryPicker categoryPicker;
    private InvestPicker investPicker;

    /**
     * Profile values from fetchPortraitInfo, used only to preselect each picker when it is first
     * built; null when the profile has no such tag.
     */
    private String portraitCategoryId;
    /**
     * The investment tag name with '~' turned into '-', so that it can equal an InvestPicker
     * option string.
     */
    private String portraitInvestName;
    private String portraitAddressId;

    /**
     * The page to request next; it stays 0 until a picker selection calls resetPagination, and it
     * goes up by one after every successful search.
     */
    private int pageNum;
    private boolean hasLoadedAll; // 当前查询条件是否已全部加载

    /**
     * Launches the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MatchBrandActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_label_match_brand);
    }

    /**
     * @return toolbar右侧布局视图
     */
    @Override
    protected View getRightToolbarView() {
        // No view on the right side of the toolbar.
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        // Transparent status bar with dark icons and the layout fitted to system windows; the
        // navigation bar uses the primary colour.
        ImmersionBarBuilder.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .barColor(R.color.transparent)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_brand;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Applies a bold anti-aliased style to the four section labels.
        SpannableStringUtils.applyBoldAntiAlias(((TextView) findViewById(R.id.tv_match_brand_label)));
        SpannableStringUtils.applyBoldAntiAlias(((TextView) findViewById(R.id.tv_address_label)));
        SpannableStringUtils.applyBoldAntiAlias(((TextView) findViewById(R.id.tv_invest_label)));
        SpannableStringUtils.applyBoldAntiAlias(((TextView) findViewById(R.id.tv_category_label)));

        // The adapter wraps brandList itself, and match mode is set before it is attached to the
        // RecyclerView.
        adapter = new NewBusinessAdapter(brandList);
        adapter.setMatchMode(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 设置空布局
        adapter.setEmptyView(createEmptyView(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Tapping a brand row starts a consultation about that brand.
        adapter.setOnItemClickListener(this::consultBrand);
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Starts the load chain: tag groups, then the profile, then pickers and a first search
        // that shows no toasts.
        fetchPortraitTags(false, null);
    }

    /**
     * Each click is first reported to the tracker under the matchingBrand event with its button
     * name. The match button runs a search that toasts about any missing choice; the other three
     * open their pickers.
     */
    @OnClick({
            R.id.tv_match, R.id.tv_category, R.id.tv_address, R.id.tv_invest,
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_match:
                TrackUtil.track2("matchingBrand", new BuryingPoint("button_name", "匹配品牌-立即匹配"));
                searchMatchBrand(true);
                break;

            case R.id.tv_category:
                TrackUtil.track2("matchingBrand", new BuryingPoint("button_name", "匹配品牌-加盟行业"));
                onCategoryClick(v);
                break;

            case R.id.tv_address:
                TrackUtil.track2("matchingBrand", new BuryingPoint("button_name", "匹配品牌-开店城市"));
                onAddressClick(v);
                break;

            case R.id.tv_invest:
                TrackUtil.track2("matchingBrand", new BuryingPoint("button_name", "匹配品牌-投资费用"));
                onInvestClick(v);
                break;

        }
    }

    /**
     * Builds the category picker only once. The listener is attached before
     * selectPortraitCategory, so the profile preselection also fills tvCategory and resets
     * pagination, exactly as a user choice would.
     */
    private void showCategoryPicker(View v) {
        if (categoryPicker == null) {
            categoryPicker = new CategoryPicker(v.getContext(), categoryTags);
            categoryPicker.setOnSelectListener(new SingleSelectListener<GuideSetBean.TagsBean>() {
                @Override
                public void onSelected(GuideSetBean.TagsBean tagsBean) {
                    tvCategory.setText(tagsBean.getTagName());
                    // The tag id is stored as the view tag because searchMatchBrand reads the
                    // category from there.
                    tvCategory.setTag(tagsBean.getTagId());
                    resetPagination();
                }
            });
            categoryPicker.selectPortraitCategory(portraitCategoryId);
        }
    }

    /**
     * Builds the investment picker once and preselects the profile's investment name through the
     * listener, which writes tvInvest's text and resets pagination.
     */
    private void showInvestPicker(View v) {
        if (investPicker == null) {
            investPicker = new InvestPicker(v.getContext());
            investPicker.setOnSelectListener(new SingleSelectListener<String>() {
                @Override
                public void onSelected(String s) {
                    tvInvest.setText(s);
                    resetPagination();
                }
            });
            investPicker.selectPortraitInvest(portraitInvestName);
        }
    }

    /**
     * Loads the city list through CityDataManager, and in the callback builds the city picker the
     * first time a non-empty list arrives. With showPicker false it only builds and preselects;
     * with true it also opens the picker and blocks list focus. A null or empty list leaves the
     * picker null and shows nothing.
     */
    private void showAddressPicker(View anchor, boolean showPicker) {
        CityDataManager.loadCityList(activity, activityName, new CityDataManager.CityListCallback() {
            @Override
            public void onLoaded(ArrayList<AddressBean> addressBeans) {
                if (addressPicker == null && addressBeans != null && !addressBeans.isEmpty()) {
                    addressPicker = new CityPicker(anchor.getContext(), addressBeans);
                    addressPicker.setOnSelectListener(new CityPicker.OnCitySelectListener() {
                        @Override
                        public void onCitySelected(AddressBean province, AddressBean city) {
                            // The province and city names are joined with a hyphen, so province A
                            // with city B shows "A-B".
                            tvAddress.setText(String.format(Locale.CHINA, "%1$s-%2$s", province.getName(), city.getName()));
                            // The city's gbCode is the address value that searchMatchBrand sends.
                            tvAddress.setTag(city.getGbCode());
                            resetPagination();
                        }

                        @Override
                        public void onDismiss() {
                            restoreRecyclerFocus();
                        }
                    });
                    addressPicker.selectByAddress(portraitAddressId);
                }
                if (showPicker && addressPicker != null) {
                    addressPicker.show();
                    blockRecyclerFocus();
                }
            }
        });
    }

    /**
     * 延迟150毫秒后恢复列表框聚焦
     */
    private void restoreRecyclerFocus() {
        // Focus is allowed again 150 ms after the picker is dismissed, not at once.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setFocusable(true);
            }
        }, 150);
    }

    /**
     * 阻止列表框聚焦
     */
    private void blockRecyclerFocus() {
        // Called each time a picker opens; every picker's dismiss handler undoes it through
        // restoreRecyclerFocus.
        recyclerView.setFocusable(false);
    }

    /**
     * 咨询品牌
     */
    private void consultBrand(BaseQuickAdapter adapter, View view, int position) {
        // Returns without doing anything when the adapter has no item at that position.
        BrandListBean brand = (BrandListBean) adapter.getItem(position);
        if (brand == null) {
            return;
        }
        BrandAttachment attachment = new BrandAttachment();
        attachment.setBrandId(brand.getBrandId());
        attachment.setBrandLogo(brand.getCoverImage());
        attachment.setName(brand.getBrandName());
        // The range is built from the two bounds, so min 10 and max 20 give "10~20万".
        attachment.setInvestmentAmount(brand.getJoinInvestMin() + "~" + brand.getJoinInvestMax() + "万");
        attachment.setMainPoint(brand.getMainPoint());
        attachment.setLocation(brand.getLocation());
        // Opens the consult screen with a fixed opening message, a source label and the brand card
        // as an attachment.
        ConsultHelper.startConsultFull(this, activityName, "我对该品牌感兴趣，帮我介绍一下", "匹配品牌",
                null, attachment, brand.getBrandName());

        // The consult event is recorded through trackIfLoggedIn with the match-brand source.
        TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint("click_source", "匹配品牌-咨询"));
    }

    /**
     * 按所选条件匹配品牌
     */
    private void searchMatchBrand(boolean isClick) {
        // Once every page for the current conditions has been shown, a click only toasts. Any new
        // picker selection calls resetPagination, which clears this flag.
        if (hasLoadedAll) {
            ToastUtils.show("已展示全部，可更换条件重新匹配~");
            return;
        }
        // The checks run in order: investment, then industry, then city. With isClick false, as in
        // the automatic first search, a missing value returns without a toast.
        String investStr = tvInvest.getText().toString();
        if (TextUtils.isEmpty(investStr)) {
            if (isClick) {
                ToastUtils.show("请选择您的预估投资");
            }
            return;
        }
        Object categoryObj = tvCategory.getTag();
        if (!(categoryObj instanceof String)) {
            if (isClick) {
                ToastUtils.show("请选择您要加盟的行业");
            }
            return;
        }
        Object addressObj = tvAddress.getTag();
        if (!(addressObj instanceof String)) {
            if (isClick) {
                ToastUtils.show("请选择您要开店的城市");
            }
            return;
        }

        // Maps the picker text to bounds in units of 万. For example "20-30万" sends min 20 and max
        // 30, "50万以上" sends min 50 with max 0, and any other text sends 0 and 0.
        int min, max;
        switch (investStr) {
            case "10-20万":
                min = 10;
                max = 20;
                break;

            case "20-30万":
                min = 20;
                max = 30;
                break;

            case "30-50万":
                min = 30;
                max = 50;
                break;

            case "50万以上":
                min = 50;
                max = 0;
                break;

            default:
                min = 0;
                max = 0;
                break;
        }

        // Both callbacks dismiss this loading dialog.
        LoadingDialogManager.showLoading(activity);

        String category = (String) categoryObj;
        String address = (String) addressObj;

        // Requests page pageNum with a page size of 3.
        HttpHelper.getMatchBrand(activityName, pageNum, 3, min, max, category, address, new JsonCallback<LzyResponse<PageData<List<MatchBrandBean>>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.showError(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<PageData<List<MatchBrandBean>>> listLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                PageData<List<MatchBrandBean>> pageData = listLzyResponse.data;

                int pages = 0;

                if (pageData != null) {
                    List<MatchBrandBean> brandBeans = pageData.getList();
                    // If the page's list is null, the previous results stay on screen.
                    if (brandBeans != null) {
                        List<BrandListBean> list = new ArrayList<>();
                        // Every entry is converted, so a null entry becomes an empty BrandListBean
                        // row.
                        for (MatchBrandBean bean : brandBeans) {
                            BrandListBean brandListBean = convertBrand(bean);
                            list.add(brandListBean);
                        }
                        // 设置数据
                        adapter.setNewData(list);
                    }
                    pages = pageData.getPages();

                }
                // The page number advances even on an empty result, and the flag is set once
                // pageNum passes the page count. With pages 2, a request for page 2 moves pageNum
                // to 3, and 3 > 2 sets hasLoadedAll. With pages 0 the flag is set at once and the
                // toast below shows.
                pageNum++;
                hasLoadedAll = pageNum > pages;

                if (pages == 0) {
                    ToastUtils.show("已展示全部，可更换条件重新匹配~");
                }
            }
        });
    }

    /**
     * Copies the fields the list row needs. A null bean yields an empty BrandListBean, and the
     * image URL and cover are copied only when the image object is present.
     */
    private BrandListBean convertBrand(MatchBrandBean bean) {
        BrandListBean listBean = new BrandListBean();

        if (bean != null) {
            listBean.setBrandId(bean.getBrandId());
            listBean.setBrandName(bean.getBrandName());
            listBean.setMainProducts(bean.getMainProducts());
            // The server's matchDegree is shown as the row's match rate.
            listBean.setMatchRate(bean.getMatchDegree());
            listBean.setJoinInvestMin(bean.getJoinInvestMin());
            listBean.setJoinInvestMax(bean.getJoinInvestMax());
            if (bean.getImg() != null) {
                listBean.setListPicUrl(bean.getImg().getImgUrl());
                listBean.setCoverImage(bean.getImg().getCoverImage());
            }
            listBean.setLocation(bean.getLocation());
            listBean.setTagList(bean.getBrandTagList());
        }

        return listBean;
    }

    /**
     * 设置空视图布局
     */
    private View createEmptyView(Activity mActivity) {

        // Built once in initContentView; the adapter shows it while the list has no rows. It is a
        // centred column of the no-data image and a hint, with 20 dp of vertical padding and 18 dp
        // above the text.
        LinearLayout emptyView = new LinearLayout(mActivity);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20));
        emptyView.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(mActivity);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        iv.setImageResource(R.mipmap.bg_nodata);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        emptyView.addView(iv);

        TextView text = new TextView(mActivity);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setText("请选择加盟条件，为你匹配更适合的品牌~");
        text.setTextColor(getResources().getColor(R.color.color_B2B2B2));
        text.setTextSize(12f);
        text.setPadding(0, DensityUtil.dp2px(18), 0, 0);
        emptyView.addView(text);

        return emptyView;
    }

    /**
     * 获取加盟行业、预估投资标签组
     */
    private void fetchPortraitTags(boolean search, String tagTypeId) {

        // search is true only when a picker click came before the tags were loaded; after success,
        // tagTypeId picks which picker to reopen. Either way fetchPortraitInfo runs again and
        // re-applies the profile.
        LoadingDialogManager.showLoading(activity);

        // The two group ids requested; parseTagGroups matches the returned groups by these codes.
        String[] idList = {"BRAND_CATEGORY", "BRAND_INVESTMENT"};

        HashMap<String, Object> params = new HashMap<>();
        params.put("idList", idList);

        HttpHelper.getBatchUserPortrait(activityName, idList, new JsonCallback<LzyResponse<List<GuideSetBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showError(e.getMessage());
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<GuideSetBean>> listLzyResponse, Call call, Response response) {
                // Dismissed here before fetchPortraitInfo shows its own loading dialog.
                LoadingDialogManager.dismissDialog();

                parseTagGroups(listLzyResponse.data);

                fetchPortraitInfo();

                if (search) {
                    switch (tagTypeId) {
                        // 加盟行业
                        case "BRAND_CATEGORY":
                            onCategoryClick(tvCategory);
                            break;

                            // 预估投资
                        case "BRAND_INVESTMENT":
                            onInvestClick(tvInvest);
                            break;
                    }
                }
            }
        });

    }

    /**
     * 获取用户画像主要属性
     */
    private void fetchPortraitInfo() {
        // The list of profile attributes is handed to applyPortraitInfo only on success.
        LoadingDialogManager.showLoading(activity);

        HttpHelper.getUserPortraitInfo(activityName, new JsonCallback<LzyResponse<List<DeviceAttrBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showError(e.getMessage());
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<DeviceAttrBean>> listLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                applyPortraitInfo(listLzyResponse.data);
            }
        });
    }

    /**
     * Reads each profile attribute by its tag type. Investment ids are turned into names through
     * investTags, so parseTagGroups must have run first. It then builds all three pickers, which
     * preselect the profile values through their listeners, and runs a search that shows no
     * toasts.
     */
    private void applyPortraitInfo(List<DeviceAttrBean> attrBeans) {
        for (DeviceAttrBean bean : attrBeans) {
            switch (bean.getTagTypeId()) {
                // 加盟行业
                case "BRAND_CATEGORY":
                    portraitCategoryId = bean.getTagId();
                    break;

                    // 预估投资
                case "BRAND_INVESTMENT":
                    String investId = bean.getTagId();
                    if (investId != null) {
                        for (GuideSetBean.TagsBean tagsBean : investTags) {
                            if (tagsBean != null && investId.equals(tagsBean.getTagId())) {
                                // A tag named "10~20万" becomes "10-20万", which matches an
                                // InvestPicker option.
                                portraitInvestName = tagsBean.getTagName().replace("~", "-");
                                break;
                            }
                        }
                    }
                    break;

                // 开店城市
                case "ADDRESS":
                    portraitAddressId = bean.getTagId();
                    break;
            }
        }

        // 初始化所有选择器，用户画像将在选择器内部自动进行。
        showCategoryPicker(tvCategory);
        showInvestPicker(tvInvest);
        // The address picker is built without opening. If its city-list callback runs after the
        // search below, that search stops at the city check.
        showAddressPicker(tvAddress, false);

        // 画像加载后直接触发查询
        searchMatchBrand(false);

    }

    /**
     * 重置分页
     */
    private void resetPagination() {
        // Called by every picker selection, including a profile preselection, so the next search
        // starts again from page 1.
        pageNum = 1;
        hasLoadedAll = false;
    }

    /**
     * Stores the tags by classifyCode and ignores groups with other codes. A null or empty list
     * leaves both fields unchanged.
     */
    private void parseTagGroups(List<GuideSetBean> bean) {
        if (bean != null && bean.size() != 0) {
            for (GuideSetBean setBean : bean) {
                switch (setBean.getClassifyCode()) {
                    case "BRAND_INVESTMENT":
                        investTags = setBean.getTags();
                        break;
                    case "BRAND_CATEGORY":
                        categoryTags = setBean.getTags();
                        if (categoryTags != null) {
                            for (GuideSetBean.TagsBean tagsBean : categoryTags) {
                                // Removes the first category tag whose id is "-1". The break ends
                                // the loop right after the removal, so the for-each does not go on
                                // over the changed list.
                                if ("-1".equals(tagsBean.getTagId())) {
                                    categoryTags.remove(tagsBean);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Loads the city list if needed and opens the city picker.
     */
    private void onAddressClick(View v) {
        showAddressPicker(v, true);
    }

    /**
     * If the tags are not loaded yet, it fetches them, and the fetch callback calls this method
     * again. Otherwise it builds the picker if needed and opens it.
     */
    private void onCategoryClick(View v) {
        if (categoryTags == null) {
            fetchPortraitTags(true, "BRAND_CATEGORY");
        } else {
            showCategoryPicker(v);
            categoryPicker.show();
        }
    }

    /**
     * Same flow as onCategoryClick, keyed on investTags and the investment group id.
     */
    private void onInvestClick(View v) {
        if (investTags == null) {
            fetchPortraitTags(true, "BRAND_INVESTMENT");
        } else {
            showInvestPicker(v);
            investPicker.show();
        }
    }

    /**
     * Used by the two inner pickers to report the one value the user chose.
     */
    private interface SingleSelectListener<T> {

        void onSelected(T t);
    }

    /**
     * Wraps a one-wheel options picker over the category tags. The wheel is built on the first
     * show and reused, and selectedIndex carries the last choice or the profile preselection into
     * the next show.
     */
    private class CategoryPicker {

        private Context context;
        private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
        private int selectedIndex;
        private List<GuideSetBean.TagsBean> categories;
        private SingleSelectListener selectListener;

        public CategoryPicker(Context context, List<GuideSetBean.TagsBean> categories) {
            this.context = context;
            this.categories = categories;
        }

        /**
         * Tag names are gathered in categories order each time, but they reach the wheel only when
         * it is first built.
         */
        private void show() {

            List<String> names = new ArrayList<>();
            for (GuideSetBean.TagsBean bean : categories) {
                names.add(bean.getTagName());
            }

            if (pickerView == null) {
                pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The wheel index maps straight into categories because the names were
                        // built in the same order.
                        selectedIndex = options1;

                        if (selectListener != null) {
                            selectListener.onSelected(categories.get(options1));
                        }
                    }
                })
                        .setLayoutRes(R.layout.user_infon_pickerview_custom_options,
                                new com.bigkoo.pickerview.listener.CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        SpannableStringUtils.applyBoldAntiAlias(tvSubmit);
                                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                // returnData reports the current wheel position to
                                                // the select listener above, and then the picker
                                                // closes.
                                                pickerView.returnData();
                                                pickerView.dismiss();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                            }
                                        });
                                        com.contrarywind.view.WheelView wheelView = (com.contrarywind.view.WheelView) v
                                                .findViewById(R.id.options1);
                                        WheelViewUtils.setBoldWheelText(wheelView);
                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                // Cancel closes the picker without reporting a
                                                // selection.
                                                pickerView.dismiss();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                        ((TextView) v.findViewById(R.id.tv_title)).setText("请选择行业");
                                    }
                                })
                        .setItemVisibleCount(5)
                        .setLineSpacingMultiplier(2.0f)
                        .setBgColor(Color.WHITE)
                        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .build();
                pickerView.setPicker(names);

                pickerView.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        restoreRecyclerFocus();
                    }
                });
            }
            // Moves the wheel to the last chosen or preselected index before opening.
            pickerView.setSelectOptions(selectedIndex);
            pickerView.show();
            blockRecyclerFocus();
        }

        public void setOnSelectListener(SingleSelectListener listener) {
            this.selectListener = listener;
        }

        /**
         * Finds the tag whose id equals categoryId, records its index and fires the listener as if
         * the user had chosen it. A null or unmatched id changes nothing.
         */
        public void selectPortraitCategory(String categoryId) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getTagId().equals(categoryId)) {
                    selectedIndex = i;

                    if (selectListener != null) {
                        selectListener.onSelected(categories.get(i));
                    }

                    break;
                }
            }
        }
    }

    /**
     * Same picker design as CategoryPicker, but over four fixed option strings that
     * searchMatchBrand's switch matches exactly.
     */
    private class InvestPicker {

        private Context context;
        private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
        private int selectedIndex;
        private List<String> investOptions;
        private SingleSelectListener selectListener;

        public InvestPicker(Context context) {
            this.context = context;
            this.investOptions = new ArrayList<>();

            this.investOptions.add("10-20万");
            this.investOptions.add("20-30万");
            this.investOptions.add("30-50万");
            this.investOptions.add("50万以上");
        }

        /**
         * Builds the wheel from investOptions on the first call, then positions it at
         * selectedIndex and opens it.
         */
        private void show() {
            if (pickerView == null) {
                pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        selectedIndex = options1;

                        if (selectListener != null) {
                            selectListener.onSelected(investOptions.get(options1));
                        }
                    }
                })
                        .setLayoutRes(R.layout.user_infon_pickerview_custom_options,
                                new com.bigkoo.pickerview.listener.CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        SpannableStringUtils.applyBoldAntiAlias(tvSubmit);
                                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {

                                                // returnData sends the wheel's current option to the
                                                // select listener before the picker closes.
                                                pickerView.returnData();
                                                pickerView.dismiss();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                            }
                                        });
                                        com.contrarywind.view.WheelView wheelView = (com.contrarywind.view.WheelView) v
                                                .findViewById(R.id.options1);
                                        WheelViewUtils.setBoldWheelText(wheelView);
                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                pickerView.dismiss();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                        ((TextView) v.findViewById(R.id.tv_title)).setText("请选择预估投资");
                                    }
                                })
                        .setItemVisibleCount(5)
                        .setLineSpacingMultiplier(2.0f)
                        .setBgColor(Color.WHITE)
                        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .build();
                pickerView.setPicker(investOptions);

                pickerView.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        restoreRecyclerFocus();
                    }
                });
            }
            pickerView.setSelectOptions(selectedIndex);
            pickerView.show();
            blockRecyclerFocus();
        }

        public void setOnSelectListener(SingleSelectListener listener) {
            this.selectListener = listener;
        }

        /**
         * Matches by exact string, so a profile name that equals none of the four options leaves
         * selectedIndex at 0 and tvInvest empty.
         */
        public void selectPortraitInvest(String investname) {
            for (int i = 0; i < investOptions.size(); i++) {
                if (investOptions.get(i).equals(investname)) {
                    selectedIndex = i;

                    if (selectListener != null) {
                        selectListener.onSelected(this.investOptions.get(i));
                    }

                    break;
                }
            }
        }
    }

}
