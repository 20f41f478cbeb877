/*
 * Shows the app version as "V" plus the package's version name, under a toolbar titled 关于我们. The
 * layout comes from activity_about_us. Only initContentView does any work; the other hooks are
 * empty or return fixed values.
 */
package com.talbenex.app.application.ui.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;

/**
 * 关于我们：应用图标、名称与版本号（设置页"关于我们"进入）。
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        TextView versionText = findViewById(R.id.tv_about_version);
        // The version is looked up for this app's own package name, so "2.3.0" shows as "V2.3.0";
        // tv_about_version must exist in activity_about_us, or findViewById returns null here.
        versionText.setText("V" + AppUtils.getVersionName(this, getPackageName()));
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }
}
