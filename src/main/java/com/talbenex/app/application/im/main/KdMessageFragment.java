/*
 * Runs a one-to-one consultation chat screen with a sales adviser. It wires an IM message list and
 * input panel to the session named in its arguments, observes incoming messages and read receipts,
 * and sends outgoing messages through one sendMessage path. On creation it loads the adviser card,
 * the phrase list and a brand from local history, then builds a bottom label bar and a phrase
 * panel whose clicks send messages, open web pages or show a brand dialog. State such as the
 * adviser card, brand bean and brand source is filled by network, history and activity-result
 * callbacks and read later by click handlers. The view must be inflated before onActivityCreated
 * parses the arguments, and teardown unregisters the SDK observers, EventBus and pending HTTP
 * requests.
 */
package com.talbenex.app.application.im.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.ImBrandDynamicBean;
import com.talbenex.app.application.bean.PhraseBean;
import com.talbenex.app.application.bean.ProjectCardBean;
import com.talbenex.app.application.bean.TelesaleBusinessCardBean;
import com.talbenex.app.application.im.MessageListManager;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.chat.attachment.ChatInputHelper;
import com.talbenex.app.application.chat.extension.ConsultingAttachment;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.talbenex.app.application.chat.action.CallAction;
import com.talbenex.app.application.chat.action.FileAction;
import com.talbenex.app.application.chat.action.ProjectCardAction;
import com.talbenex.app.application.common.base.WebViewActivity;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.activity.AdviserDetailActivity;
import com.talbenex.app.application.ui.business.activity.SelectBrandActivity;
import com.talbenex.app.application.ui.message.CardViewBinder;
import com.talbenex.app.application.ui.message.ProjectCardListener;
import com.talbenex.app.application.ui.message.activity.AddWeChatActivity;
import com.talbenex.app.application.ui.message.activity.ProjectCardOneActivity;
import com.talbenex.app.application.ui.message.activity.UpdateProjectCardActivity;
import com.talbenex.app.application.util.DateUtils;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.CustomItemDecoration;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.module.BuriedPointModuleProxy;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息收发模块
 */
public class KdMessageFragment extends TFragment implements BuriedPointModuleProxy {
    /**
     * Doubles as the HTTP request tag for every call here, so HttpHelper.cancelTag(TAG) in
     * onDestroyView drops any request still pending when the view goes away.
     */
    protected static final String TAG = "KdMessageFragment";
    /**
     * Request code handed to UpdateProjectCardActivity from onModify; an OK result carrying a
     * ProjectCardBean under "data" is sent to the peer at once.
     */
    private static final int REQUEST_CODE_SEND_PROJECT_CARD = 100;// 发送项目卡
    /**
     * Request code handed to ProjectCardOneActivity from onCreate; an OK result reopens the
     * project card dialog with the returned card instead of sending it.
     */
    private static final int REQUEST_CODE_PICK_PROJECT_CARD = 101;// 创建项目卡

    // view
    private View rootView;
    // 消息列表
    protected MessageListManager messageList;

    // 输入模块
    protected InputPanel inputPanel;
    // 常用语
    private RecyclerView phraseRecyclerView;
    /**
     * Horizontal bar of text labels built in initViews; each label's text, not its position,
     * decides what a click does in onBottomLabelClick.
     */
    private RecyclerView labelRecyclerView;

    // @成员管理器
    protected AitManager aitManager;
    // 顾问信息
    private TelesaleBusinessCardBean telesaleBusinessCard;
    // 会话定制配置
    private SessionCustomization customization;
    // 顾问id
    protected String telesaleId;

    /**
     * Peer account from the "account" argument; it is the target of every message built here and
     * the id isPeerMessage compares against.
     */
    protected String sessionAccount;
    /**
     * Read from the "type" argument; only a Team value turns on @-member forced push and passes
     * the account to AitManager, while messages built here always use P2P.
     */
    protected SessionTypeEnum sessionType;
    /**
     * Kept only so onDestroyView can clear the head click listener it installed on the shared
     * session listener.
     */
    private AvatarClickHandler sessionListener;
    /**
     * Created in onActivityCreated from the root view before anything can call it; it is fed peer
     * messages from history and from live delivery.
     */
    private BrandCardHolder buriedPointHelper;
    /**
     * Set in onCreateView and subtracted from the clock in reportConsultationResult to get the
     * consultation length.
     */
    private long openTime;
    /**
     * Holds the first BrandAttachment found by loadHistoryBrand; brandBean is rebuilt from its
     * fields at the same time.
     */
    private BrandAttachment brandAttachment = null;
    /**
     * Label of whichever brand dialog was last opened; onActivityResult for request code 1556
     * compares it with "im弹框" to reopen the dialog under the same label.
     */
    private String brandSource;
    /**
     * Starts from the "brand_bean" argument, then may be replaced by loadHistoryBrand or by the
     * brand selection result; while it is null, an incoming ChatInputHelper message is swapped for
     * the welcome card.
     */
    private ImBrandDynamicBean brandBean;
    /**
     * Starts from the "lastBrand" argument and is replaced whenever a BrandAttachment message
     * arrives through onSendEvent; reported as the consultation brand when the view is destroyed.
     */
    private String lastBrand; // 咨询品牌

    /**
     * Stays in its layout state until the adviser card loads, after which it is shown only if the
     * card has a WeChat value.
     */
    private View addWechatView;

    // 常用语数据
    private List<PhraseBean> phrases = new ArrayList<>();

    /**
     * Shared by every brand dialog shown here. Confirming opens brand selection with request code
     * 1556 and the current brand id or null; the result lands in onActivityResult, which stores
     * the chosen brand and shows the dialog again.
     */
    private final PopDialogManager.ActionListener actionListener = new PopDialogManager.ActionListener() {
        @Override
        public void onSure() {
            SelectBrandActivity.Companion.start(getActivity(),brandBean == null ? null : brandBean.getBrandId(), 1556);
        }
        @Override
        public void onCancel() {

        }
    };

    /**
     * 加载常用语
     */
    private void loadPhrases() {
        // The phrase list stays empty until this request succeeds, because the adapter is only
        // created and attached in onSuccess; a failure is just logged.
        HttpHelper.getPhrase(TAG, new JsonCallback<LzyResponse<List<PhraseBean>>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.logVerbose(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<PhraseBean>> listLzyResponse, Call call, Response response) {
                // The adapter is bound directly to the response list, and each row shows only the
                // phrase text.
                BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<PhraseBean, BaseViewHolder>(R.layout.item_message_phrase, listLzyResponse.data) {
                    @Override
                    protected void convert(BaseViewHolder helper, PhraseBean item) {
                        helper.setText(R.id.tv, item.getComText());
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item type is checked before the cast, so a click on any other kind
                        // of item is ignored.
                        Object item = adapter.getItem(position);
                        if (item instanceof PhraseBean) {
                            PhraseBean bean = (PhraseBean) item;
                            // Records the phrase send for analytics, including whether this is the
                            // user's first message.
                            TrackUtil.track2("consultationMessageInitiate",new BuryingPoint("message_type","常用语"),new BuryingPoint("message_content",bean.getComText()),new BuryingPoint("$is_first_time",  AppPreferences.isFirstSendMessage()));
                            // Goes through sendMessage like typed text, so the allow check, robot
                            // conversion and push configuration all apply to a phrase too.
                            sendMessage(MessageBuilder.createTextMessage(sessionAccount, SessionTypeEnum.P2P, bean.getComText()));
                            // The panel is hidden one double-tap timeout after sending;
                            // hidePhrasePanel also stores the dismissed flag, so the panel will
                            // not pop up automatically on the next entry.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hidePhrasePanel();
                                }
                            }, ViewConfiguration.getDoubleTapTimeout());

                        }
                    }
                });
                phraseRecyclerView.setAdapter(baseQuickAdapter);
            }
        });
    }

    /**
     * 获取顾问名片信息
     */
    private void loadSaleBusinessCard(String telesaleId) {
        // Every exit of this request dismisses the loading dialog: onError does so before the
        // toast and onSuccess does so first.
        LoadingDialogManager.showLoading(getContext());
        HttpHelper.getSaleBusinessCard(TAG, telesaleId, new JsonCallback<LzyResponse<TelesaleBusinessCardBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.show("获取顾问信息失败");
            }

            @Override
            public void onSuccess(LzyResponse<TelesaleBusinessCardBean> telesaleBusinessCardBeanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                // A null payload leaves telesaleBusinessCard unset, so a later avatar click will
                // call this method again instead of opening the detail screen.
                if (telesaleBusinessCardBeanLzyResponse.data != null) {
                    telesaleBusinessCard = telesaleBusinessCardBeanLzyResponse.data;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof KdP2PMessageActivity) {
                        KdP2PMessageActivity pmp = (KdP2PMessageActivity) activity;
                        // Builds the subtitle from the work range and score, the score rounded to
                        // one decimal; a range of 3 and a score of 4.56 give "服务3年/评价4.6".
                        pmp.setSubTitle(String.format("服务%1$s年/评价%2$.1f", telesaleBusinessCard.getWorkRange(), telesaleBusinessCard.getServiceScore()));
                        // The toolbar click reads telesaleBusinessCard when tapped, so it opens
                        // details for whatever card is stored at that moment.
                        pmp.getToolBar().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                AdviserDetailActivity.start(v.getContext(), telesaleBusinessCard, sessionAccount);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    // The add-WeChat button is visible only when the card has a non-empty WeChat
                    // value; null and "" both hide it.
                    addWechatView.setVisibility(TextUtils.isEmpty(telesaleBusinessCard.getWechat()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 隐藏常用语面板
     */
    private void hidePhrasePanel() {
        // The stored flag is checked in onActivityCreated, so once the panel has been hidden it is
        // no longer shown automatically on later entries.
        AppPreferences.setPhrasePanelDismissed(true);
        phraseRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Does nothing until buriedPointHelper exists; otherwise it hands each message from the
     * session peer to the helper and skips messages sent by anyone else.
     */
    private void forwardPeerMessages(List<IMMessage> messages) {
        if (buriedPointHelper == null) {
            return;
        }

        for (IMMessage message : messages) {
            if (isPeerMessage(message)) {
                buriedPointHelper.bind(message);
            }
        }
    }

    // 是否为当前会话对方发来的单聊消息
    private boolean isPeerMessage(IMMessage message) {
        // A message counts only if it is P2P and its session id matches both its sender and this
        // screen's account; a message with session "a", sender "a" and account "a" passes, while
        // one sent by the user with sender "me" does not.
        return message.getSessionId() != null
                && message.getSessionType() == SessionTypeEnum.P2P
                && message.getSessionId().equals(message.getFromAccount())
                && message.getSessionId().equals(sessionAccount);
    }

    /**
     * 查询服务评价状态，结果为 true 时弹出评价框
     */
    private void checkEvaluation() {
        // With no adviser card there is no id to query, so the service button does nothing until
        // the card has loaded.
        if (telesaleBusinessCard == null) {
            return;
        }
        LoadingDialogManager.showLoading(getContext());
        HttpHelper.isEvaluation(TAG, telesaleBusinessCard.getTeleSaleId(), new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialogManager.dismissDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Boolean> booleanLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                // Only an explicit TRUE opens the dialog; false or a null payload only dismisses
                // the loading dialog.
                if (booleanLzyResponse.data != null && true == booleanLzyResponse.data) {
                    showEvaluationDialog();
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Two analytics events are recorded before dialing: the consultation click and the call
        // popup source.
        TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "拨打电话"));
        TrackUtil.track2("callPopup", new BuryingPoint("click_source", "咨询页-底部拨打电话"));
        CallUtils.call(getActivity(), AppConstants.SERVICE_PHONE_AFTER_SALES);
    }

    /**
     * When the panel is visible it is hidden and the input returns to text layout; otherwise it is
     * shown and the list scrolls to the bottom so the panel does not cover the newest message.
     */
    private void togglePhrasePanel() {
        if (phraseRecyclerView.isShown()) {
            hidePhrasePanel();
            inputPanel.switchToTextLayout(true);
        } else {
            phraseRecyclerView.setVisibility(View.VISIBLE);
            messageList.scrollToBottom();
        }
    }

    /**
     * Same two branches as togglePhrasePanel; onActivityCreated calls it one double-tap timeout
     * after entry, and only while the panel has never been dismissed.
     */
    private void showPhrasePanelOnEntry() {
        if (phraseRecyclerView.isShown()) {
            hidePhrasePanel();
            inputPanel.switchToTextLayout(true);
        } else {
            phraseRecyclerView.setVisibility(View.VISIBLE);
            messageList.scrollToBottom();
        }
    }

    /**
     * 底部标签点击
     */
    private void onBottomLabelClick(BaseQuickAdapter mAdapter, BaseQuickAdapter adapter, View view, int position) {
        // The label string is the switch key, so renaming a label in initViews also requires
        // changing its case here, or clicks on it fall to default and do nothing.
        String item = (String) mAdapter.getData().get(position);
        switch (item) {
            case "常用语":
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "常用语"));
                // The input panel collapses first, and the panel toggle waits one double-tap
                // timeout before it runs.
                inputPanel.collapse(true);
                postDelayed(() -> {
                    if (phraseRecyclerView.isShown()) {
                        hidePhrasePanel();
                        inputPanel.switchToTextLayout(true);
                    } else {
                        phraseRecyclerView.setVisibility(View.VISIBLE);
                        messageList.scrollToBottom();
                    }
                }, ViewConfiguration.getDoubleTapTimeout());
                break;
            case "咨询热榜":
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "咨询热榜"));
                ConsultingAttachment consultingAttachment = new ConsultingAttachment();
                // The consulting card is marked as incoming, so it is shown as though the peer
                // sent it, yet it still goes through sendMessage.
                IMMessage customMessage = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, consultingAttachment);
                customMessage.setDirect(MsgDirectionEnum.In);
                sendMessage(customMessage);
                break;
            case "排行榜":
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "排行榜"));
                // Opens the rank list page with topType=0 and an empty title.
                WebViewActivity.startWithType(getContext(), "", ApiUrls.RANK_LIST_URL + "?topType=0", "");
                break;
            case "询底价":
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "询底价"));
                // Stored so that, after brand selection returns, onActivityResult reopens the
                // dialog with the "7消息页-询底价" label instead of the entry-dialog label.
                brandSource = "im弹框-询底价";
                // The dialog opens either way; without a brand the toast first prompts the user,
                // and the dialog gets null so confirming leads to brand selection.
                if (brandBean != null) {
                    PopDialogManager.newInstance().showImDialog(getActivity(), brandSource, "7消息页-询底价", brandBean, actionListener);
                } else {
                    ToastUtils.show("请选择获取底价的品牌，点击跳转到选择品牌页面");
                    PopDialogManager.newInstance().showImDialog(getActivity(), brandSource, "7消息页-询底价", null, actionListener);
                }
                break;
            case "无忧退款":
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "无忧退款"));
                WebViewActivity.startWithType(getContext(), "无忧退款", ApiUrls.REFUND_URL, "");
                break;
            default:
                break;
        }
    }

    /**
     * All three buttons share this handler. Each case records its own click source, and the
     * auto-track call after the switch runs for every id.
     */
    @SensorsDataInstrumented
    private void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.phrase:
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "常用语"));
                inputPanel.collapse(true);
                postDelayed(() -> togglePhrasePanel(), ViewConfiguration.getDoubleTapTimeout());
                break;
            case R.id.tv_add_wechat:
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "添加微信"));
                // Before the adviser card has loaded, tapping add-WeChat records the click and
                // nothing else.
                if (telesaleBusinessCard != null) {
                    AddWeChatActivity.start(getActivity(), telesaleBusinessCard, sessionAccount);
                }
                break;
            case R.id.tv_service:
                TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "服务评价"));
                checkEvaluation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 相关视图初始化
     */
    private void initViews() {
        // Runs after parseIntent, so inputPanel and messageList already exist for the click
        // handlers wired here.
        phraseRecyclerView = rootView.findViewById(R.id.rv_phrase);
        labelRecyclerView = rootView.findViewById(R.id.nim_label_rv);
        List<String> messageBottomLabels = new ArrayList<>();
        messageBottomLabels.add("常用语");
        messageBottomLabels.add("咨询热榜");
        messageBottomLabels.add("询底价");
        messageBottomLabels.add("排行榜");
        messageBottomLabels.add("无忧退款");
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Binds each label into a SuperTextView; the "询底价" label gets its own text and fill colors
        // and every other label shares one pair.
        BaseQuickAdapter mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.message_bottom_label_layout, messageBottomLabels) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                SuperTextView superTextView = helper.getView(R.id.message_bottom_label_text);
                if (item.equals("询底价")) {
                    superTextView.setTextColor(Color.parseColor("#ffffff"));
                    superTextView.setSolid(Color.parseColor("#f42828"));
                } else {
                    superTextView.setTextColor(Color.parseColor("#222222"));
                    superTextView.setSolid(Color.parseColor("#ffffff"));
                }
                superTextView.setText(item);
            }
        };
        // The adapter is passed twice because the handler reads the label from mAdapter's data
        // list, and both arguments refer to the same adapter.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onBottomLabelClick(mAdapter, adapter, view, position));

        labelRecyclerView.setAdapter(mAdapter);
        // The decoration is added now, while the phrase adapter is only attached once loadPhrases
        // succeeds.
        phraseRecyclerView.addItemDecoration(new CustomItemDecoration(getContext()));
        // One listener serves the phrase, add-WeChat and service buttons, and onActionClick tells
        // them apart by view id.
        View.OnClickListener onClickListener = v -> onActionClick(v);
        rootView.findViewById(R.id.phrase).setOnClickListener(onClickListener);
        addWechatView = rootView.findViewById(R.id.tv_add_wechat);
        addWechatView.setOnClickListener(onClickListener);
        rootView.findViewById(R.id.tv_service).setOnClickListener(onClickListener);
    }

    /**
     * 发送项目卡
     *
     * @param data 项目卡数据Model对象
     */
    private void sendProjectCard(ProjectCardBean data) {
        // Does nothing without a card or without a session account, so neither a null dialog
        // result nor missing arguments produce a message.
        if (null == data || TextUtils.isEmpty(sessionAccount)) {
            return;
        }
        TrackUtil.track2("consultationMessageInitiate", new BuryingPoint("message_type", "我的项目卡"), new BuryingPoint("$is_first_time", AppPreferences.isFirstSendMessage()));
        ProjectCardAttachment projectCardAttachment = new ProjectCardAttachment();
        projectCardAttachment.setProjectCard(data);
        IMMessage customMessage = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, projectCardAttachment);

        // 发消息
        sendMessage(customMessage);
    }

    /**
     * Without a custom push provider the message keeps its default push settings; otherwise only a
     * non-empty content and a non-null payload are copied onto it.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    /**
     * 追加推送配置并发送消息
     */
    private void appendPushConfigAndSend(final IMMessage message) {
        // Push content is set before the SDK call, because the message is handed to the SDK in the
        // next steps.
        appendPushConfig(message);
        MsgService service = NIMClient.getService(MsgService.class);
        // A pending reply target decides the path: none means a plain send, one means a threaded
        // reply.
        IMMessage replyMessage = inputPanel.getReplyMessage();
        if (replyMessage == null) {
            service.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {
                    sendFailWithBlackList(code, message);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            // 回复消息
            service.replyMessage(message, replyMessage, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // After a successful reply the thread id is passed to the message list so it
                    // can update the thread it belongs to.
                    String uuid = message.getThreadOption().getThreadMsgIdClient();
                    messageList.onThreadSent(uuid);
                }

                @Override
                public void onFailed(int code) {
                    // Both send paths handle failure the same way, and exceptions are ignored on
                    // both.
                    sendFailWithBlackList(code, message);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        // 清除待回复消息
        inputPanel.resetReplyMessage();
    }

    /**
     * 群会话时追加被@成员的强制推送配置
     */
    private void appendTeamMemberPush(IMMessage message) {
        // Without an AitManager, or outside a Team session, the message keeps its default push
        // settings.
        if (aitManager == null) {
            return;
        }
        if (sessionType == SessionTypeEnum.Team) {
            List<String> pushList = aitManager.getAitTeamMember();
            // Forced push is set only when at least one member was @-mentioned; it uses the
            // message text as push content and the mentioned accounts as the list.
            if (pushList != null && !pushList.isEmpty()) {
                MemberPushOption pushOption = new MemberPushOption();
                pushOption.setForcePush(true);
                pushOption.setForcePushContent(message.getContent());
                pushOption.setForcePushList(pushList);
                message.setMemberPushOption(pushOption);
            }
        }
    }

    /**
     * 头像监听
     */
    private void bindSessionListener() {
        // Installs the handler only if the global session listener is an AvatarClickHandler; any
        // other listener type leaves avatar clicks as they were.
        SessionEventListener nimSessionEventListener = NimUIKitImpl.getSessionListener();
        if (nimSessionEventListener instanceof AvatarClickHandler) {
            sessionListener = (AvatarClickHandler) nimSessionEventListener;
            sessionListener.setHeadClickListener(new OnHeadClickListener() {
                @Override
                public void onHeadClick(Context context, IMMessage message) {
                    // With a loaded card an avatar click opens the detail screen; without one it
                    // only starts loading the card, so a second tap is needed once it arrives.
                    if (telesaleBusinessCard != null) {
                        AdviserDetailActivity.start(context, telesaleBusinessCard, message.getSessionId());
                    } else {
                        loadSaleBusinessCard(telesaleId);
                    }
                }
            });
        }
    }

    /**
     * 显示项目卡对话框
     *
     * @param data 项目卡数据model对象
     */
    private void showProjectCardDialog(ProjectCardBean data) {
        // The input panel is collapsed and the phrase panel hidden first so the dialog is not
        // shown over them; hiding also stores the dismissed flag.
        inputPanel.collapse(true);
        hidePhrasePanel();
        CardViewBinder.showCreateDialog(getActivity(), data, projectCardListener);
    }

    /**
     * Also passed to ProjectCardAction in getActionList, so the input bar's project card action
     * and the dialog use the same callbacks.
     */
    private ProjectCardListener projectCardListener = new ProjectCardListener() {
        @Override
        public void onCreate() {
            ProjectCardOneActivity.startFromFragment(KdMessageFragment.this, REQUEST_CODE_PICK_PROJECT_CARD);
        }

        @Override
        public void onModify(ProjectCardBean bean) {
            UpdateProjectCardActivity.startFromFragment(KdMessageFragment.this, bean, REQUEST_CODE_SEND_PROJECT_CARD);
        }

        @Override
        public void onConsultationClick() {
            TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "项目卡"));
            // Records the click, then fetches the user's current card, which opens the project
            // card dialog.
            loadCustomerProjectCard();
        }

        @Override
        public void onSendNow(ProjectCardBean data) {
            sendProjectCard(data);
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * 获取当前用户项目卡
     */
    private void loadCustomerProjectCard() {
        HttpHelper.getCustomerProjectCard(TAG, new JsonCallback<LzyResponse<ProjectCardBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<ProjectCardBean> lzyResponse, Call call, Response response) {
                // Response code 1002 opens the dialog with no card; any other successful response
                // passes its data, which may also be null.
                if (lzyResponse.code == 1002) {
                    showProjectCardDialog(null);
                } else {
                    showProjectCardDialog(lzyResponse.data);
                }
            }
        });
    }

    /**
     * Leaves the message unchanged without an AitManager or when it is already a robot message. In
     * a robot session a text message becomes a robot message to the session account; elsewhere it
     * becomes one only when a robot was @-mentioned.
     */
    private IMMessage changeToRobotMsg(IMMessage message) {
        if (aitManager == null) {
            return message;
        }
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message; // do nothing
        }

        if (isChatWithRobot()) {
            // 与机器人的会话
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // An empty text becomes a single space, so the robot message always carries some
                // text.
                String content = message.getContent().equals("") ? " " : message.getContent();
                message = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(),
                        message.getSessionId(), content, "01", content, null, null);
            }
        } else {
            // 群会话时, @机器人
            String robot = aitManager.getAitRobot();
            if (TextUtils.isEmpty(robot)) {
                return message;
            }

            // The full text stays as the message content, while the copy with the @robot markers
            // removed, or a single space if nothing remains, is what the robot message carries.
            String text = message.getContent();
            String remove = aitManager.removeRobotAitString(text, robot);// remove all @robot string
            remove = remove.equals("") ? " " : remove;
            message = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), robot, text, "01", remove, null, null);
        }
        return message;
    }

    //评价对话框
    private void showEvaluationDialog() {
        // Star count and comment tags from the dialog go straight to submitEvaluation.
        DialogEvaluation dialog = DialogEvaluation.newInstance();
        dialog.setSubmitListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int counselorStar, String commentTag) {
                submitEvaluation(counselorStar, commentTag);
            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    /**
     * 提交评价
     */
    private void submitEvaluation(final int counselorStar, String commentTag) {
        // Without an adviser card there is no id to rate, so nothing is tracked or sent.
        if (telesaleBusinessCard == null) {
            return;
        }
        LoadingDialogManager.showLoading(getContext());
        // The comma-separated tags are split only for analytics: "slow,rude" gives
        // ["slow","rude"], an empty or null value gives an empty list, and the server gets the
        // original string.
        List<String> commentTags = new ArrayList<>();
        if (!TextUtils.isEmpty(commentTag)) {
            String s[] = commentTag.split(",");
            for (int i = 0; i < s.length; i++) {
                commentTags.add(s[i]);
            }
        }
        // Besides the tags, the event records the star count as text, the adviser's name and
        // group, and the submission time to the millisecond.
        TrackUtil.track2("serviceEvaluation", new BuryingPoint("negative_comment", commentTags)
                , new BuryingPoint("score", scoreToText(counselorStar))
                , new BuryingPoint("responder", telesaleBusinessCard.getTelSaleName()),
                new BuryingPoint("responder_group", telesaleBusinessCard.getGroupName()),
                new BuryingPoint("evaluation_time", DateUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss.SSS", Calendar.getInstance().getTimeInMillis())));
        HttpHelper.serviceEvaluation(TAG, telesaleBusinessCard.getTeleSaleId(), counselorStar, commentTag, new JsonCallback<LzyResponse<Object>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoadingDialogManager.dismissDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                LoadingDialogManager.dismissDialog();
                ToastUtils.show("评价成功");
            }
        });
    }

    /**
     * Maps 1 to 5 stars to the matching Chinese text; any other value, 0 included, gives an empty
     * string.
     */
    private String scoreToText(int counselorStar) {
        switch (counselorStar) {
            case 1:
                return "一颗星";
            case 2:
                return "两颗星";
            case 3:
                return "三颗星";
            case 4:
                return "四颗星";
            case 5:
                return "五颗星";
            default:
                break;
        }
        return "";
    }

    /**
     * AitManager exists only when the UI kit enables @-mentions; team members can be @-mentioned
     * only in a Team session, and otherwise the manager gets null for that.
     */
    private void initAitManager() {
        UIKitOptions option = NimUIKitImpl.getOptions();

        if (option.aitEnable) {
            String aitTeamMember = option.aitTeamMember && sessionType == SessionTypeEnum.Team ? sessionAccount : null;
            aitManager = new AitManager(getContext(), aitTeamMember, option.aitIMRobot);
            // The input panel and AitManager are linked both ways: the manager watches typed text
            // and pushes its edits back to the panel.
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    /**
     * A session counts as a robot chat when the robot provider knows the session account.
     */
    private boolean isChatWithRobot() {
        return NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionAccount) != null;
    }

    /**
     * Fixes the order of the input bar's action buttons: project card, image, video, then any
     * customization actions, then call, then file.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        actions.add(new ProjectCardAction(projectCardListener));

        actions.add(new ImageAction(tag -> {
            TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "照片"));
        }));

        actions.add(new VideoAction(tag -> {
            TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "视频"));
        }));
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        // 拨打电话
        actions.add(new CallAction(() -> callPhone()));

        FileAction fileAction = new FileAction();
        fileAction.setListener(() -> TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "文件")));
        actions.add(fileAction);//文件消息
        return actions;
    }

    /**
     * ************************ 发送消息 ****************************
     */


    // 是否允许发送消息
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Defers entirely to the SessionCustomization from the arguments; when it refuses,
        // sendMessage saves a local tip instead of sending.
        return customization.isAllowSendMessage(message);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are turned off while a voice message is being recorded.
        return !inputPanel.isRecording();
    }

    /**
     * 解析页面参数并初始化消息列表与输入面板
     */
    private void parseIntent() {
        // Reads the telesaleId, lastBrand, brand_bean, account, type, anchor and customization
        // arguments; the arguments bundle must be present.
        Bundle arguments = getArguments();
        telesaleId = arguments.getString("telesaleId");
        lastBrand = arguments.getString("lastBrand");
        brandBean = (ImBrandDynamicBean)arguments.getSerializable("brand_bean");
        sessionAccount = arguments.getString("account");
        sessionType = (SessionTypeEnum)arguments.getSerializable("type");

        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");
        customization = (SessionCustomization)arguments.getSerializable("customization");

        Container container = new Container(getActivity(), sessionAccount, sessionType, this, true);
        // A second call reuses the existing list and input panel by resetting or reloading them
        // with the new container instead of creating them again.
        if (messageList == null) {
            // The last flag is true only when no brand bean came in the arguments.
            messageList = new MessageListManager(container, rootView, anchor, false, false, brandBean == null);
        } else {
            messageList.reset(container, anchor);
        }
        if (inputPanel == null) {
            // The tag callback maps each input-bar button tag to an analytics click source;
            // unknown tags are ignored.
            inputPanel = new InputPanel(container, rootView, getActionList(), tag -> {
                switch (tag) {
                    case "emojiButtonInInputBar":
                        TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "表情"));
                        break;
                    case "moreFuntionButtonInInputBar":
                        TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "更多按钮"));
                        break;
                    case "switchToAudioButtonInInputBar":
                        TrackUtil.track2("consultationClick", new BuryingPoint("click_source", "语音消息"));
                        break;
                    default:
                        break;
                }
            });
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Must run after the input panel exists, because the AitManager attaches its watcher to
        // the panel.
        initAitManager();
        inputPanel.switchRobotMode(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionAccount) != null);

        // Observers are registered here, so live messages can arrive before initViews and before
        // history loading have run.
        registerObservers(true);
        if (customization != null) {
            messageList.setBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // Compares the adviser id from the arguments with the default adviser id from the server;
        // on a match the brand dialog opens after 1000 ms. The result is logged either way.
        HttpHelper.getDefaultSaleid("KdP2PMessageActivity", new JsonCallback<LzyResponse<Long>>() {
            @Override
            public void onSuccess(LzyResponse<Long> longLzyResponse, Call call, Response response) {
                Long sale = longLzyResponse.data;
                if (isSameSaleId(telesaleId, sale)) {
                    // 延迟弹出 IM 弹框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            brandSource = "im弹框";
                            PopDialogManager.newInstance().showImDialog(getActivity(), brandSource, "5消息页-留言", brandBean, actionListener);
                        }
                    }, 1000);
                }
                LogUtils.logVerboseTagged("分配顾问ID", (telesaleId + "兜底顾问" + String.valueOf(sale)));
            }
        });

    }

    /**
     * A null on either side gives false, and so does a non-numeric id; "42" matches 42, and so
     * does "042" because it parses to the same value.
     */
    private static boolean isSameSaleId(String id, Long other) {
        if (id == null || other == null) {
            return false;
        }
        try {
            return Long.parseLong(id) == other;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 注册/注销消息接收与已读回执观察者
     */

    private void registerObservers(boolean register) {
        // Registers or unregisters with the same flag, so the receipt observer is touched only
        // when receipt handling is enabled in both calls.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(receiptObserver, register);
        }
    }

    private void sendFailWithBlackList(int code, IMMessage msg) {
        // Only error 7101 is handled: the failed message is shown as sent, the list refreshes, and
        // a local tip with the black-list text is saved without raising the unread count.
        if (code == 7101) {// 被拉黑，发送失败
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageList.refreshList();
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    private void reportConsultationResult() {
        // Whole seconds since the view was created, so 95,400 ms gives 95; a negative value is
        // clamped to 0 below.
        long duration = (System.currentTimeMillis() - openTime) / 1000;
        // Brand and responder are left as null when unknown, so the event omits them instead of
        // sending empty values.
        BuryingPoint cBrand = !TextUtils.isEmpty(lastBrand) ? new BuryingPoint("consultation_brand", lastBrand) : null;
        BuryingPoint responder = telesaleBusinessCard != null ? new BuryingPoint("responder", telesaleBusinessCard.getTelSaleName()) : null;
        if (duration < 0) {
            duration = 0;
        }
        TrackUtil.track2("consultationResultado", cBrand, new BuryingPoint("consult_times", 1), responder, new BuryingPoint("length_of_consultation", duration));
    }

    /**
     * *************************** 监听 ****************************
     */

    // 消息接收观察者
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        // Logs the whole batch as JSON before handling it.
        @Override
        public void onEvent(List<IMMessage> messages) {
            LogUtils.logVerbose("observeReceiveMessage:messageFragment::" + GsonUtils.toJson(messages));
            onMessageIncoming(messages);
        }
    };

    private void onMessageIncoming(List<IMMessage> messages) {
        // An empty or null batch stops here, so neither the brand helper nor the list refresh
        // runs.
        if (CommonUtil.isEmpty(messages)) {
            return;
        }

        forwardPeerMessages(messages);
        for (IMMessage message : messages) {
            // Only the first ChatInputHelper message is considered. When no brand is known it is
            // removed from the batch, deleted from local history and replaced by the welcome card;
            // the break right after the removal ends the loop before the iterator moves on.
            if (message.getAttachment() instanceof ChatInputHelper) {
                if (brandBean == null) {
                    messages.remove(message);
                    // 删除当前消息
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message, false);
                    sendWelcomeMessage();
                }
                break;
            }
        }
        // The batch is skipped when the removal emptied it, but the view still refreshes below.
        if (messages.size() > 0) {
            messageList.addMessages(messages);
        }
        messageList.refreshView();
    }

    // 已读回执监听
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            messageList.refreshReceipts();
        }
    };

    private void loadHistoryBrand() {
        // An empty message with time 0 serves as the query anchor, and up to 100 older local
        // messages are requested.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionAccount, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if (result != null) {
                    // First hands the helper peer messages in result order until one bind returns
                    // true; then takes the first BrandAttachment in the same order and rebuilds
                    // brandBean from its fields.
                    for (IMMessage message : result) {
                        if (isPeerMessage(message) && buriedPointHelper.bind(message)) {
                            break;
                        }
                    }

                    for (NIMMessage message : result) {
                        if (message.getAttachment() instanceof BrandAttachment) {
                            brandAttachment = (BrandAttachment)message.getAttachment();
                            brandBean = new ImBrandDynamicBean();
                            brandBean.setBrandId(brandAttachment.getBrandId());
                            brandBean.setBrandName(brandAttachment.getName());
                            brandBean.setBrandCategoryName(brandAttachment.getCategoryName());
                            brandBean.setImg(brandAttachment.getBrandLogo());
                            brandBean.setBrandAttribution(brandAttachment.getBrandAttribution());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread for any IMMessage posted on the default EventBus while the view
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEvent(IMMessage msg) {
        if (msg != null) {
            MsgAttachment attachment = msg.getAttachment();
            // 品牌消息记录咨询品牌
            if (attachment instanceof BrandAttachment) {
                // A brand message updates lastBrand before it is sent, so the consultation report
                // names the brand most recently sent this way.
                lastBrand = ((BrandAttachment)attachment).getName();
            }
            sendMessage(msg);
        }
    }



    // 初始化欢迎语
    public void sendWelcomeMessage() {
        ConsultingAttachment consultingAttachment = new ConsultingAttachment();
        IMMessage customMessage = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, consultingAttachment);
        customMessage.setDirect(MsgDirectionEnum.In);
        sendMessage(customMessage);
    }

    /**
     * 生命周期
     */

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is created before parseIntent registers the observers, because forwarded
        // messages and loadHistoryBrand both call it.
        buriedPointHelper = new BrandCardHolder(rootView);
        parseIntent();
        initViews();
        bindSessionListener();
        loadSaleBusinessCard(telesaleId); // 查看顾问信息
        loadPhrases(); // 加载常用语
        loadHistoryBrand();
        // The input starts collapsed; the phrase panel then appears after one double-tap timeout
        // unless the user has dismissed it before.
        inputPanel.collapse(true);
        if (!AppPreferences.isPhrasePanelDismissed()) {
            postDelayed(() -> showPhrasePanelOnEntry(), ViewConfiguration.getDoubleTapTimeout());
        }
    }

    /**
     * 埋点
     */
    @Override
    public boolean buriedPointMessage(String text) {
        // Records each typed text message with its content and first-message flag, and always
        // returns true.
        TrackUtil.track2("consultationMessageInitiate", new BuryingPoint("message_type", "文本消息"), new BuryingPoint("message_content", text), new BuryingPoint("$is_first_time", AppPreferences.isFirstSendMessage()));
        return true;
    }

    /**
     * 返回按钮时的处理
     *
     * @return true 消息被处理
     */
    public boolean onBackPressed() {
        // Returns whatever collapse reports, so back is consumed only when the panel was expanded.
        return inputPanel.collapse(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Project card and brand results are handled only on RESULT_OK; the AitManager, input
        // panel and message list get every result regardless of code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SEND_PROJECT_CARD:// 发送项目卡
                    if (data != null) {
                        Serializable _data = data.getSerializableExtra("data");
                        if (_data instanceof ProjectCardBean) {
                            sendProjectCard(((ProjectCardBean) _data));
                        }
                    }
                    break;
                case REQUEST_CODE_PICK_PROJECT_CARD:// 创建项目卡
                    if (data != null) {
                        Serializable _data = data.getSerializableExtra("data");
                        if (_data instanceof ProjectCardBean) {
                            showProjectCardDialog(((ProjectCardBean) _data));
                        }
                    }
                    break;
                // Same request code that actionListener passes to SelectBrandActivity. The
                // returned bean replaces brandBean, including with null if the extra is missing,
                // and the dialog reopens under the label saved in brandSource.
                case 1556:
                    //选择品牌后返回的结果
                    if (data != null) {
                        brandBean = (ImBrandDynamicBean)data.getSerializableExtra("bean");
                    }
                    if (brandSource.equals("im弹框")) {
                        PopDialogManager.newInstance().showImDialog(getActivity(), brandSource, "5消息页-留言", brandBean, actionListener);
                    } else {
                        PopDialogManager.newInstance().showImDialog(getActivity(), brandSource, "7消息页-询底价", brandBean, actionListener);
                    }
                    break;
                default:
                    break;
            }
        }
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }

        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageList.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration here pairs with the unregister in onDestroyView; the open time for
        // the consultation report is taken at the same moment.
        rootView = inflater.inflate(R.layout.kd_nim_message_fragment, container, false);
        EventBus.getDefault().register(this);
        openTime = System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list, observers, input panel and AitManager here, after onDestroyView has
        // already cleared listeners and requests.
        messageList.destroy();
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the avatar click handler so the shared session listener no longer calls into this
        // fragment.
        if (sessionListener != null) {
            sessionListener.setHeadClickListener(null);
        }

        EventBus.getDefault().unregister(this);
        HttpHelper.cancelTag(TAG);
        super.onDestroyView();
        // The consultation report runs after the view is torn down and reads only fields, not
        // views.
        reportConsultationResult();
    }

    @Override
    public void onInputPanelExpand() {
        messageList.scrollToBottom();
        hidePhrasePanel();
        buriedPointHelper.collapse();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // Without an AitManager nothing is inserted; in a robot session the replying robot's @ tag
        // is inserted at the current cursor position.
        if (aitManager == null) {
            return;
        }
        // 机器人会话时在输入框插入 @机器人
        if (messageList.isRobotSession()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            UserInfo userInfo = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(userInfo.getAccount(), userInfo.getName(), inputPanel.getEditSelectionStart());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account so the SDK no longer treats this session as the one in view
        // while it is paused.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageList.pause();
    }

    @Override
    public void onReplyMessage(IMMessage anchor) {
        inputPanel.setReplyMessage(anchor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the chatting account set aside in onPause, so messages for this session are
        // treated as read while it is visible.
        messageList.resume();

        NIMClient.getService(MsgService.class).setChattingAccount(sessionAccount, sessionType);
        // 设置语音播放模式
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    public void refreshMessageList() {
        // Public entry point for other classes to refresh the list.
        messageList.refreshList();
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        IMMessage msg;
        if (isAllowSendMessage(message)) {
            appendTeamMemberPush(message);
            msg = changeToRobotMsg(message);
            appendPushConfigAndSend(msg);
        } else {
            msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            msg.setContent("该消息无法发送");
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);
        }

        messageList.onMessageSent(msg);

        if (aitManager != null) {
            aitManager.reset();
        }

        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses the input without the flag collapse(true) uses elsewhere, and also hides the
        // phrase panel and stores its dismissed flag.
        inputPanel.collapse(false);
        hidePhrasePanel();
    }
}
