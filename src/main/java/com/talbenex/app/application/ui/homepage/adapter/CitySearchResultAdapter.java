/*
 * Shows city search results and colours the start of each city name with one highlight colour.
 * setKeyWord must be called before rows bind, since convert reads the keyword's length.
 */
package com.talbenex.app.application.ui.homepage.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.CityBean;

/**
 * 搜索城市结果
 */

public class CitySearchResultAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {


    private String keyWord;
    ForegroundColorSpan highlightSpan;

    public CitySearchResultAdapter( Context context) {
        super(R.layout.view_search_nation, null);
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_35AEB6));
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        SpannableStringBuilder style = new SpannableStringBuilder(item.getName());
        // Highlights the first keyWord.length() characters, capped at the name's length, without
        // checking that they match. For example, keyword "Sha" colours "Sha" in "Shanghai", and
        // keyword "Xian" colours all of "Xi".
        if (item.getName().length() >= keyWord.length()) {
            style.setSpan(highlightSpan, 0, keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            style.setSpan(highlightSpan, 0, item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_item_nation_listview_name, style);
    }

    /**
     * The new keyword applies to rows bound after this call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
