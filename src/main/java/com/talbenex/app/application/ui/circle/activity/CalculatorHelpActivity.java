/*
 * Shows the static layout activity_calculator_help under a toolbar titled "帮助"; every setup hook
 * is left empty, so the screen adds no listeners and loads no data.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;

public class CalculatorHelpActivity extends BaseActivity {

    /**
     * Unlike CalculatorActivity.start, there is no null check here, so context must not be null.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CalculatorHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "帮助";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator_help;
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }
}
