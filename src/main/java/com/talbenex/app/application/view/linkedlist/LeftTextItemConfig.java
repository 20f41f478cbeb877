/*
 * Left-list item style that puts each bean's group tag into the title text of the item_left_text
 * layout.
 */
package com.talbenex.app.application.view.linkedlist;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;

public class LeftTextItemConfig implements LinkItemConfig {

    @Override
    public void convert(BaseViewHolder helper, LinkBean item, int itemPosition) {
        // Left rows hold only the first bean of each group, so this tag names the whole group.
        helper.setText(R.id.tv_lefttitle, item.getGroupTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_left_text;
    }
}
