/*
 * A deprecated full-screen guide that shows three fixed images in a BGABanner with an enter
 * button. start launches it from any context. onCreate sets the layout and binds the banner first,
 * because the listener and data steps both use the banner field. onNewIntent passes each new
 * intent on to the analytics push helper.
 */
package com.talbenex.app.application.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 *  @deprecated
 */
@Deprecated
public class GuideActivity extends Activity {
    private BGABanner bannerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run first, since initListeners and initBanner dereference bannerView, which is
        // assigned here.
        initView();
        initListeners();
        initBanner();

    }

    private void initView(){
        setContentView(R.layout.activity_guide);
        bannerView = (BGABanner) findViewById(R.id.banner_guide_content);
    }

    private void initBanner(){
        bannerView.setData(R.mipmap.icon_bf,
                R.mipmap.icon_yx,
                R.mipmap.icon_ptbz);
    }

    private void initListeners(){
        // Registers the enter button id with the banner, and passes 0 as the skip view id.
        bannerView.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
            }
        });
    }
    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
