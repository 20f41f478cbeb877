/*
 * Maps an adapter position to its group name for the sticky decorations.
 */
package com.talbenex.app.application.view.sticky.listener;

/**
 * 提供列表每一项所属分组的名称，相邻两项名称不同即为新分组的开始
 */
public interface GroupTagProvider {
    String getGroupTag(int position);
}
