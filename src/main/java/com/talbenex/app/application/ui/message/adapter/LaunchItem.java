/*
 * Row types for the new-brand list: a time title row and a brand row.
 */
package com.talbenex.app.application.ui.message.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface LaunchItem extends MultiItemEntity {
    int TYPE_TITLE = 1;
    int TYPE_BRAND = 2;
}
