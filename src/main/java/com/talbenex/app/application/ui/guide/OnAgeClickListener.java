/*
 * Callback through which an age-tag list reports the tapped item.
 */
package com.talbenex.app.application.ui.guide;

/**
 * 年龄标签点击回调，position 为被点的条目位置
 */
public interface OnAgeClickListener {
    void onAgeClick(int position);
}
