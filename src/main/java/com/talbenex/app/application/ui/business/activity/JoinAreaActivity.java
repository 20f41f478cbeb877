/*
 * Shows, for one brand, which regions are open for joining: first as a full list, then narrowed by
 * a province, city or district picked in an address wheel. At start the brand id comes from the
 * launching intent, and the wheel is filled from a bundled address asset plus added "全国" and "全部"
 * entries. The full list is then fetched by posting to the join-area endpoint with an empty code
 * and search type "0". Picking an address chooses a code and search type, posts the same request
 * again and shows the result in a second RecyclerView that replaces the first. Both result sets
 * are reshaped into rows where a province or city name appears only on the first row of its run,
 * and every request is tagged with the activity so onDestroy can cancel the ones still running.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AddressModel;
import com.talbenex.app.application.bean.JoinAreaBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.wheelview.ChooseAddressWheel;
import com.talbenex.app.application.common.view.wheelview.listener.OnAddressSelectedListener;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.JsonUtils;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.ui.business.adapter.JoinAreaAdapter;
import com.talbenex.app.application.ui.business.adapter.SearchResultAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JoinAreaActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.join_area_search_btn)
    Button joinAreaSearchBtn;
    @BindView(R.id.join_area_rey)
    RecyclerView joinAreaRey;
    @BindView(R.id.loading_ll)
    LinearLayout loadingLl;
    @BindView(R.id.error_img)
    ImageView errorImg;
    @BindView(R.id.empty_rel)
    RelativeLayout emptyRel;
    @BindView(R.id.search_result_rey)
    RecyclerView searchResultRey;
    /**
     * Hold the last pair chosen in onAddressSelected; when a selection matches none of its
     * branches, the previous pair is sent again.
     */
    private String selectedCode;
    private String searchType;
    /**
     * Raw server lists; each successful response replaces the reference instead of copying into
     * the list.
     */
    private List<JoinAreaBean> joinAreaList = new ArrayList<>();
    private List<JoinAreaBean> searchResultList = new ArrayList<>();
    private JoinAreaAdapter joinAreaAdapter;
    private SearchResultAdapter searchResultAdapter;

    /**
     * Display rows built from the raw lists by the build methods; these are the lists passed to
     * the adapters' setNewData.
     */
    private List<JoinAreaBean> joinAreaItems = new ArrayList<>();
    private List<JoinAreaBean> searchResultItems = new ArrayList<>();

    private ChooseAddressWheel addressWheel = null;
    /**
     * Set to true only by the error path of searchJoinAreas; onAddressSelected reads it to hide
     * the error panel before a nationwide search.
     */
    private boolean loadFailed = false;
    private String brandId;
    /**
     * Intent extra key shared by start, which writes it, and initBeforeView, which reads it.
     */
    private static final String EXTRA_BRAND_ID = "BRANDID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_area;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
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

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Both lists use the same row layout and share one screen; the code switches between them
        // by visibility, not by swapping adapters.
        joinAreaAdapter = new JoinAreaAdapter(R.layout.join_area_item, getApplicationContext());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        joinAreaRey.setLayoutManager(linearLayoutManager1);
        joinAreaRey.setAdapter(joinAreaAdapter);

        searchResultAdapter = new SearchResultAdapter(R.layout.join_area_item, getApplicationContext());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        searchResultRey.setLayoutManager(linearLayoutManager2);
        searchResultRey.setAdapter(searchResultAdapter);

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadJoinAreas();
    }

    /**
     * 加载招商区域
     */
    private void loadJoinAreas() {
        // The loading panel is shown before the request, and every callback branch below hides it
        // again.
        loadingLl.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // brandId is whatever initBeforeView read from the intent; an empty code with type "0" is
        // the same body a nationwide search sends.
        params.put("brandId", brandId);
        params.put("code", "");
        params.put("searchType", "0");
        String json = JsonUtil.toJson(params);
        ((PostRequest) OkGo.post(ApiUrls.JOIN_AREAS).tag(this)
                .upJson(json)).execute(new JsonCallback<LzyResponse<List<JoinAreaBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // On error the empty panel shows the load-error image; tapping that panel
                // (empty_rel) retries through onClick.
                loadingLl.setVisibility(View.GONE);
                emptyRel.setVisibility(View.VISIBLE);
                errorImg.setImageResource(R.mipmap.bg_loaderror);
            }

            @Override
            public void onSuccess(LzyResponse<List<JoinAreaBean>> listLzyResponse, Call call, okhttp3.Response response) {
                joinAreaList = listLzyResponse.data;
                // An empty result shows the no-data image instead of the list, and it also keeps
                // buildJoinAreaItems from running on an empty list.
                if (joinAreaList.isEmpty()) {
                    loadingLl.setVisibility(View.GONE);
                    emptyRel.setVisibility(View.VISIBLE);
                    errorImg.setImageResource(R.mipmap.bg_nodata);
                } else {
                    // buildJoinAreaItems clears and refills joinAreaItems before the list is
                    // handed to the adapter.
                    buildJoinAreaItems(joinAreaList);

                    joinAreaAdapter.setNewData(joinAreaItems);

                    loadingLl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels every request tagged with this activity, so loads started by loadJoinAreas and
        // searchJoinAreas go away with the screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void initBeforeView(Bundle intent) {
        // brandId must be set before any load runs, since every request body includes it.
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);

        initAddressWheel();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an activity, such as the
     * application context.
     */
    public static void start(Context context, String brandId) {
        Intent intent = new Intent();
        intent.setClass(context, JoinAreaActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    @OnClick({R.id.empty_rel, R.id.back_img, R.id.join_area_search_btn})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.join_area_search_btn:
                // Opens the wheel anchored on the search button; the choice comes back through
                // onAddressSelected.
                addressWheel.show(v);
                break;
            case R.id.empty_rel:
                // A retry always returns to the full list and reloads it, whatever search was on
                // screen before.
                loadingLl.setVisibility(View.VISIBLE);
                emptyRel.setVisibility(View.GONE);
                searchResultRey.setVisibility(View.GONE);
                joinAreaRey.setVisibility(View.VISIBLE);
                loadJoinAreas();
                break;
        }
    }

    /**
     * Builds the picker from the bundled "address.txt" asset and adds leading entries so a user
     * can pick the whole country, a whole province or a whole city. If parsing yields null, the
     * wheel gets no data.
     */
    private void initAddressWheel() {
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressSelectedListener(this);
        String addressFile = JsonUtils.readAssetText(JoinAreaActivity.this, "address.txt");
        AddressModel addressModel = JsonUtils.fromJson(addressFile, AddressModel.class);

        if (addressModel != null) {
            List<AddressModel.ProvinceEntity> province = addressModel.getProvince();

            //添加全部为第一项
            List<AddressModel.ProvinceEntity.CityListBean> cityListBeen = new ArrayList<>();
            List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areaListBeen = new ArrayList<>();
            // The nationwide entry is one province holding one city with an empty name, which
            // holds one area with an empty name. It is inserted at index 0, and onAddressSelected
            // matches it by its province name.
            AddressModel.ProvinceEntity provinceEntity = new AddressModel.ProvinceEntity();
            AddressModel.ProvinceEntity.CityListBean cityListBean = new AddressModel.ProvinceEntity.CityListBean();
            AddressModel.ProvinceEntity.CityListBean.AreaListBean areaListBean = new AddressModel.ProvinceEntity.CityListBean.AreaListBean();
            provinceEntity.setProvinceName("全国");
            cityListBean.setCityName("");
            areaListBean.setAreaName("");
            areaListBeen.add(0, areaListBean);
            cityListBeen.add(0, cityListBean);
            cityListBean.setAreaList(areaListBeen);
            provinceEntity.setCityList(cityListBeen);
            province.add(0, provinceEntity);

            //添加全部选项
            for (int i = 0; i < province.size(); i++) {

                //第一级
                if (province.get(i).getCityList().get(0).getCityName() != null
                        && !province.get(i).getCityList().get(0).getCityName().equals("北京市")
                        && !province.get(i).getCityList().get(0).getCityName().equals("上海市")
                        && !province.get(i).getCityList().get(0).getCityName().equals("重庆市")
                        && !province.get(i).getCityList().get(0).getCityName().equals("")
                        && !province.get(i).getCityList().get(0).getCityName().equals("天津市")) {
                    // Runs for provinces whose first city name is not null, not empty and not one
                    // of the four names listed in the condition. Such a province gets a leading
                    // "全部" city holding a single "全部" area. The nationwide entry is skipped here
                    // because its only city name is empty.
                    List<AddressModel.ProvinceEntity.CityListBean> provinceCityListBeen = province.get(i).getCityList();
                    AddressModel.ProvinceEntity.CityListBean provinceCityListBean = new AddressModel.ProvinceEntity.CityListBean();
                    List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> provinceAreaListBeen = new ArrayList<>();
                    AddressModel.ProvinceEntity.CityListBean.AreaListBean provinceAreaListBean = new AddressModel.ProvinceEntity.CityListBean.AreaListBean();
                    provinceCityListBean.setCityName("全部");
                    provinceAreaListBean.setAreaName("全部");
                    provinceAreaListBeen.add(0, provinceAreaListBean);
                    provinceCityListBean.setAreaList(provinceAreaListBeen);
                    provinceCityListBeen.add(0, provinceCityListBean);
                }

                //第二级
                for (int j = 0; j < province.get(i).getCityList().size(); j++) {
                    // Every city, including the inserted ones, gets a leading "全部" area unless its
                    // area list is null or has exactly one entry; the size test stops the
                    // single-area entries added above from gaining a second one. For example, a
                    // province with one city holding areas x and y ends up as cities [全部 → (全部),
                    // that city → (全部, x, y)], and an empty area list becomes [全部].
                    List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areaList = province.get(i).getCityList().get(j).getAreaList();
                    AddressModel.ProvinceEntity.CityListBean.AreaListBean allArea = new AddressModel.ProvinceEntity.CityListBean.AreaListBean();
                    allArea.setAreaName("全部");
                    if (areaList != null) {
                        if (areaList.size() != 1) {
                            areaList.add(0, allArea);
                        }
                    }

                }
            }

            if (province == null) {
                return;
            }
            if (province != null) {
                // The wheel receives the list with all the added entries in place.
                addressWheel.setProvince(province);
            }
        }

    }

    /**
     * 构建招商区域数据源
     *
     * @param joinAreaList 服务端获取数据集
     */
    private void buildJoinAreaItems(List<JoinAreaBean> joinAreaList) {
        // Cleared first so that a retry does not stack rows on the earlier ones.
        joinAreaItems.clear();
        boolean isFirstProvince = true;
        boolean isFirstCity = true;
        // Example: input (P1,C1,a), (P1,C1,b), (P1,C2,c), (P2,C3,d) gives rows (P1,C1,a),
        // ("","",b), ("",C2,c), (P2,C3,d). After the first row, a name shows only when it differs
        // from the row before. The city is compared on its own, so equal city names on adjacent
        // rows of different provinces still blank the city.
        String provinceName = joinAreaList.get(0).getProvinceName();
        String cityName = joinAreaList.get(0).getCityName();
        for (int i = 0; i < joinAreaList.size(); i++) {
            // New beans are built instead of editing the server's, so joinAreaList keeps its full
            // names.
            JoinAreaBean joinArea = new JoinAreaBean();
            //比较省
            if (!provinceName.equals(joinAreaList.get(i).getProvinceName())) {
                provinceName = joinAreaList.get(i).getProvinceName();
                joinArea.setProvinceName(provinceName);
                isFirstProvince = false;
            } else {
                // Both branches set the flag to false at index 0, so the else arm here runs only
                // for the first row.
                if (isFirstProvince == false) {
                    joinArea.setProvinceName("");
                } else {
                    joinArea.setProvinceName(provinceName);
                    isFirstProvince = false;
                }

            }
            //比较市
            if (!cityName.equals(joinAreaList.get(i).getCityName())) {
                cityName = joinAreaList.get(i).getCityName();
                joinArea.setCityName(cityName);
                isFirstCity = false;
            } else {
                if (isFirstCity == false) {
                    joinArea.setCityName("");

                } else {
                    joinArea.setCityName(cityName);
                    isFirstCity = false;
                }
            }
            joinArea.setAreaName(joinAreaList.get(i).getAreaName());
            joinArea.setAllowJoin(joinAreaList.get(i).getAllowJoin());
            // Inserting at index i into the freshly cleared list appends rows in input order.
            joinAreaItems.add(i, joinArea);
        }
    }

    /**
     * 构建搜索结果数据源
     *
     * @param resultList 服务端获取数据集
     */
    private void buildSearchResultItems(List<JoinAreaBean> resultList) {
        // Uses the same grouping as buildJoinAreaItems but does not clear searchResultItems. It
        // relies on the caller to empty the list first, because it inserts at index i.
        boolean isFirstProvince = true;
        boolean isFirstCity = true;
        String provinceName = resultList.get(0).getProvinceName();
        String cityName = resultList.get(0).getCityName();
        for (int i = 0; i < resultList.size(); i++) {
            JoinAreaBean searchResult = new JoinAreaBean();
            //比较省
            if (!provinceName.equals(resultList.get(i).getProvinceName())) {
                provinceName = resultList.get(i).getProvinceName();
                searchResult.setProvinceName(provinceName);
                isFirstProvince = false;
            } else {
                if (isFirstProvince == false) {
                    searchResult.setProvinceName("");
                } else {
                    searchResult.setProvinceName(provinceName);
                    isFirstProvince = false;
                }

            }
            //比较市
            if (!cityName.equals(resultList.get(i).getCityName())) {
                cityName = resultList.get(i).getCityName();
                searchResult.setCityName(cityName);
                isFirstCity = false;
            } else {
                if (isFirstCity == false) {
                    searchResult.setCityName("");

                } else {
                    searchResult.setCityName(cityName);
                    isFirstCity = false;
                }
            }
            searchResult.setAreaName(resultList.get(i).getAreaName());
            searchResult.setAllowJoin(resultList.get(i).getAllowJoin());
            searchResultItems.add(i, searchResult);
        }
    }

    @Override
    public void onAddressSelected(AddressModel.ProvinceEntity province,
                                  AddressModel.ProvinceEntity.CityListBean city, AddressModel.ProvinceEntity.CityListBean.AreaListBean area) {
        // The level of the pick comes from which codes are present, not from the names. A "全部"
        // entry counts as the level above it only if it carries no gbCode.
        String provinceCode = province.getGbCode();
        String cityCode = city.getGbCode();
        String areaCode = area.getGbCode();
        // The nationwide entry is matched by the name set in initAddressWheel. After an earlier
        // failed search, the error panel is hidden first so the new request's outcome decides what
        // shows.
        if (province.getProvinceName().equals("全国")) {
            //全国-查询全部区域
            if (loadFailed) {
                emptyRel.setVisibility(View.GONE);
            }
            searchJoinAreas("", "0");
        } else {
            // Switches to the search list before the request, so the results replace the full list
            // on screen.
            joinAreaRey.setVisibility(View.GONE);
            searchResultRey.setVisibility(View.VISIBLE);

            if (provinceCode != null && cityCode != null && areaCode == null) {
                //省，市
                selectedCode = cityCode;
                searchType = "2";
            } else if (provinceCode != null && cityCode == null && areaCode == null) {
                //省
                selectedCode = provinceCode;
                searchType = "1";
            } else if (provinceCode != null && cityCode != null && areaCode != null) {
                //省，市，区
                selectedCode = areaCode;
                searchType = "3";
            }
            // If no branch above matched (a null province code), the previous selectedCode and
            // searchType are reused.
            searchJoinAreas(selectedCode, searchType);
        }

    }

    /**
     * 根据搜索条件实时搜索招商区域
     *
     * @param selectedCode 地区编码
     * @param searchType   搜索方式0： 全国，1：按省查询 , 2：按市查询 ，3：按区/县查询
     */
    private void searchJoinAreas(String selectedCode, String searchType) {
        loadingLl.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        params.put("code", selectedCode);
        params.put("searchType", searchType);
        String json = JsonUtil.toJson(params);
        ((PostRequest) OkGo.post(ApiUrls.JOIN_AREAS).tag(this)
                .upJson(json)).execute(new JsonCallback<LzyResponse<List<JoinAreaBean>>>() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Records the failure so that a later nationwide pick hides this error panel
                // first.
                loadFailed = true;
                loadingLl.setVisibility(View.GONE);
                emptyRel.setVisibility(View.VISIBLE);
                errorImg.setImageResource(R.mipmap.bg_loaderror);
            }

            @Override
            public void onSuccess(LzyResponse<List<JoinAreaBean>> listLzyResponse, Call call, okhttp3.Response response) {
                searchResultList = listLzyResponse.data;
                if (searchResultList.isEmpty()) {
                    loadingLl.setVisibility(View.GONE);
                    emptyRel.setVisibility(View.VISIBLE);
                    errorImg.setImageResource(R.mipmap.bg_nodata);
                } else {
                    // Cleared here because buildSearchResultItems inserts at index i and does not
                    // clear the list itself.
                    if (!searchResultItems.isEmpty()) {
                        searchResultItems.clear();
                    }
                    buildSearchResultItems(searchResultList);
                    searchResultAdapter.setNewData(searchResultItems);
                    // Returns to the top so a new result is not shown at the old list's scroll
                    // offset.
                    searchResultRey.scrollToPosition(0);
                    loadingLl.setVisibility(View.GONE);
                    // Hides an error or no-data panel left over from an earlier search.
                    emptyRel.setVisibility(View.GONE);
                }
            }
        });
    }
}
