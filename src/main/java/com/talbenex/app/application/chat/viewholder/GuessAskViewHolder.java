/*
 * Shows a "guess what you ask" chat message as a list of phrases taken from the message's
 * ChatInputHelper attachment, four at a time. The refresh text moves to the next group of four and
 * wraps back to the first group after the last. Tapping a phrase builds a P2P text message for the
 * current session and posts it on the default EventBus, so sending is left to whichever subscriber
 * receives it. inflateContentView must run before bindContentView, because binding uses the views
 * found there, and pageIndex is reset on every bind.
 */
package com.talbenex.app.application.chat.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.PhraseBean;
import com.talbenex.app.application.chat.attachment.ChatInputHelper;
import com.talbenex.app.application.util.CMRVItemDecoration;
import com.talbenex.app.application.util.DensityUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @类名: GuessAskViewHolder @描述: 猜您问ViewHolder
 */
public class GuessAskViewHolder extends MsgViewHolderBase {
    // 每次显示的条数
    private static final int PAGE_SIZE = 4;

    private TextView refreshText;

    private LinearLayout askListLayout;

    private LinearLayout guessLayout;

    /**
     * Set on each bind and read again by onRefreshClick, so a refresh pages through the phrases of
     * the message that is currently bound.
     */
    private ChatInputHelper attachment;

    /**
     * 常用语列表
     */
    private RecyclerView phraseList;
    private BaseQuickAdapter<PhraseBean, BaseViewHolder> phraseAdapter;

    /**
     * Index of the page the next showNextPhrases call will show; after page N is displayed it
     * holds N+1.
     */
    private int pageIndex = 0;

    public GuessAskViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // The cast expects a ChatInputHelper attachment; a message carrying any other attachment
        // type throws ClassCastException here.
        attachment = (ChatInputHelper) message.getAttachment();

        refreshText.setOnClickListener(view -> onRefreshClick(view));

        // A recycled holder must start at the first page of the new message rather than continue
        // the previous message's paging.
        pageIndex = 0;
        // A fresh adapter is built on every bind with no data; showNextPhrases fills it right
        // after it is attached.
        phraseAdapter = new BaseQuickAdapter<PhraseBean, BaseViewHolder>(
                R.layout.nim_common_question_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, PhraseBean item) {
                helper.setText(R.id.nim_common_question_text, item.getComText());
            }
        };
        phraseAdapter.setOnItemClickListener((adapter, view,
                position) -> onPhraseClick(adapter, view, position));
        phraseList.setAdapter(phraseAdapter);
        showNextPhrases(attachment.getPhrases());

    }

    @Override
    public void inflateContentView() {
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        askListLayout = (LinearLayout) findViewById(R.id.ll_ask_list);
        guessLayout = (LinearLayout) findViewById(R.id.guess_ll);

        phraseList = (RecyclerView) findViewById(R.id.nim_rv_phrase);
        phraseList.addItemDecoration(
                new CMRVItemDecoration(context, LinearLayoutManager.VERTICAL, 1));
    }
    @Override
    public int getContentResId() {
        return R.layout.layout_msg_viewholder_guess_ask;
    }

    /**
     * Adds a 44dp-high row of one line, cut off with an ellipsis at the end, that posts its text
     * as a P2P message when tapped; a null layout or empty text adds nothing.
     */
    private void addAskItem(LinearLayout askList, String text) {
        if (askList == null || TextUtils.isEmpty(text))
            return;
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 44)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(14);
        textView.setTextColor(0xff282828);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The message is only built and posted here; whatever receives it on the EventBus
                // is responsible for sending it.
                EventBus.getDefault().post(MessageBuilder.createTextMessage(
                        message.getSessionId(), SessionTypeEnum.P2P, text));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        askList.addView(textView);

    }

    @SensorsDataInstrumented
    private void onRefreshClick(View v) {
        showNextPhrases(attachment.getPhrases());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tapped row's PhraseBean is looked up by adapter position, and its text is posted the
     * same way as the rows from addAskItem.
     */
    private void onPhraseClick(BaseQuickAdapter adapter, View view, int position) {
        PhraseBean item = (PhraseBean) adapter.getItem(position);
        EventBus.getDefault().post(MessageBuilder.createTextMessage(message.getSessionId(),
                SessionTypeEnum.P2P, item.getComText()));
    }

    /**
     * With 10 phrases, successive calls show items 0-3, 4-7 and 8-9 (end is min(12, 10) = 10),
     * then start 12 is at least 10, so paging resets and 0-3 is shown again. A null list leaves
     * the adapter unchanged, and an empty list resets and shows an empty sublist.
     */
    private void showNextPhrases(List<PhraseBean> questionsData) {
        if (questionsData == null)
            return;
        int startIndex = pageIndex * PAGE_SIZE;
        // 如果 第X条 >= 总数 则从0开始
        if (startIndex >= questionsData.size()) {
            pageIndex = 0;
            startIndex = 0;
        }
        // 结尾 = Math.min((页X+1) * 每页数量, 总数)
        int endIndex = Math.min(++pageIndex * PAGE_SIZE, questionsData.size());

        // subList returns a view backed by the attachment's list rather than a separate list.
        phraseAdapter.setNewData(questionsData.subList(startIndex, endIndex));
    }
    /**
     * No avatar is drawn next to this message.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
    /**
     * Both background hooks return 0 rather than a drawable resource id.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }


    @Override
    protected int rightBackground() {
        return 0;
    }

}
