/*
 * Binds NewAdviceDetailActivity's fifteen view fields and its click handler, and later undoes that
 * binding. The constructor looks up each id in the source view and assigns it to the target's
 * field. Six of those views (share, comment, shoucang, upvote, xf call and xf message) also get a
 * DebouncingOnClickListener that forwards to the target's onClick. Those six views are kept in
 * fields here so unbind can remove their listeners after clearing the target's fields. unbind may
 * run only once, and a repeat call throws IllegalStateException.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class NewAdviceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it as the flag that binding is still active.
     */
    private NewAdviceDetailActivity target;

    /**
     * Each of these six fields keeps one clickable view so unbind can remove its listener after
     * the target's fields are nulled.
     */
    private View viewShare;

    private View viewComment;

    private View viewShoucang;

    private View viewUpvote;

    private View viewXfCall;

    private View viewXfMessage;

    @UiThread
    public NewAdviceDetailActivity_ViewBinding(NewAdviceDetailActivity target) {
        // Without an explicit source, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAdviceDetailActivity_ViewBinding(final NewAdviceDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type. The description string names the field in that error.
        target.adviceRecycleview = Utils.findRequiredViewAsType(source, R.id.advice_recycleview, "field 'adviceRecycleview'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        // Clickable views are found untyped first so the same View can be cast for the field, kept
        // for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onClick'");
        target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
        viewShare = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. doClick then hands the view to onClick, which tells the sources apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentLl' and method 'onClick'");
        target.commentLl = Utils.castView(view, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoucang_ll, "field 'shoucangLl' and method 'onClick'");
        target.shoucangLl = Utils.castView(view, R.id.shoucang_ll, "field 'shoucangLl'", LinearLayout.class);
        viewShoucang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upvote_ll, "field 'upvoteLl' and method 'onClick'");
        target.upvoteLl = Utils.castView(view, R.id.upvote_ll, "field 'upvoteLl'", LinearLayout.class);
        viewUpvote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here to upvolateImg are only assigned to fields. No listener is attached
        // to them, so unbind only has to null their fields.
        target.commentWriteEdt = Utils.findRequiredViewAsType(source, R.id.comment_write_edt, "field 'commentWriteEdt'", EditText.class);
        target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", TextView.class);
        target.commentWriteRel = Utils.findRequiredViewAsType(source, R.id.comment_write_rel, "field 'commentWriteRel'", RelativeLayout.class);
        target.commentBottomLl = Utils.findRequiredViewAsType(source, R.id.comment_bottom_ll, "field 'commentBottomLl'", LinearLayout.class);
        target.adviceFl = Utils.findRequiredViewAsType(source, R.id.advice_fl, "field 'adviceFl'", RelativeLayout.class);
        target.shoucangImg = Utils.findRequiredViewAsType(source, R.id.shoucang_img, "field 'shoucangImg'", ImageView.class);
        target.upvolateImg = Utils.findRequiredViewAsType(source, R.id.upvolate_img, "field 'upvolateImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onClick'");
        target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
        viewXfCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onClick'");
        target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
        viewXfMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAdviceDetailActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adviceRecycleview = null;
        target.mRefreshLayout = null;
        target.shareLl = null;
        target.commentLl = null;
        target.shoucangLl = null;
        target.upvoteLl = null;
        target.commentWriteEdt = null;
        target.buttonSendMessage = null;
        target.commentWriteRel = null;
        target.commentBottomLl = null;
        target.adviceFl = null;
        target.shoucangImg = null;
        target.upvolateImg = null;
        target.xfCallImg = null;
        target.xfMessageImg = null;

        // Listeners are removed from the kept views so the views no longer hold a reference back
        // to the activity through the click callbacks.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewShoucang.setOnClickListener(null);
        viewShoucang = null;
        viewUpvote.setOnClickListener(null);
        viewUpvote = null;
        viewXfCall.setOnClickListener(null);
        viewXfCall = null;
        viewXfMessage.setOnClickListener(null);
        viewXfMessage = null;
    }
}
