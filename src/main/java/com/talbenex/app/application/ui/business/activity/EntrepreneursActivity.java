/*
 * Shows one success-case detail page for a brand: a web page plus a card with the brand's image,
 * name and investment range. initBeforeView reads the case id and brand bean from the intent.
 * initContentView then configures the banner and loads the page, and initDataAfterView fills the
 * card. Both loadPage and initDataAfterView dereference brandBean, so a launch without a "bean"
 * extra throws NullPointerException. Pending HTTP requests tagged with this screen are cancelled
 * on destroy, and the low-price button opens a dialog whose callbacks do nothing.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.callback.H5JsCallback;
import com.talbenex.app.application.callback.H5JsInterface;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.bgabanner.BGABanner;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.ImageSaver;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EntrepreneursActivity extends BaseActivity implements H5JsCallback {


    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.entrepreneurs_web)
    WebView entrepreneursWeb;

    @BindView(R.id.es_img)
    ImageView esImg;
    @BindView(R.id.es_brand_name_text)
    TextView esBrandNameText;
    @BindView(R.id.es_investment_money_tv)
    TextView esInvestmentMoneyTv;
    @BindView(R.id.es_get_low_price_tv)
    TextView esGetLowPriceTv;

    private String entrepreneursId;
    private ImBrandDynamicBean brandBean;

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {

        // The keys must match those written by start below.
        entrepreneursId = getIntent().getStringExtra("entrepreneursId");
        brandBean = (ImBrandDynamicBean) getIntent().getSerializableExtra("bean");
        LogUtils.logVerboseTagged("创业者说详情接收传值", entrepreneursId + "\n");

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        // Each banner model is an image URL string; the placeholder drawable shows when it is
        // empty or fails to load.
        banner.setAdapter(new BGABanner.BannerAdapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageUtil.loadUrlOrPlaceholder(EntrepreneursActivity.this, model, itemView, R.drawable.bg_icon_default);
            }
        });
        // A page change animates for 500 ms, and auto-play advances every 5000 ms.
        banner.setPageChangeDuration(500);
        banner.setAutoPlayInterval(5000);

        loadPage();

    }


    private void loadPage() {
        ImageSaver.setupWebView(entrepreneursWeb);
        // The interface is registered before loadUrl so the first page load can already call it
        // under the JavaScript name "AndroidToJs".
        entrepreneursWeb.addJavascriptInterface(new H5JsInterface(this, this, activityName), "AndroidToJs");
        // The URL template is filled with the case id first and the brand id second.
        String url = String.format(ApiUrls.ENTREPRENEURS_URL, entrepreneursId, brandBean.getBrandId());
        LogUtils.logVerboseTagged("创业者说URL", url);
        entrepreneursWeb.loadUrl(url);
        // Hands the same URL to the analytics helper after the WebView has started loading it.
        SensorsDataAutoTrackHelper.loadUrl2(entrepreneursWeb, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Cancels both request stacks before super.onDestroy: OkGo requests tagged with this
        // instance, and HttpHelper requests tagged with activityName.
        OkGo.getInstance().cancelTag(this);
        HttpHelper.cancelTag(activityName);
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        GlideImageUtil.loadRoundedCorners(this, brandBean.getImg(), esImg, R.drawable.bg_icon_default, DensityUtil.dpToRadius(this, 8f));
        esBrandNameText.setText(brandBean.getBrandName());
        // Shows the range in units of 万; for example, min 10 and max 50 give "10-50万".
        esInvestmentMoneyTv.setText(brandBean.getJoinInvestMin() + "-" + brandBean.getJoinInvestMax() + "万");
    }

    /**
     * Takes a comma-separated list of image URLs and feeds it to the banner.
     */
    private void setupBanner(String bannerStr) {

        // "a.jpg,b.jpg" gives two entries; an empty string gives one empty entry, and null throws.
        String[] bannerImgs = bannerStr.split(",");
        List<String> bannerImgList = new ArrayList<>();
        bannerImgList.addAll(Arrays.asList(bannerImgs));

        banner.setIsNeedSwitchToNext(false);
        // Auto-play is turned off only when there is exactly one image; with one image, a swipe
        // has nowhere to go.
        banner.setAutoPlayAble(bannerImgList.size() != 1);
        banner.setData(bannerImgList, null);

    }

    @Override
    protected void initListeners() {
        // The lambda forwards to onLowPriceClick so the analytics tracking there runs on each tap.
        esGetLowPriceTv.setOnClickListener(view->this.onLowPriceClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrepreneurs;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "成功案例";
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    /**
     * 立即获取低价
     */
    @SensorsDataInstrumented
    private void onLowPriceClick(View v) {
        // Opens the low-price dialog for the current brand with the button text and a source
        // label. Because dialogCallback has empty bodies, confirming or cancelling triggers
        // nothing here.
        PopDialogManager.newInstance().showBdLowPriceDialog(this, null,brandBean, "获取底价", "3成功案例-底部卡片", dialogCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void loadLogin() {

    }

    private PopDialogManager.ActionListener dialogCallback = new PopDialogManager.ActionListener() {
        @Override
        public void onSure() {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void sendComm(String imsg) {

    }

    @Override
    public void sendReason(String s) {

    }

    /**
     * Builds a toolbar right view holding a share icon and a phone icon; a null context leaves the
     * toolbar unchanged.
     */
    private void addActionIcons(Context context) {
        if (context == null) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(wrapLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // A transparent drawable 5 dp wide and 1 px high, shown only between children, acts as a
        // fixed gap between the icons.
        gd.setSize(DensityUtil.dpToPx(context, 5f), 1);
        gd.setColor(Color.argb(0, 0, 0, 0));
        linearLayout.setDividerDrawable(gd);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Both icons use this 30 dp square size, converted to pixels once.
        int iconSize = DensityUtil.dpToPx(context, 30f);

        ImageView ivShare = new ImageView(context);
        ivShare.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        ivShare.setImageResource(R.mipmap.icon_share);
        ivShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The share icon's click only records the analytics event.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        linearLayout.addView(ivShare);

        ImageView ivTel = new ImageView(context);
        ivTel.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        ivTel.setImageResource(R.drawable.brand_detail_tele);
        ivTel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivTel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {

                // Dials the after-sales number through the helper, using the clicked view's
                // context.
                CallUtils.dial(view.getContext(), AppConstants.SERVICE_PHONE_AFTER_SALES);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        linearLayout.addView(ivTel);

        setToolbarRightView(linearLayout);
    }


    public static void start(Context context, String entrepreneursId,ImBrandDynamicBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, EntrepreneursActivity.class);
        intent.putExtra("entrepreneursId", entrepreneursId);
        intent.putExtra("bean", bean);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
