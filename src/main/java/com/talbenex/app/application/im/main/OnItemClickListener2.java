/*
 * Click callback that receives the view, an int position and a string value.
 */
package com.talbenex.app.application.im.main;

import android.view.View;

/**
 * 评价提交回调：星级 + 逗号分隔的标签
 */
public interface OnItemClickListener2 {
    void onItemClick(View view, int position, String content);
}
