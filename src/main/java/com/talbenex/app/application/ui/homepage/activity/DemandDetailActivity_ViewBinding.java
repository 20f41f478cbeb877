/*
 * Binds the demand detail activity's view fields to views found by id under a root view and routes
 * clicks on seven views to the activity's single onViewClicked method. The constructor looks up
 * every id first and fails as soon as one is missing or has the wrong type. unbind later clears
 * those same activity fields and detaches the seven listeners. The target field is the shared
 * state. It is set by the constructor and nulled by unbind, so a second unbind throws instead of
 * clearing twice.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardBackPress;

//需求详情
public class DemandDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private DemandDetailActivity target;

    /**
     * Each view field in this class keeps a clicked view only so that unbind can remove its
     * listener later, even after the matching activity field has been nulled.
     */
    private View viewDemandConlectLl;

    private View viewDemandUpvolateLl;

    private View viewDemandShareLl;

    private View viewBottomInputTextLl;

    private View viewXfCallImg;

    private View viewXfMessageImg;

    /**
     * The phone icon has a click handler but no activity field, so this reference is the only way
     * unbind can reach it.
     */
    private View viewDemandPhoneIv;

    @UiThread
    public DemandDetailActivity_ViewBinding(DemandDetailActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's whole layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandDetailActivity_ViewBinding(final DemandDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // the id is absent or the view is not of the given class. The layout must therefore
        // contain every id bound here.
        target.detailVideo = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'detailVideo'", JCVideoPlayerStandardBackPress.class);
        target.demandConlectIv = Utils.findRequiredViewAsType(source, R.id.demand_conlect_iv, "field 'demandConlectIv'", ImageView.class);
        target.demandConlectTx = Utils.findRequiredViewAsType(source, R.id.demand_conlect_tx, "field 'demandConlectTx'", TextView.class);
        // The raw view is looked up first because it is needed twice: cast for the activity field
        // and used directly to attach the click listener.
        View view = Utils.findRequiredView(source, R.id.demand_conlect_ll, "field 'demandConlectLl' and method 'onViewClicked'");
        target.demandConlectLl = Utils.castView(view, R.id.demand_conlect_ll, "field 'demandConlectLl'", LinearLayout.class);
        viewDemandConlectLl = view;
        // DebouncingOnClickListener filters rapid repeat clicks. Every listener here calls the
        // same onViewClicked, so the activity has to tell the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.demandUpvolateNumnerIv = Utils.findRequiredViewAsType(source, R.id.demand_upvolate_numner_iv, "field 'demandUpvolateNumnerIv'", ImageView.class);
        target.demandUpvolateTv = Utils.findRequiredViewAsType(source, R.id.demand_upvolate_tv, "field 'demandUpvolateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.demand_upvolate_ll, "field 'demandUpvolateLl' and method 'onViewClicked'");
        target.demandUpvolateLl = Utils.castView(view, R.id.demand_upvolate_ll, "field 'demandUpvolateLl'", LinearLayout.class);
        viewDemandUpvolateLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.demandCommentNumberTv = Utils.findRequiredViewAsType(source, R.id.demand_comment_number_tv, "field 'demandCommentNumberTv'", TextView.class);
        target.demandShareIv = Utils.findRequiredViewAsType(source, R.id.demand_share_iv, "field 'demandShareIv'", ImageView.class);
        target.demandShareNumberTv = Utils.findRequiredViewAsType(source, R.id.demand_share_number_tv, "field 'demandShareNumberTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.demand_share_ll, "field 'demandShareLl' and method 'onViewClicked'");
        target.demandShareLl = Utils.castView(view, R.id.demand_share_ll, "field 'demandShareLl'", LinearLayout.class);
        viewDemandShareLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recyclerView, "field 'commentsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bottom_input_text_ll, "field 'bottomInputll' and method 'onViewClicked'");
        target.bottomInputll = Utils.castView(view, R.id.bottom_input_text_ll, "field 'bottomInputll'", LinearLayout.class);
        viewBottomInputTextLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputTxLl = Utils.findRequiredViewAsType(source, R.id.input_tx_ll, "field 'inputTxLl'", TextView.class);
        target.keyboardIv = Utils.findRequiredViewAsType(source, R.id.keyboard_iv, "field 'keyboardIv'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.demand_rl_recyclerview_refresh, "field 'refreshLayout'", BGARefreshLayout.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onViewClicked'");
        target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
        viewXfCallImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onViewClicked'");
        target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
        viewXfMessageImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a click binding is made here. The lookup still throws if the id is missing, but no
        // activity field is assigned.
        view = Utils.findRequiredView(source, R.id.demand_phone_iv, "method 'onViewClicked'");
        viewDemandPhoneIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field is nulled before any clearing, so a second call hits
        // the null check and throws.
        DemandDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view the constructor assigned, so the activity no longer holds them after
        // unbind.
        target.detailVideo = null;
        target.demandConlectIv = null;
        target.demandConlectTx = null;
        target.demandConlectLl = null;
        target.demandUpvolateNumnerIv = null;
        target.demandUpvolateTv = null;
        target.demandUpvolateLl = null;
        target.demandCommentNumberTv = null;
        target.demandShareIv = null;
        target.demandShareNumberTv = null;
        target.demandShareLl = null;
        target.commentsRecyclerView = null;
        target.bottomInputll = null;
        target.inputTxLl = null;
        target.keyboardIv = null;
        target.refreshLayout = null;
        target.emptyTv = null;
        target.xfCallImg = null;
        target.xfMessageImg = null;

        // Listeners are removed through the kept views. This depends on the constructor having set
        // all seven, which it always does unless a lookup threw.
        viewDemandConlectLl.setOnClickListener(null);
        viewDemandConlectLl = null;
        viewDemandUpvolateLl.setOnClickListener(null);
        viewDemandUpvolateLl = null;
        viewDemandShareLl.setOnClickListener(null);
        viewDemandShareLl = null;
        viewBottomInputTextLl.setOnClickListener(null);
        viewBottomInputTextLl = null;
        viewXfCallImg.setOnClickListener(null);
        viewXfCallImg = null;
        viewXfMessageImg.setOnClickListener(null);
        viewXfMessageImg = null;
        viewDemandPhoneIv.setOnClickListener(null);
        viewDemandPhoneIv = null;
    }
}
