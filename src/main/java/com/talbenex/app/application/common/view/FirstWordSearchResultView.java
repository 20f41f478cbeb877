/*
 * Vertical list of strings, each rendered by HighlightUtils.highlight with firstStr as the
 * highlight target, in a fixed blue. The constructor inflates the layout into itself, binds
 * firstWordSearchResultRv through ButterKnife and then sets up the list, so the binding must run
 * before initRecyclerView. The adapter starts with no data.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.util.HighlightUtils;

/**
 *  待删除类
 */
@Deprecated
public class FirstWordSearchResultView extends LinearLayout {
    private final View rootView;
    @BindView(R.id.first_word_search_result_rv)
    RecyclerView firstWordSearchResultRv;

    private Context context; // 上下文对象
    private String firstStr; // 首字母结果;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;


    public FirstWordSearchResultView(Context context) {
        this(context, null);
    }

    public FirstWordSearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FirstWordSearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Inflating with this as root returns this, so rootView is the view itself and ButterKnife
        // binds its fields.
        rootView = View.inflate(context, R.layout.first_word_search_result_view, this);
        ButterKnife.bind(rootView);
        initRecyclerView();
    }

    public void setFirstStr(String firstStr) {
        this.firstStr = firstStr;
        onFirstStrChanged(firstStr);
    }

    private void onFirstStrChanged(String str) {

    }


    private void initRecyclerView() {
        firstWordSearchResultRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_first_word_search_result,null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // firstStr is read when a row is bound, so a new value from setFirstStr shows on
                // rows bound after the change.
                helper.setText(R.id.item_search_first_word_tv, HighlightUtils.highlight(Color.rgb(73,112,246),item,firstStr));
            }
        };
        firstWordSearchResultRv.setAdapter(adapter);
    }
}
