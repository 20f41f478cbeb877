/*
 * Shows a dialog listing brands passed in through its arguments, with a title and a close icon.
 * Each brand becomes a 64dp-wide tile, built in code, with a rounded image and a one-line name.
 * Clicking a tile reports the brand to a BrandClickListener and then dismisses the dialog.
 * onCreate must run before onCreateView, because it reads the brands and computes itemWidth, and
 * the tiles are built from both. onResume sets the window width from a 48dp side margin, and the
 * lifecycle overrides report to the analytics tracking helper.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LikeBrandBean;
import com.talbenex.app.application.util.DensityUtil;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotSuitableDialogFragment extends DialogFragment {

    /**
     * The list is stored as a Serializable argument, so it survives recreation. If null is passed,
     * brands stays null and no tiles are added.
     */
    public static NotSuitableDialogFragment newInstance(ArrayList<LikeBrandBean> brand) {
        NotSuitableDialogFragment fragment = new NotSuitableDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BRAND, brand);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so it must be set again
     * after the fragment is recreated.
     */
    public void setBrandClickListener(BrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    private BrandClickListener brandClickListener;

    private List<LikeBrandBean> brands;
    private static final String KEY_BRAND = "brand";

    private int horizontalMarginPx;

    /**
     * Clears the container first so a second call replaces the tiles instead of adding duplicates.
     * If either argument is null, it returns before clearing, which leaves any existing children
     * in place.
     */
    private void populateBrands(LinearLayout llContainer, List<LikeBrandBean> brands) {
        if (llContainer == null || brands == null) {
            return;
        }
        llContainer.removeAllViews();
        for (LikeBrandBean brand : brands) {
            addBrandItem(llContainer, brand);
        }
    }

    /**
     * Builds one vertical tile: an itemWidth-square image above a centered name. A null brand adds
     * nothing.
     */
    private void addBrandItem(LinearLayout llContainer, LikeBrandBean brand) {
        if (brand == null || llContainer == null) {
            return;
        }
        Context context = llContainer.getContext();
        LinearLayout newContainer = new LinearLayout(context);
        // itemWidth is set in onCreate. Calling this before onCreate would leave it at 0 and the
        // tiles would have no width.
        newContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        newContainer.setOrientation(LinearLayout.VERTICAL);
        newContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        newContainer.addView(image);
        // A brand with no image object keeps an empty ImageView and gets no placeholder. A brand
        // with an image object gets the default icon as placeholder and 8dp corners.
        if (brand.getImg() != null) {
            GlideImageUtil.loadRoundedCorners(context, brand.getImg().getImgUrl(), image, R.drawable.bg_icon_default, DensityUtil.dp2px(8.0F));
        }

        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setPadding(0, DensityUtil.dp2px(6.0F), 0, 0);
        title.setTextColor(context.getResources().getColor(R.color.color_282828));
        title.setTextSize(12);
        title.setText(brand.getBrandName());
        // maxLines, singleLine and END ellipsizing keep long names on one truncated line within
        // the tile width.
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        newContainer.addView(title);
        // Each listener captures its own brand. The listener is called before dismiss, so it still
        // receives a tag from an attached fragment.
        newContainer.setOnClickListener(v -> {
            if (brandClickListener != null) {
                brandClickListener.onBrandClick(v, getTag(), brand);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llContainer.addView(newContainer);
    }

    private int itemWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // Converts 48dp to pixels for the margin on each side. At a density of 2.0 this is 96px.
        horizontalMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        if (getArguments() != null) {
            Serializable data = getArguments().getSerializable(KEY_BRAND);
            // The instanceof check only confirms a List. The elements are assumed to be
            // LikeBrandBean, as newInstance stores them.
            if (data instanceof List) {
                this.brands = (List<LikeBrandBean>) data;
            }
        }
        // A 64dp tile width, which is 192px at a density of 3.0.
        itemWidth = DensityUtil.dp2px(64.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this runs
        // before inflation. The transparent background lets the layout's own background show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_not_suitable_dialog, container);
        SpannableStringUtils.applyBoldAntiAlias((TextView) view.findViewById(R.id.tv_title));
        SpannableStringUtils.applyBoldAntiAlias((TextView) view.findViewById(R.id.tv_suitable));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The tiles go into the layout's R.id.ll container in the same order as the brands list.
        populateBrands((LinearLayout) view.findViewById(R.id.ll), brands);
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The width is the screen width minus two margins. On a 720px screen at density 2.0 this
        // is 720 − 192 = 528px. The height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - horizontalMarginPx * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface BrandClickListener {
        void onBrandClick(View view, String tag, LikeBrandBean brand);
    }
}
