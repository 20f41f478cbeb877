// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Base of message rows. The frame (time label, avatars, status views, content container) is
 * built in code; subclasses supply the content through getContentResId() (0 = create it in
 * onCreateContentView), inflateContentView() and bindContentView().
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000L;

    protected Context context;
    protected View view;
    protected IMMessage message;
    protected int position;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected TextView nameTextView;
    protected LinearLayout rowLayout;
    protected LinearLayout bodyLayout;
    protected FrameLayout contentContainer;
    protected ProgressBar progressBar;
    protected TextView alertButton;

    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Content view used when getContentResId() returns 0. */
    protected View onCreateContentView() {
        return new FrameLayout(context);
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    public boolean isReceivedMessage() {
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return getAdapter() instanceof MsgAdapter ? (MsgAdapter) getAdapter() : null;
    }

    protected void refreshCurrentItem() {
        if (getAdapter() != null && position >= 0) {
            getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        if (!inflated) {
            inflateFrame();
            inflated = true;
        }
        refresh();
    }

    private int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void inflateFrame() {
        ViewGroup root = (ViewGroup) view;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(8), dp(6), dp(8), dp(6));

        timeTextView = new TextView(context);
        timeTextView.setGravity(Gravity.CENTER);
        timeTextView.setTextSize(12);
        timeTextView.setTextColor(0xFF999999);
        column.addView(timeTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        avatarLeft = new ImageView(context);
        avatarRight = new ImageView(context);
        bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(12);
        nameTextView.setTextColor(0xFF999999);
        bodyLayout.addView(nameTextView);

        LinearLayout contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context);
        alertButton = new TextView(context);
        alertButton.setText("!");
        alertButton.setTextColor(0xFFFF3B30);
        alertButton.setPadding(dp(6), 0, dp(6), 0);
        contentContainer = new FrameLayout(context);
        contentRow.addView(progressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        contentRow.addView(alertButton);
        contentRow.addView(contentContainer);
        bodyLayout.addView(contentRow);

        int avatar = dp(40);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatar, avatar);
        rowLayout.addView(avatarLeft, lp);
        LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        bodyLp.leftMargin = dp(6);
        bodyLp.rightMargin = dp(6);
        rowLayout.addView(bodyLayout, bodyLp);
        rowLayout.addView(avatarRight, new LinearLayout.LayoutParams(avatar, avatar));
        column.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int res = getContentResId();
        View content = res != 0 ? LayoutInflater.from(context).inflate(res, contentContainer, false) : onCreateContentView();
        contentContainer.addView(content);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        View.OnClickListener avatarClick = v -> {
            SessionEventListener l = NimUIKitImpl.getSessionListener();
            if (l != null) {
                l.onAvatarClicked(context, message);
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        alertButton.setOnClickListener(v -> NIMClient.getService(MsgService.class).sendMessage(message, true));
        inflateContentView();
    }

    private void refresh() {
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        timeTextView.setVisibility(needShowTime() ? View.VISIBLE : View.GONE);
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));

        boolean head = isShowHeadImage() && !middle;
        avatarLeft.setVisibility(head && received ? View.VISIBLE : (middle ? View.GONE : View.INVISIBLE));
        avatarRight.setVisibility(head && !received ? View.VISIBLE : (middle ? View.GONE : View.INVISIBLE));
        if (head) {
            loadAvatar(received ? avatarLeft : avatarRight);
        }
        nameTextView.setVisibility(View.GONE);
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));

        MsgStatusEnum status = message.getStatus();
        progressBar.setVisibility(!received && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(!received && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);

        int bg = received ? leftBackground() : rightBackground();
        if (isShowBubble() && bg != 0) {
            contentContainer.setBackgroundResource(bg);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    private void loadAvatar(ImageView target) {
        String account = message.getFromAccount();
        UserInfo info = account == null ? null : NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        target.setContentDescription(UserInfoHelper.getUserDisplayName(account));
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            try {
                Glide.with(context).load(info.getAvatar()).into(target);
                return;
            } catch (RuntimeException ignored) {
            }
        }
        target.setImageDrawable(new ColorDrawable(0xFFCCCCCC));
    }

    private boolean needShowTime() {
        if (getAdapter() == null || position <= 0) {
            return true;
        }
        Object prev = getAdapter().getItem(position - 1);
        return !(prev instanceof IMMessage) || message.getTime() - ((IMMessage) prev).getTime() >= SHOW_TIME_INTERVAL;
    }
}
