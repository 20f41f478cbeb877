/*
 * Contract for left-list item styling: it gives the row layout and binds a bean to a row holder.
 */
package com.talbenex.app.application.view.linkedlist;

import com.chad.library.adapter.base.BaseViewHolder;

public interface LinkItemConfig<T extends LinkBean> {
    void convert(BaseViewHolder helper, T linkBean, int position);
    int getLayoutId();
}
