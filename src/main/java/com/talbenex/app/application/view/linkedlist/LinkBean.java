package com.talbenex.app.application.view.linkedlist;

/**
 * 联动列表的数据项：右侧列表按 groupTag 分组，左侧列表显示每组的组名
 */
public interface LinkBean {
    String getGroupTag();
}
