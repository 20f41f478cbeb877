/*
 * Collects a user's investment profile (one or more brand categories, with free text for the “其他”
 * option, one budget range and a province-city area) and uploads it as portrait tags. On start it
 * reads intent extras and the bundled city.txt into parallel province, city and code lists,
 * restores a saved address, then fetches the category and budget tag groups and preselects earlier
 * answers. Every selection change, text edit or address update runs refreshNextState to enable or
 * disable the next button. Pressing next or close builds up to four tag maps, reports them to
 * analytics, sends them to the server and, on success, navigates according to pageSource and
 * finishes.
 */
package com.talbenex.app.application.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressBean;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.DeviceAttrBean;
import com.talbenex.app.application.bean.GuideSetBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;
import com.talbenex.app.application.util.JsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.UiExtensionsKt;
import com.talbenex.app.application.util.WheelViewUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewGuideInvestmentSettingActivity extends BaseActivity {
    /**
     * 地区选择器
     */
    private OptionsPickerView pickerView;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.et)
    EditText etCategory;
    @BindView(R.id.rv_budget)
    RecyclerView rvBudget;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.stv_next)
    SuperTextView nextStv;
    /**
     * Both adapters start with null data until fillPortraitTags gives them tags. Only the category
     * adapter is switched to multi-select with the “其他” input behaviour; the budget adapter keeps
     * its defaults.
     */
    private LastOtherAdapter categoryAdapter;
    private LastOtherAdapter budgetAdapter;
    private String pageSource;
    /**
     * Saved answers keyed by tag type (ADDRESS, BRAND_CATEGORY, BRAND_INVESTMENT). initBeforeView
     * never leaves this null, so later get calls return null for missing keys instead of failing.
     */
    private Map<String, DeviceAttrBean> deviceAttrBeans;
    /**
     * provinces, cities and cityCodes are parallel. Index i of each refers to the same province,
     * and cities.get(i).get(j) pairs with cityCodes.get(i).get(j). All three stay null if city.txt
     * yields no provinces.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    // 城市编码列表，与城市列表一一对应
    private List<List<String>> cityCodes;
    /**
     * The picker's current position. It is set when the user confirms a choice and re-synced by
     * addressWatcher whenever the address text changes, so the picker reopens on the city being
     * shown.
     */
    private int cityIndex;
    private int provinceIndex;
    /**
     * Tag groups from the server. fillPortraitTags reads element 0 as categories and element 1 as
     * budgets.
     */
    private List<GuideSetBean> guideSetList;

    /**
     * These five values feed trackUserPortrait. Age and sex come from the intent. The other three
     * are filled as side effects of the build*Tags methods, so they hold values only after
     * submitUserPortrait has built the tags.
     */
    private String userAge = null;
    private String userSex = null;
    private String classificationText = null;
    private String investmentTagName = null;
    private String address = null;

    // 设置下一步按钮的可用状态
    private void setNextEnabled(boolean isEnabled) {
        // Disabling blocks the click that would reach onViewClick and submit. The colours below
        // switch the button between its active and inactive look.
        nextStv.setEnabled(isEnabled);
        nextStv.setSelected(isEnabled);
        if (isEnabled) {
            nextStv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            nextStv.setTextColor(Color.parseColor("#B2B2B2"));
        }

        if (isEnabled) {
            nextStv.setSolid(getResources().getColor(R.color.color_F42828));
        } else {
            nextStv.setSolid(Color.parseColor("#FFF7F8F9"));
        }
    }

    /**
     * The checks run in order, and the first failure disables the button. A category must be
     * picked. If “其他” is picked with its input visible, the trimmed text must be non-empty. A
     * budget must be picked. The address text must be non-empty. Example: a category and a budget
     * are picked but the address is blank, so the button is disabled.
     */
    private void refreshNextState() {
        // 品类未选中时不可用；选中“其他”时还需填写内容
        if (!categoryAdapter.hasSelection()) {
            setNextEnabled(false);
            return;
        }
        // isShown keeps a hidden input from blocking the button. Whitespace-only text such as "  "
        // counts as empty after trim.
        if (categoryAdapter.isLastOtherSelected() && etCategory.isShown() && TextUtils.isEmpty(etCategory.getText().toString().trim())) {
            setNextEnabled(false);
            return;
        }
        if (!budgetAdapter.hasSelection()) {
            setNextEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            setNextEnabled(false);
            return;
        }
        setNextEnabled(true);
    }

    /**
     * Re-evaluates the button after each edit of the “其他” input. It is registered in initListeners
     * and removed in onDestroy.
     */
    private TextWatcher categoryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextState();
        }
    };

    /**
     * Skips null or empty maps, so the request list holds only the groups that produced a tag.
     */
    private void addNonEmptyTags(List<Object> list, Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        list.add(map);
    }

    /**
     * Sends the displayed "province-city" text itself as the ADDRESS tag id and records it in
     * address. Province and city are pushed to the user profile only when splitting on '-' gives
     * exactly two parts. For example, "A-B" gives province A and city B, while a name containing
     * its own '-' gives three parts and is not pushed.
     */
    @NotNull
    private Map<String, String> buildAddressTags() {
        Map<String, String> tagMap = new HashMap<>();
        String strPre = tvAddress.getText().toString();

        if (!TextUtils.isEmpty(strPre)) {
            address = strPre;
            tagMap.put("tagId", strPre);
            tagMap.put("tagTypeId", "ADDRESS");

            String[] strings = strPre.split("-");
            if (strings != null && strings.length == 2) {
                // 用于用户打标的逻辑
                TrackUtil.setUserProfile(new BuryingPoint("province", strings[0]),
                        new BuryingPoint("city", strings[1]));
            }
        }
        return tagMap;
    }

    /**
     * The code comes from the view's tag, and only a confirmed city picker choice sets that tag.
     * An address filled from location or saved data leaves the tag as it was, so no ADDRESS_CODE
     * group is sent unless the picker was used at some point.
     */
    @NotNull
    private Map<String, String> buildAddressCodeTags() {
        Map<String, String> tagMap = new HashMap<>();
        if (tvAddress.getTag() != null) {
            String strTag = tvAddress.getTag().toString();
            if (!TextUtils.isEmpty(strTag)) {
                tagMap.put("tagId", strTag);
                tagMap.put("tagTypeId", "ADDRESS_CODE");
            }
        }

        return tagMap;
    }

    /**
     * 可投资预算
     *
     * @return
     */
    private Map<String, String> buildBudgetTags() {
        // Only the first selected budget is sent. Its name is kept in investmentTagName for
        // analytics.
        Map<String, String> tagMap = new HashMap<>();

        List<GuideSetBean.TagsBean> lists = budgetAdapter.getSelectedTags();
        if (lists != null && lists.size() > 0) {
            GuideSetBean.TagsBean bean = lists.get(0);
            tagMap.put("tagId", bean.getTagId());
            tagMap.put("tagTypeId", "BRAND_INVESTMENT");

            investmentTagName = bean.getTagName();
            // 用于用户打标的逻辑
            TrackUtil.setUserProfile(new BuryingPoint("investment_range", bean.getTagName()));
        }

        return tagMap;
    }

    /**
     * 品类
     *
     * @return
     */
    private Map<String, String> buildCategoryTags() {
        // Joins the selected tag ids with commas and trims the last comma, so ids 3 and 7 give
        // "3,7". The “其他” tag is handled separately: its id is included, and its typed text is
        // sent as remark, only when that text is non-empty. tagNames keeps a trailing comma after
        // each ordinary entry, so names A and B give "A,B,".
        Map<String, String> tagMap = new HashMap<>();

        List<GuideSetBean.TagsBean> lists = categoryAdapter.getSelectedTags();
        if (lists != null && lists.size() > 0) {
            StringBuilder tagIds = new StringBuilder();
            StringBuilder tagNames = new StringBuilder();
            List<String> trackNames = new ArrayList<>();
            for (GuideSetBean.TagsBean bean : lists) {
                // “其他”使用输入框中填写的内容
                if ("其他".equals(bean.getTagName())) {
                    if (categoryAdapter.isLastOtherSelected() && etCategory.isShown()) {
                        String remark = etCategory.getText().toString().trim();
                        if (!TextUtils.isEmpty(remark)) {
                            tagIds.append(bean.getTagId());
                            tagIds.append(',');
                            tagMap.put("remark", remark);
                            trackNames.add(remark);
                        }
                        tagNames.append(bean.getTagName());
                        tagNames.append(',');
                        tagNames.append(remark);
                    }
                    continue;
                }
                tagIds.append(bean.getTagId());
                tagIds.append(',');
                tagNames.append(bean.getTagName());
                tagNames.append(',');
                trackNames.add(bean.getTagName());
            }
            // If only “其他” was picked and its text is blank, tagIds stays empty and no tagId or
            // tagTypeId is put. The map is then empty and addNonEmptyTags drops it.
            if (tagIds.length() > 0) {
                tagIds.deleteCharAt(tagIds.length() - 1);
                tagMap.put("tagId", tagIds.toString());
                tagMap.put("tagTypeId", "BRAND_CATEGORY");
            }
            // classificationText is set whenever anything is selected, even when the tag map ends
            // up empty.
            classificationText = tagNames.toString();
            // 用于用户打标的逻辑
            TrackUtil.setUserProfile(new BuryingPoint("investment_classification", trackNames));
        }

        return tagMap;
    }

    /**
     * Shows a loading dialog and requests the category and budget tag groups in one batch call;
     * the dialog is dismissed on both outcomes. fillPortraitTags reads the result by position in
     * the same order as idList.
     */
    private void loadUserPortrait() {
        LoadingDialogManager.showLoading(activity);
        /**
         * 品类:BRAND_CATEGORY
         * 可投资预算:BRAND_INVESTMENT
         */
        String[] idList = new String[]{"BRAND_CATEGORY", "BRAND_INVESTMENT"};
        Map<String, Object> params = new HashMap<>();
        params.put("idList", idList);
        HttpHelper.getBatchUserPortrait(activityName, idList, new JsonCallback<LzyResponse<List<GuideSetBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error only a toast is shown, and both adapters keep no tags.
                ToastUtils.showToast(e.getMessage());
                LoadingDialogManager.dismissDialog();
            }

            @Override
            public void onSuccess(LzyResponse<List<GuideSetBean>> response, Call call, Response response2) {
                // The result is stored before fillPortraitTags runs, because that method checks
                // this field rather than its argument.
                guideSetList = response.data;
                fillPortraitTags(guideSetList);
                LoadingDialogManager.dismissDialog();
            }
        });
    }

    /**
     * Takes one location fix, writes it into tvAddress as "province-city", then unregisters itself
     * and stops the client, so each startLocation call fills the address at most once. When the
     * province name contains "市", the district is used as the second part instead of the city.
     * Setting the text triggers addressWatcher, which updates the button and the picker indices.
     */
    private class AddressLocationListener extends BDAbstractLocationListener {
        private LocationClient locationClient;

        public AddressLocationListener(LocationClient client) {
            super();
            this.locationClient = client;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String address = bdLocation.getAddrStr();    //获取详细地址信息
            String province = bdLocation.getProvince();           // 省份
            String city = bdLocation.getCity();        //获取城市
            String district = bdLocation.getDistrict();   //获取区县

            LogUtils.logVerbose("详细地址" + address + " 省份：" + province + " 城市：" + city + " 区县：" + district);
            // An empty province leaves the text unchanged, but the client is still stopped below.
            if (!TextUtils.isEmpty(province)) {
                StringBuilder sb = new StringBuilder().append(province);
                if (tvAddress != null) {
                    // 省份名含“市”时取区县，否则取城市
                    if (province.contains("市")) {
                        sb.append('-').append(district);
                        tvAddress.setText(sb.toString());
                    } else {
                        sb.append('-').append(city);
                        tvAddress.setText(sb.toString());
                    }
                }
            }
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        }
    }

    /**
     * Creates a new client on the application context with address lookup enabled. The listener
     * keeps a reference to the client so it can stop it after the first fix.
     */
    private void startLocation() {
        LocationClient mLocationClient = new LocationClient(KDApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);// 需要地址信息
        option.setNeedNewVersionRgc(true);
        mLocationClient.setLocOption(option);
        BDAbstractLocationListener locationListener = new AddressLocationListener(mLocationClient);
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }

    /**
     * Another screen is opened only when pageSource is "24": the main screen on first start;
     * otherwise the brand details for WelcomeActivity.brandId if it is set, or else the main
     * screen. For any other source the screen just finishes and returns to the caller.
     */
    private void navigateAfterSubmit() {
        if ("24".equals(pageSource)) {
            boolean isFirst = AppPreferences.isFirstStart();
            if (isFirst) {
                // 启动主页
                MainActivity.startMainActivity(activity);
            } else {
                if (WelcomeActivity.brandId != null) {
                    // 启动品牌详情页面
                    NewBrandDetailsActivity.start(activity, WelcomeActivity.brandId, "测试渠道标识");
                } else {
                    // 启动主页
                    MainActivity.startMainActivity(activity);
                }
            }
        }
        finish();
    }

    /**
     * Asks for the location permission group and starts locating only if it is granted; a denial
     * does nothing.
     */
    private void requestLocationPermission() {
        PermissionUtils.request("android.permission-group.LOCATION").setListener(new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                startLocation();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            }
        }).start();
    }

    /**
     * The order matters. The build* calls fill classificationText, investmentTagName and address,
     * which trackUserPortrait reads right after. Each group goes into paramList as its own map, so
     * up to four maps are sent. Navigation happens only on success; on error a toast is shown and
     * the screen stays open.
     */
    private void submitUserPortrait(boolean isClose) {
        List<Object> paramList = new ArrayList<>();
        //品类
        addNonEmptyTags(paramList, buildCategoryTags());
        //可投资预算
        addNonEmptyTags(paramList, buildBudgetTags());
        //地区
        addNonEmptyTags(paramList, buildAddressTags());
        //地区编码
        addNonEmptyTags(paramList, buildAddressCodeTags());

        UiExtensionsKt.trackUserPortrait(this, userAge, userSex, classificationText, investmentTagName, address);

        HttpHelper.putUserPortraitInfo(activityName, paramList, new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response2) {
                navigateAfterSubmit();
            }
        });
    }

    /**
     * Needs at least two groups; otherwise nothing is filled. Tags are set before saved selections
     * are applied so that selectByTagIds has items to match against. The saved “其他” remark goes
     * into the input, and the button state is recomputed at the end so that restored answers can
     * enable it straight away.
     */
    private void fillPortraitTags(List<GuideSetBean> list) {
        if (guideSetList == null || guideSetList.size() < 2) {
            return;
        }

        categoryAdapter.setTags(list.get(0).getTags());

        // 品类
        DeviceAttrBean categoryBean = deviceAttrBeans.get("BRAND_CATEGORY");
        categoryAdapter.selectByTagIds(categoryBean);
        categoryAdapter.notifyDataSetChanged();

        if (categoryBean != null && !TextUtils.isEmpty(categoryBean.getRemark())) {
            etCategory.setText(categoryBean.getRemark());
        }

        budgetAdapter.setTags(list.get(1).getTags());
        budgetAdapter.selectByTagIds(deviceAttrBeans.get("BRAND_INVESTMENT"));
        budgetAdapter.notifyDataSetChanged();

        refreshNextState();
    }

    /**
     * 显示城市选择器
     */
    private void showCityPicker() {
        //条件选择器
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            // Runs when onConfirm calls returnData. Both indices are stored first. If the chosen
            // province has no cities, text and tag are left unchanged. Otherwise the tag gets the
            // city's code and the text becomes "province-city", which triggers addressWatcher.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                provinceIndex = options1;
                cityIndex = options2;
                if (cities.get(options1) != null && !cities.get(options1).isEmpty()) {
                    tvAddress.setTag(cityCodes.get(options1).get(options2));
                    tvAddress.setText(provinces.get(options1) + '-' + cities.get(options1).get(options2));
                }
            }
        })
                .setLayoutRes(R.layout.user_infon_pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies the title and the two wheels. Finish delivers
                        // the selection and closes the picker; cancel only closes it.
                        TextView title = v.findViewById(R.id.tv_title);
                        title.setText("选择城市");
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        SpannableStringUtils.applyBoldAntiAlias(tvFinish);
                        final TextView tvCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(v2 -> onConfirm(v2));
                        WheelView wheelView1 = v.findViewById(R.id.options1);
                        wheelView1.setTextSize(16);
                        WheelViewUtils.setBoldWheelText(wheelView1);
                        WheelView wheelView2 = v.findViewById(R.id.options2);
                        wheelView2.setTextSize(16);
                        WheelViewUtils.setBoldWheelText(wheelView2);
                        tvCancel.setOnClickListener(v2 -> onCancel(v2));
                    }

                    @SensorsDataInstrumented
                    private void onConfirm(View v) {
                        // returnData comes before dismiss so that the selection reaches
                        // onOptionsSelect.
                        pickerView.returnData();
                        pickerView.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                    @SensorsDataInstrumented
                    private void onCancel(View v) {
                        pickerView.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setBgColor(0xffffffff)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // A new picker is built on each call with two levels, placed in the content view. The
        // stored indices reopen the wheels at the last known choice.
        pickerView.setPicker(provinces, cities);
        //将该值反显到选中项
        pickerView.setSelectOptions(provinceIndex, cityIndex);
        //弹出选择器
        pickerView.show();
    }

    /**
     * 开始此界面
     *
     * @param context         上下文
     * @param deviceAttrBeans 设备属性信息
     * @param pageSource      页面来源
     */
    public static void startWithDeviceAttrs(Context context, HashMap<String, DeviceAttrBean> deviceAttrBeans, String pageSource) {
        // Passes saved answers as a serializable map under "deviceAttrBeansMap", which
        // initBeforeView reads back. The slide animation is applied only when the context is an
        // Activity.
        Intent intent = new Intent(context, NewGuideInvestmentSettingActivity.class);
        intent.putExtra("deviceAttrBeansMap", deviceAttrBeans);
        intent.putExtra("pageSource", pageSource);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.push_right_show, R.anim.push_right_idla);
        }
    }


    /**
     * 开始此界面
     *
     * @param context     上下文
     * @param userAge     用户年龄
     * @param userSex     用户性别
     * @param pageSource  页面来源
     */
    public static void startWithUserInfo(Context context,String userAge,String userSex, String pageSource) {
        // Starts without saved answers, so deviceAttrBeans becomes an empty map. Age and sex are
        // carried through to trackUserPortrait.
        Intent intent = new Intent(context, NewGuideInvestmentSettingActivity.class);
        intent.putExtra("userAge", userAge);
        intent.putExtra("userSex", userSex);
        intent.putExtra("pageSource", pageSource);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.push_right_show, R.anim.push_right_idla);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // Any extra may be missing. The strings then become null, and a missing or non-Map
        // attribute extra yields an empty map.
        pageSource = getIntent().getStringExtra("pageSource");
        userAge = getIntent().getStringExtra("userAge");
        userSex = getIntent().getStringExtra("userSex");
        Serializable obj = getIntent().getSerializableExtra("deviceAttrBeansMap");
        if (obj instanceof Map) {
            deviceAttrBeans = (Map<String, DeviceAttrBean>) obj;
        }
        if (deviceAttrBeans == null) {
            deviceAttrBeans = new HashMap<>();
        }

        {
            // Parses city.txt from assets into the parallel lists. The else branch adds empty
            // lists for a province with no cities, so indexes stay aligned.
            String jsonStr = JsonUtils.readAssetText(this, "city.txt");
            List<AddressBean> provinceList = (List<AddressBean>) JsonUtils.fromJsonType(jsonStr, new com.google.gson.reflect.TypeToken<ArrayList<AddressBean>>() {
            }.getType());

            if (provinceList != null && provinceList.size() > 0) {
                int len = provinceList.size();
                provinces = new ArrayList<>(len);
                cityCodes = new ArrayList<>(len);
                cities = new ArrayList<>(len);
                for (AddressBean province : provinceList) {
                    provinces.add(province.getName());
                    List<AddressBean> cityArray = province.getSubList();
                    if (cityArray != null && cityArray.size() > 0) {
                        int size = cityArray.size();
                        List<String> itemName = new ArrayList<>(size);
                        List<String> itemCode = new ArrayList<>(size);
                        for (AddressBean city : cityArray) {
                            itemName.add(city.getName());
                            itemCode.add(city.getGbCode());
                        }
                        cityCodes.add(itemCode);
                        cities.add(itemName);
                    } else {
                        // keeps cities/cityCodes at the same index as provinces
                        cityCodes.add(new ArrayList<>());
                        cities.add(new ArrayList<>());
                    }
                }
            }
        }
    }

    @Override
    protected void initStatusBar() {
        ImmersionBarBuilder
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .statusBarColorTransform(R.color.colorPrimary)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_investment_setting;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Both lists use three-column vertical staggered grids.
        categoryAdapter = new LastOtherAdapter(null);
        categoryAdapter.setSingleSelect(false);
        categoryAdapter.setLastOtherMode(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(staggeredGridLayoutManager);
        rvCategory.setAdapter(categoryAdapter);
        budgetAdapter = new LastOtherAdapter(null);
        rvBudget.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rvBudget.setAdapter(budgetAdapter);
    }

    @Override
    protected void onDestroy() {
        // The views may already be null if the bindings were cleared. The watchers are removed so
        // they stop calling refreshNextState after destruction.
        if (etCategory != null) {
            etCategory.removeTextChangedListener(categoryWatcher);
        }
        if (tvAddress != null) {
            tvAddress.removeTextChangedListener(addressWatcher);
        }

        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen is left only through the close or next buttons,
        // and both of those submit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_address, R.id.iv_close, R.id.stv_next})
    public void onViewClick(View view) {
        // A click on the address hides the keyboard and then opens the city picker.
        switch (view.getId()) {
            case R.id.tv_address: //所在城市的选择
                TrackUtil.setViewClickName(view, "用户画像选择城市");
                showKeyboard(false);
                showCityPicker();
                break;
            case R.id.stv_next: //完成
                TrackUtil.setViewClickName(view, "用户画像完成");
                submitUserPortrait(false);
                break;
            case R.id.iv_close: //关闭用户画像第二页
                TrackUtil.setViewClickName(view, "关闭用户画像第二页");
                submitUserPortrait(true);
                break;
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        // Restores a saved ADDRESS only when its tag id splits into exactly two parts; for example
        // "A-B" is shown as "A-B". No code tag is set here. The tag request starts afterwards.
        DeviceAttrBean addressBean = deviceAttrBeans.get("ADDRESS");
        if (addressBean != null) {
            String tagId = addressBean.getTagId();
            if (!TextUtils.isEmpty(tagId)) {
                String[] strings = tagId.split("-");
                if (strings != null && strings.length == 2) {
                    tvAddress.setText(strings[0] + "-" + strings[1]);
                }
            }
        }
        loadUserPortrait();
    }

    @Override
    protected void initListeners() {
        // The click listeners on both adapters recompute the button. The select listener shows the
        // “其他” input when that option is selected and clears and hides it when it is deselected;
        // clearing fires categoryWatcher.
        categoryAdapter.setClickListener(new GuideListener() {
            @Override
            public void onPageChanged(int pos) {
                refreshNextState();
            }
        });

        categoryAdapter.setSelectListener(new LastOtherAdapter.SelectListener() {
            @Override
            public void onSelected(boolean isSelect) {
                if (!isSelect) {
                    etCategory.setText(null);
                }
                etCategory.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
        });

        budgetAdapter.setClickListener(new GuideListener() {

            @Override
            public void onPageChanged(int pos) {
                refreshNextState();
            }
        });

        tvAddress.addTextChangedListener(addressWatcher);
        etCategory.addTextChangedListener(categoryWatcher);
    }

    /**
     * After re-evaluating the button, maps "province-city" text back to picker indices by exact
     * name match. If the province isn't found, provinceIndex keeps its previous value and the city
     * search runs in that province's list. If the city isn't found, cityIndex keeps its previous
     * value.
     */
    private TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextState();

            // 根据地址文本同步选择器的选中位置
            String selectedAddress = s.toString();
            if (TextUtils.isEmpty(selectedAddress)) {
                return;
            }
            String[] strings = selectedAddress.split("-");
            if (strings != null && strings.length == 2) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).equals(strings[0])) {
                        provinceIndex = i;
                        break;
                    }
                }
                List<String> list = cities.get(provinceIndex);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(strings[1])) {
                        cityIndex = i;
                        break;
                    }
                }
            }
        }
    };
}
