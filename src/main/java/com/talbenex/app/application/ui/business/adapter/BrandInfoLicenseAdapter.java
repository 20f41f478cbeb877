/*
 * Binds each LinkItem to a row that shows the item's name next to a fixed, underlined "查看" label.
 * Clicks on that label are registered as child clicks, so the adapter's child-click listener
 * receives them.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.business.LinkItem;

import java.util.List;

public class BrandInfoLicenseAdapter extends BaseQuickAdapter<LinkItem, BaseViewHolder> {

    public BrandInfoLicenseAdapter(List<LinkItem> data) {
        super(R.layout.item_brand_license, data);
    }

    /**
     * Underlines the whole string, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
     * inserted at either edge out of the underline.
     */
    private SpannableString createUnderlinedText(String content){
        SpannableString ss = new SpannableString(content);// 定义需要添加下划线的文本

        ss.setSpan(new UnderlineSpan(),  // 添加下划线样式
                0,  // 起始位置
                content.length(),  // 结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置下划线
        return ss;

    }

    @Override
    protected void convert(BaseViewHolder helper, final LinkItem item) {
        helper.setText(R.id.tv, item.getName());
        String linkText = "查看";
        SpannableString ss = createUnderlinedText(linkText);
        helper.setText(R.id.look,ss);
        // Registers R.id.look as a child view, so a tap on it goes to the adapter's child-click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.look);
    }


}
