/*
 * Shows a city picker built from three lists: every city read from a bundled CSV asset, a short
 * hot-city list fetched from the server, and the districts under the city passed in the launch
 * intent. The three loads run at the same time, and each one, whether it succeeds or fails, posts
 * one message to the handler on the main thread. The handler stores the list and bumps loadCount,
 * and the adapter is filled only when the third message arrives. Picking a city posts a CityHolder
 * on the default EventBus and closes the screen. onDestroy cancels requests tagged with this
 * activity and drops queued handler messages.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.widget.SideLetterBar;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.CityHolder;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.homepage.adapter.CityShowAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市选择界面
 */
@Deprecated 
public class LocationSelectActitvity extends BaseActivity  {

    @BindView(R.id.recycler_all_city)
    RecyclerView recyclerAllCity;
    @BindView(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideLetterBar;
    @BindView(R.id.tx_location_cancel)
    TextView txLocationCancel;
    /**
     * City passed in by start(); initDataAfterView reads its code and type without a null check,
     * so callers must supply one. loadAreas also writes the server's area type and city name into
     * this same object before it reaches the adapter.
     */
    private CityBean currentCity;
    /**
     * Extra key shared by start(), which writes the city, and initBeforeView, which reads it back.
     */
    private static final String KEY_INTENT = "KeyIntent";
    private CityShowAdapter cityAdapter;
    private List<CityBean> hotCities, areaCities, allCities;
    /**
     * Each code tells the handler which of the three lists a message carries.
     */
    private static final int MSG_HOT_CITIES = 10, MSG_AREA_CITIES = 11, MSG_ALL_CITIES = 12;
    private static final int MSG_RESERVED = 13;
    /**
     * Bundle key under which every loader stores its list, and which the handler reads back.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_CURRENT = "curent";
    /**
     * Counts handler messages received, in any order, and is never reset. For example, all cities
     * arrive (1), then hot cities (2), then areas (3), and only that third message fills the
     * adapter. A message after the third would not refresh again.
     */
    private int loadCount = 0;

    private PreferenceStore prefsStore;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    /**
     * Puts the city in the intent as a Serializable extra, so CityBean must be Serializable for
     * getSerializableExtra in initBeforeView to return it.
     */
    public static void start(Context context, CityBean cityBean) {
        Intent intent = new Intent();
        intent.putExtra(KEY_INTENT, cityBean);
        intent.setClass(context, LocationSelectActitvity.class);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.select_location_layout;
    }

    @Override protected boolean isShowToolbar() {
        return false;
    }

    @Override protected String getTitleText() {
        return getResources().getString(R.string.select_city);
    }

    @Override protected View getRightToolbarView() {
        return null;
    }

    @Override protected void initBeforeView(Bundle savedInstanceState) {
        prefsStore = new PreferenceStore("TalbeNex");
        // Null when the intent carries no city under KEY_INTENT.
        currentCity = (CityBean) getIntent().getSerializableExtra(KEY_INTENT);
    }

    @Override protected void initContentView(Bundle savedInstanceState) {
        // The national entry "全国" jumps to the top of the list. Any other letter jumps to the
        // position the adapter reports for it. An offset of 0 puts that item at the top edge.
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override public void onLetterChanged(String s) {
                if (s.equals("全国")) {
                    ((LinearLayoutManager) recyclerAllCity.getLayoutManager()).scrollToPositionWithOffset(0, 0);

                } else {
                    int position = cityAdapter.getPositionForLetter(s);
                    ((LinearLayoutManager) recyclerAllCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);

                }

            }
        });
        // The letter listener above reads cityAdapter only when a letter is touched, so creating
        // the adapter here, before any touch can happen, is enough.
        cityAdapter = new CityShowAdapter(this);
        cityAdapter.setCityClickListener(new CityShowAdapter.OnCityClickListener() {
            // The selection leaves this screen only through the EventBus post. The activity then
            // finishes without returning a result.
            @Override public void onCityClick(CityBean city) {
                CityHolder cityHolder = new CityHolder(city);
                EventBus.getDefault().post(cityHolder);
                finish();
            }
        });
        // Must be a LinearLayoutManager because the letter listener casts the layout manager to
        // that type before scrolling.
        recyclerAllCity.setLayoutManager(new LinearLayoutManager(this));
        recyclerAllCity.setAdapter(cityAdapter);
    }

    @Override protected void initDataAfterView(Bundle savedInstanceState) {
        // 三份数据都返回后才刷新列表
        loadAllCities();
        loadHotCities();
        // Passes the current city's code and its level as an int. The national level makes
        // loadAreas skip the request.
        loadAreas(currentCity.getTypeCode(), currentCity.getType().getTypeToint());

    }

    @Override protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消网络请求
        OkGo.getInstance().cancelTag(this);
        // A null token clears every queued message, so a result that lands just before destruction
        // never reaches the adapter afterwards.
        handler.removeCallbacksAndMessages(null);
        AbsNimLog.i("location", "onDestroy");

    }

    /**
     * 请求当前地址下的区县信息
     */
    private void loadAreas(String keycode, int codeType) {
        // 如果是全国性的地址，不需要请求城市或者区县
        if (codeType == CityBean.CodeType.TYPE_NATION.getTypeToint()) {
            // An empty message still counts toward the three arrivals, so the list is shown with
            // areaCities left null.
            handler.sendEmptyMessage(MSG_AREA_CITIES);
            return;
        }
        // The body is JSON carrying the code and its level. The request is tagged with this
        // activity so the cancelTag in onDestroy can abort it.
        HashMap<String, String> stringMap = ParamUtil.newStringMap();
        stringMap.put("code", keycode);
        stringMap.put("searchType", codeType + "");
        PostRequest postRe = (PostRequest) OkGo.post(ApiUrls.AREA_LIST_BY_CODE).tag(this)
                .upJson(ParamUtil.toJsonStringMap(stringMap));
        postRe.execute(new JsonCallback<LzyResponse<JSONObject>>() {
            @Override public void onSuccess(LzyResponse<JSONObject> dataResponseLzyResponse, Call call, Response response) {
                // No data still counts as an arrival, but with no list attached.
                if (dataResponseLzyResponse.data == null) {
                    handler.sendEmptyMessage(MSG_AREA_CITIES);
                    return;
                }
                ArrayList<CityBean> areaCities1 = new ArrayList<>();
                try {
                    final String type = dataResponseLzyResponse.data.getString("type");
                    String cityName = dataResponseLzyResponse.data.getString("cityName"), areaName = dataResponseLzyResponse.data.getString("areaName");
                    String cityGbCode=dataResponseLzyResponse.data.getString("cityGbCode"), areaGbCode=dataResponseLzyResponse.data.getString("areaGbCode");
                    // Mutates the shared currentCity, which refreshCityData later passes to the
                    // adapter, so the adapter sees the server's type and city name.
                    currentCity.setServerAreaType(type);
                    currentCity.setServerCityName(cityName);

                    JSONArray areaList = dataResponseLzyResponse.data.getJSONArray("areaList");
                    // 开始获取区县列表，即是具体市下面的区县
                    if (areaList != null) {
                        for (int i = 0; i < areaList.size(); i++) {

                            // A JSONException on one entry skips only that entry. The outer catch keeps
                            // whatever was collected before the failure.
                            try {
                                // Each entry becomes an address-level CityBean. The sort key comes
                                // from Pinyin.toPinyin, which joins the syllables with no
                                // separator.
                                JSONObject areaResponse = areaList.getJSONObject(i);
                                String name = areaResponse.getString("areaName");
                                String cityPinyin = Pinyin.toPinyin(name, "");
                                String gbCode = areaResponse.getString("gbCode");
                                CityBean cityBean = new CityBean(name, cityPinyin, CityBean.CodeType.TYPE_ADDR, gbCode);
                                areaCities1.add(cityBean);

                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        }
                    }

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // The list may be empty, or partial if parsing stopped early. It is still sent so
                // the count advances.
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_DATA, areaCities1);
                Message message = new Message();
                message.what = MSG_AREA_CITIES;

                message.obj = bundle;
                handler.sendMessage(message);
            }

            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request still sends an empty message, so the picker is not left waiting
                // for this list.
                handler.sendEmptyMessage(MSG_AREA_CITIES);
                AbsNimLog.e(activityName,e.getMessage());
            }
        });

    }

    

    /**
     * 请求热门城市
     */
    private void loadHotCities() {
        HashMap<String, String> stringMap = ParamUtil.newStringMap();
        // Asks for the first page with six cities.
        stringMap.put("pageNum", "1");
        stringMap.put("pageSize", "6");
        PostRequest postRe = (PostRequest) OkGo.post(ApiUrls.HOT_CITY_LIST).tag(this)
                .upJson(ParamUtil.toJsonStringMap(stringMap));
        postRe.execute(new JsonCallback<LzyResponse<List<JSONObject>>>() {
            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failure still counts as an arrival, and hotCities stays null.
                handler.sendEmptyMessage(MSG_HOT_CITIES);
                e.printStackTrace();

            }

            @Override public void onSuccess(LzyResponse<List<JSONObject>> listLzyResponse, Call call,
                    Response response) {

                if (listLzyResponse.data == null) {
                    // Null data is sent as an empty message so loadCount still advances.
                    handler.sendEmptyMessage(MSG_HOT_CITIES);
                    return;
                }
                ArrayList<CityBean> hotCities = new ArrayList<>();
                for (JSONObject hotCityVo : listLzyResponse.data) {
                    // A JSONException on one city drops only that city from the hot list.
                    try {
                        String cityName = hotCityVo.getString("cityName");
                        String cityPinyin = Pinyin.toPinyin(cityName, "");
                        CityBean city = new CityBean(cityName, cityPinyin, CityBean.CodeType.TYPE_ADDR,
                                hotCityVo.getString("gbCode"));
                        hotCities.add(city);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }

                }
                // Packs the list the same way as the other loaders, under KEY_DATA.
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_DATA, hotCities);
                Message message = new Message();
                message.what = MSG_HOT_CITIES;
                message.obj = bundle;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Parses the CSV on an AsyncTask background thread. The result comes back to the UI thread
     * through onPostExecute and then the handler.
     */
    private void loadAllCities() {
        new AsyncTask<String, Void, ArrayList<CityBean>>() {
            @Override protected ArrayList<CityBean> doInBackground(String... strings) {
                // try-with-resources closes the reader chain whether parsing finishes or throws.
                try (InputStream open = LocationSelectActitvity.this.activity.getResources().getAssets().open("addecodelist.csv");
                     InputStreamReader isr = new InputStreamReader(open);
                     BufferedReader br = new BufferedReader(isr)) {
                    String line;
                    ArrayList<CityBean> cityBeans = new ArrayList<>();
                    while ((line = br.readLine()) != null) {
                        // A line with two fields, name and code, gets its pinyin computed. A line
                        // with three fields uses the third field as the pinyin as given. Any other
                        // field count is skipped. String.split drops trailing empty fields, so
                        // "name,code," counts as two fields.
                        String[] split = line.split(",");
                        if (split != null && split.length == 2) {
                            String name = split[0];
                            String gbCode = split[1];
                            String cityPinyin = Pinyin.toPinyin(name, "");
                            CityBean city = new CityBean(name, cityPinyin, CityBean.CodeType.TYPE_ADDR, gbCode);
                            cityBeans.add(city);

                        } else if (split != null && split.length == 3) {
                            String name = split[0];
                            String gbCode = split[1];
                            String cityPinyin = split[2];
                            CityBean city = new CityBean(name, cityPinyin, CityBean.CodeType.TYPE_ADDR, gbCode);
                            cityBeans.add(city);
                        }
                    }
                    return cityBeans;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any exception yields null. onPostExecute still sends a message, so the count
                // advances with allCities null.
                return null;
            }

            // Runs on the UI thread. The list, or null, is wrapped in a Bundle like the network
            // results.
            @Override protected void onPostExecute(ArrayList<CityBean> cityBeen) {
                super.onPostExecute(cityBeen);
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_DATA, cityBeen);
                Message message = new Message();
                message.what = MSG_ALL_CITIES;
                message.obj = bundle;
                handler.sendMessage(message);
            }
        }.execute();

    }

    /**
     * Ignores every call except the third arrival. Any of the three lists may be null if its load
     * failed.
     */
    private void refreshCityData(int loadDataTimes, List<CityBean> hotCities, List<CityBean> areaCities,
            List<CityBean> allCities) {
        if (loadDataTimes == 3) {
            cityAdapter.setCityData(currentCity, allCities, hotCities, areaCities);
        }

    }

    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper.
     * loadCount and the three lists are then only touched there and need no locking.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            // Empty messages have no obj, so cityBeans stays null for them.
            Bundle object = (Bundle) msg.obj;
            ArrayList<CityBean> cityBeans = null;
            if (object != null) {
                cityBeans = (ArrayList<CityBean>) object.getSerializable(KEY_DATA);
            }
            switch (msg.what) {
                case MSG_HOT_CITIES:
                    loadCount++;
                    hotCities = cityBeans;
                    refreshCityData(loadCount, hotCities, areaCities, allCities);

                    break;
                case MSG_AREA_CITIES:
                    loadCount++;
                    areaCities = cityBeans;
                    refreshCityData(loadCount, hotCities, areaCities, allCities);

                    break;
                case MSG_ALL_CITIES:
                    loadCount++;
                    allCities = cityBeans;
                    refreshCityData(loadCount, hotCities, areaCities, allCities);
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Cancel closes the picker without posting any city. The search row opens
     * LocationSearchActivity.
     */
    @OnClick({ R.id.tx_location_cancel, R.id.seach_ll })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_location_cancel:
                finish();
                break;
            case R.id.seach_ll:
                LocationSearchActivity.launch(activity);
                break;
        }
    }
}
