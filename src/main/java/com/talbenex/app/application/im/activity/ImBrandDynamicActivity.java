/*
 * Lists news for the brands the user follows, requesting page pageNum with PAGE_SIZE entries. Each
 * entry becomes a type-1 row. If that request returns nothing while the list is empty, it asks for
 * brands the user does not follow and builds a prompt row (type 2), followed by a type-3 row for
 * each brand or a single type-4 row when there are none. Tapping a row or a child view opens the
 * details of that row's brand. All requests carry TAG and are cancelled in onDestroy.
 */
package com.talbenex.app.application.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.ImBrandDynamicMultipleItemBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.adapter.ImBrandDynamicMultiAdapter;
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 品牌动态：关注品牌的动态列表；没有动态时提示并推荐未关注的品牌
 */
public class ImBrandDynamicActivity extends BaseActivity {

    private static final String TAG = "ImBrandDynamicActivity";
    private static final int PAGE_SIZE = 10;

    /**
     * One shared launcher instance. Callers use ImBrandDynamicActivity.launcher.start(context).
     */
    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void start(Context context) {
            Intent intent = new Intent(context, ImBrandDynamicActivity.class);
            // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private RecyclerView recyclerView;
    private ImBrandDynamicMultiAdapter adapter;
    private final ArrayList<ImBrandDynamicMultipleItemBean> items = new ArrayList<>();
    private int pageNum = 1;

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // 与"热搜品牌"同样的下拉列表布局
        recyclerView = findViewById(R.id.im_brand_hot_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImBrandDynamicMultiAdapter(items);
        recyclerView.setAdapter(adapter);
        // Clicks on a whole row and on its child views both lead to the same brand page.
        adapter.setOnItemClickListener((a, view, position) -> openBrand(position));
        adapter.setOnItemChildClickListener((a, view, position) -> openBrand(position));
    }

    private void openBrand(int position) {
        // Guards against positions outside items, such as a click that arrives after the list has
        // changed.
        if (position < 0 || position >= items.size()) {
            return;
        }
        ImBrandDynamicBean bean = items.get(position).getImBrandDynamicBean();
        // Prompt rows (type 2) and empty rows (type 4) carry a null bean, so tapping them does
        // nothing.
        if (bean != null) {
            NewBrandDetailsActivity.launch(this, bean.getBrandName(), bean.getBrandId());
        }
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        loadDynamics();
    }

    private void loadDynamics() {
        HttpHelper.getIMBrandDynamicList(TAG, pageNum, PAGE_SIZE, new JsonCallback<LzyResponse<List<ImBrandDynamicBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<ImBrandDynamicBean>> response, Call call, Response response2) {
                List<ImBrandDynamicBean> list = response.data;
                // A non-empty page is appended as type-1 rows. An empty page only triggers the
                // recommendation fallback when nothing is shown yet.
                if (list != null && !list.isEmpty()) {
                    for (ImBrandDynamicBean bean : list) {
                        items.add(item(1, bean, false));
                    }
                    adapter.notifyDataSetChanged();
                } else if (items.isEmpty()) {
                    loadNotFollowBrands();
                }
            }
        });
    }

    // 还没有动态：提示 + 推荐关注的品牌
    private void loadNotFollowBrands() {
        HttpHelper.getNotFollowList(TAG, new JsonCallback<LzyResponse<List<ImBrandDynamicBean>>>() {
            @Override
            public void onSuccess(LzyResponse<List<ImBrandDynamicBean>> response, Call call, Response response2) {
                List<ImBrandDynamicBean> list = response.data;
                // The prompt row with show set to true always comes first. Then comes one type-3
                // row per brand, or a single type-4 row if the list is empty or null.
                items.add(item(2, null, true));
                if (list != null && !list.isEmpty()) {
                    for (ImBrandDynamicBean bean : list) {
                        items.add(item(3, bean, false));
                    }
                } else {
                    items.add(item(4, null, false));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a row of the given type. The bean may be null for rows that show only a prompt.
     */
    private ImBrandDynamicMultipleItemBean item(int type, ImBrandDynamicBean bean, boolean show) {
        ImBrandDynamicMultipleItemBean item = new ImBrandDynamicMultipleItemBean();
        item.setItemType(type);
        item.setImBrandDynamicBean(bean);
        item.setShow(show);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_m_brand_hot;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "品牌动态";
    }

    @Override
    protected void onDestroy() {
        // Pending requests with this tag are cancelled before teardown, so their callbacks do not
        // touch the adapter of a destroyed activity.
        HttpHelper.cancelTag(TAG);
        super.onDestroy();
    }
}
