package com.talbenex.app.application.ui.circle;

import android.os.Bundle;
import android.view.View;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;

/**
 * A plain screen of the app's own kind (the circle tabs attach only to a BaseActivity) with nothing
 * in it: the circle fragments that no screen of the app hosts are started in it.
 */
public class FragmentHost extends BaseActivity {
    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /** The id fragments are added to. */
    public static int container() {
        return R.id.content_layout;
    }
}
