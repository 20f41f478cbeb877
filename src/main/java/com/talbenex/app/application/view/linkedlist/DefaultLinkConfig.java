/*
 * Binds each item of the right-hand list into the platform's one-line list row, putting the item's
 * group tag into its single TextView, text1.
 */
package com.talbenex.app.application.view.linkedlist;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 右侧列表的默认配置：单列，每项一行文字，显示所属分组名
 */
public class DefaultLinkConfig extends LinkedGridConfig<LinkBean> {

    @Override
    public void convert(BaseViewHolder helper, LinkBean item, int em_position) {
        helper.setText(android.R.id.text1, item.getGroupTag());
    }

    @Override
    public int getItemLayoutId() {
        return android.R.layout.simple_list_item_1;
    }
}
