/*
 * Shows a company's name, introduction and brand authorization images, all taken from the extras
 * that start() writes. initBeforeView reads those extras. initDataAfterView sets the texts and
 * starts a background thread that downloads every image URL into bitmaps. When the thread
 * finishes, it sends message 200 to the main-thread handler, which renders the images through
 * showBrandImages. The volatile destroyed flag is shared by the thread, the handler and onDestroy,
 * so loading stops early and no rendering happens once the activity is torn down.
 */
package com.talbenex.app.application.ui.business.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.MyTextView;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.image.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a company's name, introduction and brand authorization images, all read from the intent
 * extras that start writes.
 */
public class BrandAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys must match between start() and initBeforeView. If one side changes, the extras
     * read back as null.
     */
    private static final String COMPANY_NAME_KEY = "COMPANYNAME";
    private static final String COMPANY_INTRODUCTION_KEY = "COMPANYINTRODUCTION";
    private static final String IMG_LIST_KEY = "IMGLIST";

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.company_name_tv)
    TextView companyNameTv;
    @BindView(R.id.company_describ_tv)
    MyTextView companyDescribTv;
    @BindView(R.id.brand_auth_rel)
    RelativeLayout brandAuthRel;
    @BindView(R.id.brand_auth_view)
    View brandAuthView;
    @BindView(R.id.brand_auth_more_ll)
    LinearLayout brandAuthMoreLl;

    private String companyName;
    private String companyIntroduction;
    private ArrayList<String> imgList;
    /**
     * The loader thread appends to this list, and the main thread reads it only after message 200
     * arrives. The thread sends that message after its loop ends, so every add happens before the
     * read.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Written on the main thread in onDestroy and read by the loader thread's loop condition.
     * Declaring it volatile makes the write visible to that thread.
     */
    private volatile boolean destroyed = false;

    /**
     * Built while the activity is constructed, so it runs its callback on the main thread's
     * looper, where touching views is allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The loader thread sends 200 even after it stops early. The destroyed check also
            // covers a 200 that arrives after onDestroy has already cleared the queue.
            if (msg.what == 200 && !destroyed){
                showBrandImages(bitmaps);
            }
            return false;
        }
    });

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        companyName = getIntent().getStringExtra(COMPANY_NAME_KEY);
        companyIntroduction = getIntent().getStringExtra(COMPANY_INTRODUCTION_KEY);
        imgList = getIntent().getStringArrayListExtra(IMG_LIST_KEY);
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * 展示品牌授权图片
     *
     * @param bitmaps 已加载的授权图片
     */
    private void showBrandImages(List<Bitmap> bitmaps) {
        //设置背景
        brandAuthMoreLl.setBackgroundResource(R.drawable.brand_auth_bottom_bg);
        // An empty list hides both the container and its section. This happens when imgList was
        // null or empty, or when loading stopped before the first URL.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            brandAuthMoreLl.setVisibility(View.VISIBLE);
            brandAuthRel.setVisibility(View.VISIBLE);
            // Clears earlier children so a repeated call does not stack duplicate images.
            brandAuthMoreLl.removeAllViews();
            for (int i = 0, size = bitmaps.size(); i < size; i++) {
                ImageView mImageView = new ImageView(getApplicationContext());
                ImageUtils.displayBitmap(getApplicationContext(),mImageView,bitmaps.get(i));
                brandAuthMoreLl.addView(mImageView);
            }
        } else {
            brandAuthMoreLl.setVisibility(View.GONE);
            brandAuthRel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. A null
     * imgList is stored as is and makes the loader skip downloading.
     */
    public static void start(Context context, String companyName,String companyIntroduction, ArrayList<String> imgList) {
        Intent intent = new Intent();
        intent.setClass(context, BrandAuthActivity.class);
        intent.putExtra(COMPANY_NAME_KEY, companyName);
        intent.putExtra(COMPANY_INTRODUCTION_KEY,companyIntroduction);
        intent.putStringArrayListExtra(IMG_LIST_KEY,imgList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_img})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // back_img is the only id handled. The click is tracked after the switch, so a click that
        // finishes the activity is still recorded.
        switch (view.getId()) {
            case  R.id.back_img:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending 200 so showBrandImages is not run after destroy. The loader thread
        // stops before its next URL.
        destroyed = true;
        if (null != handler){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // destroyed is checked before each URL, so a download already in progress
                // completes but no further one starts.
                if (imgList != null){
                    for (int i = 0; i < imgList.size() && !destroyed; i++) {
                        Bitmap bm = ImageUtils.getBitmapFromUrl(imgList.get(i));
                        bitmaps.add(bm);
                    }
                }
                handler.sendEmptyMessage(200);
            }
        }).start();

        companyNameTv.setText(companyName);
        // The divider and the introduction are shown or hidden together. An empty or missing
        // introduction hides both. When shown, the text is indented with eight leading spaces.
        if (!StringUtils.isEmpty(companyIntroduction)) {
            brandAuthView.setVisibility(View.VISIBLE);
            companyDescribTv.setVisibility(View.VISIBLE);
            companyDescribTv.setText("        " + companyIntroduction);
        } else {
            companyDescribTv.setVisibility(View.GONE);
            brandAuthView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_auth;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * No toolbar is shown, which is why getTitleText and getRightToolbarView can return null.
     */
    @Override
    protected boolean isShowToolbar() {
        return false;
    }
}
