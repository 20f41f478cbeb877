/*
 * Lets the user type a place name and pick a city from the server's matches. Each text change
 * posts a search request. The callback turns the returned entries into CityBean items and hands
 * them to resultHandler together with the keyword that produced them. The handler drops any result
 * whose keyword no longer equals the search field's text, then shows either the list or the empty
 * view. Tapping a result posts a CityHolder on the default EventBus, opens MainActivity, hides the
 * keyboard and closes this screen.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.CityHolder;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.homepage.adapter.CitySearchResultAdapter;
import com.talbenex.app.application.util.ParamUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:定位中城市界面搜索
 */
public class LocationSearchActivity extends BaseActivity {
    /**
     * Message code resultHandler checks for in message.what.
     */
    private static final int MSG_SEARCH_RESULT = 0x0d;
    private static final String DATA_KEY = "data";
    CitySearchResultAdapter adapter;
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity. Search results reach the list and empty view only through this handler.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // With no bundle, data stays null, the keyword check is skipped and the empty view is
            // shown.
            Bundle bundle = (Bundle) msg.obj;
            ArrayList<CityBean> data = null;
            if (bundle != null) {
                data = (ArrayList<CityBean>) bundle.getSerializable(DATA_KEY);
            }
            switch (msg.what) {
                case MSG_SEARCH_RESULT:
                    // Results for text that is no longer in the search field are dropped.
                    if (bundle != null && !TextUtils.equals(bundle.getString("KEY_BOARD"), etSearch.getText().toString())) {
                        break;
                    }
                    if (data != null && data.size() != 0) {
                        // The keyword travels with the result, so the adapter gets the text this
                        // result was searched for.
                        String board = bundle.getString("KEY_BOARD");
                        recyclerSearchResult.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        adapter.setKeyWord(board);
                        adapter.setNewData(data);
                    } else {
                        // An empty list shows the empty view. This happens when the server
                        // returned no data or every entry failed to parse.
                        recyclerSearchResult.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }
    });
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.seach_ll)
    LinearLayout seachLl;
    @BindView(R.id.tx_location_cancel)
    TextView txLocationCancel;
    @BindView(R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.recycler_search_result)
    RecyclerView recyclerSearchResult;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Sends the typed text as the name field and delivers the parsed matches, together with that
     * text, to resultHandler.
     */
    private void searchCity(final String board) {
        HashMap<String, String> params = ParamUtil.newStringMap();
        params.put("name", board);
        PostRequest request = OkGo.post(ApiUrls.CITY_SEARCH_URL)
                .tag(this)
                .upJson(ParamUtil.toJsonStringMap(params))
                ;
        request.execute(new JsonCallback<LzyResponse<List<JSONObject>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AbsNimLog.e(activityName, e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<JSONObject>> listLzyResponse, Call call, Response response) {
                ArrayList<CityBean> cities = new ArrayList<CityBean>();
                List<JSONObject> data = listLzyResponse.data;
                CityBean city = null;
                if (data != null) {
                    for (JSONObject res : data) {
                        // The try covers a single entry, so a JSONException skips that entry while
                        // the rest are still listed.
                        try {
                            String cityName = res.getString("cityName");
                            String areaName = res.getString("areaName");
                            String gbCode = res.getString("gbCode");
                            String type = res.getString("type");
                            // For example, type "3" with areaName "Chaoyang" and cityName
                            // "Beijing" gives "Chaoyang, Beijing". An entry whose area equals its
                            // city keeps the city name alone.
                            if (type.equals("3") && !areaName.equals(cityName)) {
                                cityName = areaName + ", " + cityName;
                            }
                            // The pinyin form of the display name is stored with it, along with
                            // the gbCode.
                            city = new CityBean(cityName, Pinyin.toPinyin(cityName, ""), CityBean.CodeType.TYPE_ADDR, gbCode);
                            cities.add(city);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Bundle bundle = new Bundle();
                Message msg = new Message();
                bundle.putSerializable(DATA_KEY, cities);
                // The keyword travels with the results so the handler can tell whether they still
                // match the search field.
                bundle.putString("KEY_BOARD", board);
                msg.what = MSG_SEARCH_RESULT;

                msg.obj = bundle;
                resultHandler.sendMessage(msg);
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LocationSearchActivity.class);
        context.startActivity(intent);
    }

    private void hideKeyboard() {
        // The hide runs on a Timer thread 10 ms later. The task cancels its own timer, so the
        // timer runs only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                               View focus = getCurrentFocus();
                               // Focus can already be gone by the time the task runs, for example
                               // after finish, so a null focus skips the call.
                               if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 2);
                               timer.cancel();
                           }
                       }, 10);
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_search_layout;
    }

    @Override
    protected void initListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change sends a new request with no delay or cancelling. Replies for older
                // text can arrive later and are dropped by resultHandler's keyword check.
                String text = s.toString();
                // Empty text sends no request and hides the clear icon, the list and the empty
                // view.
                if (TextUtils.isEmpty(text)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recyclerSearchResult.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    searchCity(text);
                }
            }
        });

    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.select_city);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        adapter = new CitySearchResultAdapter(activity);
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        // Item clicks use the activity's adapter field, not the callback's parameter, so getItem
        // returns a CityBean.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean item = LocationSearchActivity.this.adapter.getItem(position);
                //发送选择好的城市
                CityHolder cityHolder = new CityHolder(item);
                // The chosen city is posted before this screen starts MainActivity and finishes,
                // so subscribers receive it during the switch.
                EventBus.getDefault().post(cityHolder);

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                hideKeyboard();
                finish();
            }
        });

        recyclerSearchResult.setAdapter(adapter);

        // Focus is requested and the soft input mode is set to always visible, so the keyboard is
        // open when the screen appears.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @OnClick({R.id.iv_search_clear, R.id.tx_location_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also triggers afterTextChanged's empty branch. Any late reply
                // for the old text is then dropped because it no longer matches the empty field.
                etSearch.setText("");
                emptyView.setVisibility(View.GONE);
                recyclerSearchResult.setVisibility(View.GONE);
                break;
            case R.id.tx_location_cancel:
                // Cancelling only finishes this screen. No city is posted.
                finish();
                break;
        }
    }
}
