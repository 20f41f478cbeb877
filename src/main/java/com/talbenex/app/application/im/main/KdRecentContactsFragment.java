package com.talbenex.app.application.im.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog2.LoadingDialogManager;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.NotificationBean;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.event.ModelHolder;
import com.talbenex.app.application.event.StateHolder;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.im.ChatNavigator;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.im.attachment.BrandAttachment;
import com.talbenex.app.application.chat.attachment.ChatInputHelper;
import com.talbenex.app.application.im.attachment.ProjectCardAttachment;
import com.talbenex.app.application.imcore.unread.UnreadCountManager;
import com.talbenex.app.application.im.activity.IMBrandHotActivity;
import com.talbenex.app.application.im.activity.ImBrandDynamicActivity;
import com.talbenex.app.application.im.activity.ImHotNewsActivity;
import com.talbenex.app.application.im.adapter.AdviserRecentContact;
import com.talbenex.app.application.im.adapter.BrandDynamicRecentContact;
import com.talbenex.app.application.im.adapter.BrandHotSearchRecentContact;
import com.talbenex.app.application.im.adapter.BrandRecentContact;
import com.talbenex.app.application.im.adapter.HotNewsRecentContact;
import com.talbenex.app.application.im.adapter.KdRecentContactAdapter;
import com.talbenex.app.application.im.adapter.NotificationRecentContact;
import com.talbenex.app.application.im.adapter.TelesaleRecentContact;
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.ui.login_register.oneclick.AppExitHelper;
import com.talbenex.app.application.ui.message.NotifacationActivity;
import com.talbenex.app.application.ui.message.activity.LaunchNewBrandActivity;
import com.talbenex.app.application.util.ConsultHelper;
import com.talbenex.app.application.util.GsonUtils;
import com.talbenex.app.application.util.HandlerUtils;
import com.talbenex.app.application.util.LazyLoadFragment;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.PreferenceStore;
import com.talbenex.app.application.util.TrackUtil;
import com.talbenex.app.application.util.view.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "消息页")
public class KdRecentContactsFragment extends LazyLoadFragment {

  private static final String ARG_LAUNCH_MARKER = "param1";
  private static final String ARG_PUSH_MODEL = "param2";
  public static final long serialVersionUID = 1L;
  @BindView(R.id.message_title_view)
  FrameLayout message_title_view;
  @BindView(R.id.emptyBg)
  View emptyBg;
  protected String TAG;

  // 重要UI
  @BindView(R.id.status_desc_label_jump)
  ImageButton emptyImageButton;

  // 会话列表View
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  // Tile View
  @BindView(R.id.home_contact_consultant_stv)
  SuperTextView homeContactConsultantStv;
  @BindView(R.id.home_adviser_close_iv)
  ImageView homeAdviserCloseIv;
  @BindView(R.id.home_adviser_iv)
  ImageView homeAdviserIv;
  @BindView(R.id.default_adviser_rl)
  RelativeLayout defaultAdviserRl;
  @BindView(cn.jpush.client.android.R.id.v)
  View view;
  private KdRecentContactAdapter adapter;

  // 状态标记
  private boolean notificationsLoaded = false; // 是否已成功拉取通知
  private boolean isRequestingRecents = false; // 是否正在加载数据
  private boolean needRefresh = true; // 标记是否需要加载消息列表数据,true:加载消息列表,false:不加载
  private int unreadNotificationCount = 0;

  // 数据
  private List<RecentContact> recentContacts;
  private Map<String, RecentContact> pendingContacts;
  // adapter
  private RecentContactsCallback recentContactsCallback;
  private SimpleClickListener<KdRecentContactAdapter> itemClickListener =
      new SimpleClickListener<KdRecentContactAdapter>() {

        @Override
        public void onItemClick(KdRecentContactAdapter adapter, View view, int position) {
          if (recentContactsCallback != null) {
            RecentContact recent = adapter.getItem(position);
            // The click name must be set before trackViewOnClick so the event is recorded under
            // that name.
            if (recent instanceof BrandHotSearchRecentContact) {
              TrackUtil.setViewClickName(view, "消息页-热搜品牌");
            } else if (recent instanceof HotNewsRecentContact) {
              TrackUtil.setViewClickName(view, "消息页-热门资讯");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            recentContactsCallback.onItemClick(recent);
          }
        }

        @Override
        public void onItemLongClick(KdRecentContactAdapter adapter, View view, int position) {
          final RecentContact recent = adapter.getItem(position);
          if (recent != null) {
            // Only P2P rows get the delete menu. The notification row gets the clear-all dialog,
            // and other rows do nothing on long press.
            switch (recent.getSessionType()) {
              case P2P:
                showLongClickMenu(recent, position);
                break;
              case None:
                if (recent instanceof NotificationRecentContact) {
                  showClearMessagesDialog();
                } else if (recent instanceof BrandRecentContact) {
                  // 新增品牌项暂无长按操作
                }
                break;
              case Team:
                break;
              default:
                break;
            }
          }
        }

        @Override
        public void onItemChildClick(KdRecentContactAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildLongClick(KdRecentContactAdapter adapter, View view, int position) {

        }
      };
  private UserInfoObserver userInfoObserver;

  private void showClearMessagesDialog() {
    CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
    alertDialog.setTitle("");
    alertDialog.addItem(getString(R.string.main_msg_list_clean_msg),
        new CustomAlertDialog.onSeparateItemClickListener() {

          @Override
          public void onClick() {
            postClearNotice();
            // The per-account clear-all flag is written as soon as the item is tapped. It stays
            // set even if postClearNotice fails.
            new PreferenceStore("TalbeNex").putBoolean(
                "SP_KEY_IS_CLEAR_ALL" + AppPreferences.getAccountId(),
                true);
          }
        });
    alertDialog.show();
  }

  public static KdRecentContactsFragment newInstance(String marker, int model) {
    KdRecentContactsFragment fragment = new KdRecentContactsFragment();
    Bundle args = createArguments(marker, model);
    fragment.setArguments(args);
    return fragment;
  }

  private void handleLogout() {
    LogUtils.logInfoTagged(TAG, "onLogout");
    AppExitHelper.logout();
    EventBus.getDefault().post(new UserStatusEvent(1000004));
    EventBus.getDefault().post(new StateHolder(true));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_kd_recent_contacts;
  }

  // 加载消息 OF 顾问信息
  private void loadRecentsWithTelesale(TelesaleBean bean, List<RecentContact> recents) {
    if (!isAdded()) {
      return;
    }
    // Conversation rows, including the adviser row, are dropped here. The six synthetic
    // notice-style rows are kept, so only the adviser row is rebuilt below.
    removeStaleItems(false);
    if (recents != null && recents.size() > 0 && bean != null) {
      if (bean.getImId() != null) {
        for (int i = 0; i < recents.size(); i++) {
          RecentContact rc = recents.get(i);
          LogUtils.logVerboseTagged("tag", "contactId:::" + rc.toString());
          // Only the conversation whose contact id equals the adviser's IM id is shown. Every
          // other recent conversation is left out of the list.
          if (rc.getContactId().equals(bean.getImId())) {
            TelesaleRecentContact telesaleRecentContact = new TelesaleRecentContact(rc);
            telesaleRecentContact.setTelesale(bean);
            recentContacts.add(recentContacts.size(), telesaleRecentContact);
          }
        }
      } else {
        // An adviser without an IM id still gets a row, but it has no underlying RecentContact.
        TelesaleRecentContact telesaleRecentContact = new TelesaleRecentContact(null);
        telesaleRecentContact.setTelesale(bean);
        recentContacts.add(recentContacts.size(), telesaleRecentContact);
      }
    } else {
      // With no recents or no adviser bean, any adviser row is removed.
      for (int i = recentContacts.size() - 1; i >= 0; i--) {
        if (recentContacts.get(i) instanceof TelesaleRecentContact) {
          recentContacts.remove(i);
        }
      }
    }
    LogUtils.logVerboseTagged("tag", "items.size():::" + recentContacts.size());
    LogUtils.logVerbose("第694行");
    // onRecentContactsLoaded may open a row for a pending notification intent, so it runs only
    // after the list is rebuilt.
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  private void handleOpenStoreNotice(NotificationBean bean) {
    updateOpenStoreItem(bean);
  }

  private void handleBrandDynamicNotice(NotificationBean bean) {
    updateBrandDynamicItem(bean);
  }

  private void handleHotBrandNotice(NotificationBean bean) {
    updateHotBrandItem(bean);
  }

  private void handleHotNewsNotice(NotificationBean bean) {
    updateHotNewsItem(bean);
  }

  private void handleNewBrandNotice(NotificationBean bean) {
    updateNewBrandItem(bean);
  }

  private void handleClearAllNotice(NotificationBean bean) {
    PreferenceStore preferenceStore = new PreferenceStore("TalbeNex");
    boolean isClearAll =
        preferenceStore.getBooleanWithDefault(
            "SP_KEY_IS_CLEAR_ALL" + AppPreferences.getAccountId(),
            false);

    // KDApplication.debugEnabled follows this notice. It is true when a type 7 bean arrives or
    // when this account stored the clear-all flag, and false otherwise.
    if (bean != null || isClearAll) {
      KDApplication.debugEnabled = true;
    } else {
      KDApplication.debugEnabled = false;
    }

    updateNotificationItem(bean);
  }

  private void updateEmptyView() {
    // The empty background shows when the user is logged out, or when the notification row is the
    // only row.
    if (AppPreferences.hasToken() && recentContacts.size() == 1) {
      if (recentContacts.get(0) instanceof NotificationRecentContact) {
        emptyBg.setVisibility(View.VISIBLE);
      } else {
        emptyBg.setVisibility(View.GONE);
      }
    } else if (!AppPreferences.hasToken()) {
      emptyBg.setVisibility(View.VISIBLE);
    } else {
      emptyBg.setVisibility(View.GONE);
    }
  }

  private void refreshIfNotLoadData(String from) {
    // The "loadData" source only stores the adviser bean. Every other source also fetches
    // notifications.
    if (from.equals("loadData")) {} else {
      fetchNotificationsIfLogged();
    }
    ;
  }

  // 更新 开店必备item
  private void updateOpenStoreItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    AdviserRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof AdviserRecentContact) {
        notifyRecentContact = (AdviserRecentContact) recentContact;
        break;
      }
    }

    // At most one row per synthetic type is kept. An existing row gets the new bean in place;
    // otherwise a row is appended. The same rule holds in the other update*Item methods.
    if (notifyRecentContact == null) {
      AdviserRecentContact adviserRecentContact = new AdviserRecentContact(bean);
      recentContacts.add(adviserRecentContact);
    } else {
      notifyRecentContact.setNotification(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  // 更新 品牌动态item
  private void updateBrandDynamicItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    BrandDynamicRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof BrandDynamicRecentContact) {
        notifyRecentContact = (BrandDynamicRecentContact) recentContact;
        break;
      }
    }

    if (notifyRecentContact == null) {
      BrandDynamicRecentContact brandDynamicRecentContact = new BrandDynamicRecentContact(bean);
      recentContacts.add(brandDynamicRecentContact);
    } else {
      notifyRecentContact.setNotification(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  // 更新 热搜品牌item
  private void updateHotBrandItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    BrandHotSearchRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof BrandHotSearchRecentContact) {
        notifyRecentContact = (BrandHotSearchRecentContact) recentContact;
        break;
      }
    }

    if (notifyRecentContact == null) {
      BrandHotSearchRecentContact brandHotSearchRecentContact = new BrandHotSearchRecentContact(bean);
      recentContacts.add(brandHotSearchRecentContact);
    } else {
      notifyRecentContact.setNotification(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  // 更新 热门资讯item
  private void updateHotNewsItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    HotNewsRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof HotNewsRecentContact) {
        notifyRecentContact = (HotNewsRecentContact) recentContact;
        break;
      }
    }

    if (notifyRecentContact == null) {
      HotNewsRecentContact recentContact = new HotNewsRecentContact(bean);
      recentContacts.add(recentContact);
    } else {
      notifyRecentContact.setNotification(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  // 更新 新增品牌item
  private void updateNewBrandItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    BrandRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof BrandRecentContact) {
        notifyRecentContact = (BrandRecentContact) recentContact;
        break;
      }
    }

    if (notifyRecentContact == null) {
      BrandRecentContact brandRecentContact = new BrandRecentContact(bean);
      recentContacts.add(brandRecentContact);
    } else {
      notifyRecentContact.setNotification(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  // 更新 通知item
  private void updateNotificationItem(NotificationBean bean) {
    if (!isAdded()) {
      return;
    }

    NotificationRecentContact notifyRecentContact = null;

    for (RecentContact recentContact : recentContacts) {
      if (recentContact instanceof NotificationRecentContact) {
        notifyRecentContact = (NotificationRecentContact) recentContact;
        break;
      }
    }

    // Like the other notice rows, the notification row is added once and then updated in place.
    if (notifyRecentContact == null) {
      NotificationRecentContact recentContact = new NotificationRecentContact(bean);
      recentContacts.add(recentContact);
    } else {
      notifyRecentContact.setBean(bean); // 设置bean
    }
    refreshMessages(true);
    if (recentContactsCallback != null) {
      recentContactsCallback.onRecentContactsLoaded();
    }
  }

  private void requestTelesale(String from) {
    if (!AppPreferences.hasToken()) {
      return;
    }
    HttpHelper.findTelesaleIM(TAG, null, new JsonCallback<LzyResponse<TelesaleBean>>() {


      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
      }

      @Override
      public void onSuccess(LzyResponse<TelesaleBean> response, Call call, Response response1) {
        AdviserHelper.telesaleBean = response.data;
        // Notifications are fetched only after the adviser bean is stored, because the type 12
        // branch reads telesaleBean.getIsConsulted().
        refreshIfNotLoadData(from);
      }

    });
  }

  private void postClearNotice() {
    // Without a token, accountId is sent as an empty string.
    String token = AppPreferences.hasToken() ? AppPreferences.getAccountId() : "";
    HashMap<String, String> params = ParamUtil.newStringMap();
    params.put("accountId", token);
    PostRequest request = OkGo.post(ApiUrls.CLEAR_ALL_NOTICE)
        .tag(TAG)
        .upJson(ParamUtil.toJsonStringMap(params));
    request.execute(new JsonCallback<LzyResponse<NotificationBean>>() {
      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        ToastUtils.showToast(R.string.net_broken);
      }

      @Override
      public void onSuccess(LzyResponse<NotificationBean> response, Call call, Response response1) {
        // On success, the notification row gets a new empty bean of type 7. The server's response
        // body is not used.
        NotificationBean bean = new NotificationBean();
        bean.setType(7);
        updateNotificationItem(bean);

      }
    });
  }

  private void removeStaleItems(boolean isRemoveAll) {
    if (isRemoveAll) {
      recentContacts.clear();
    }
    else {
      for (int i = recentContacts.size() - 1; i >= 0; i--) {
        if (!(recentContacts.get(i) instanceof NotificationRecentContact)
            && !(recentContacts.get(i) instanceof BrandRecentContact)
            && !(recentContacts.get(i) instanceof BrandHotSearchRecentContact)
            && !(recentContacts.get(i) instanceof HotNewsRecentContact)
            && !(recentContacts.get(i) instanceof AdviserRecentContact)
            && !(recentContacts.get(i) instanceof BrandDynamicRecentContact)
            ) {
          recentContacts.remove(i);
        }
      }
    }
  }

  private void loadTelesaleAndRecents(final List<RecentContact> recents) {
    HttpHelper.findTelesaleIM(TAG, null, new JsonCallback<LzyResponse<TelesaleBean>>() {


      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        ToastUtils.showMessage(e.getMessage());
        // If the adviser request fails, the list is still rebuilt with a null bean, which removes
        // the adviser row.
        loadRecentsWithTelesale(null, recents);
        isRequestingRecents = false;
      }

      @Override
      public void onSuccess(LzyResponse<TelesaleBean> response, Call call, Response response1) {
        AdviserHelper.telesaleBean = response.data;
        AdviserHelper.bindAdviserView(activity, homeContactConsultantStv, homeAdviserIv);
        loadRecentsWithTelesale(response.data, recents);
        isRequestingRecents = false;
      }

    });
  }

  /**
   * 会话列表排序：置顶会话在前，其余按时间倒序
   */
  private static Comparator<RecentContact> RECENT_COMPARATOR = (o1, o2) -> {
    boolean isStick1 = NIMClient.getService(MsgService.class).isStickTopSession(o1.getContactId(),
        o1.getSessionType());
    boolean isStick2 = NIMClient.getService(MsgService.class).isStickTopSession(o2.getContactId(),
        o2.getSessionType());
    // The XOR is true only when exactly one side is stuck to the top; the stuck side sorts first.
    // When both or neither are stuck, the newer sort time comes first.
    if (isStick1 ^ isStick2) {
      return isStick1 ? -1 : 1;
    }
    else {
      long time = getSortTime(o1) - getSortTime(o2);
      // This returns only the sign of the difference. Casting a long difference of millisecond
      // times to int could overflow and flip the order.
      return time == 0 ? 0 : (time > 0 ? -1 : 1);
    }
  };

  /**
   * Synthetic rows get a sort time in the future, so among non-stuck rows they come before real
   * conversations. BrandRecentContact gets now plus 2 years and NotificationRecentContact gets now
   * plus 1 year, so the brand row sorts above the notification row.
   */
  private static long getSortTime(RecentContact recentContact) {
    if (recentContact instanceof BrandRecentContact) {
      Calendar nextYear = Calendar.getInstance();
      nextYear.add(Calendar.YEAR, 2);
      return nextYear.getTimeInMillis(); // 排在普通会话之前
    } else if (recentContact instanceof NotificationRecentContact) {
      Calendar nextYear = Calendar.getInstance();
      nextYear.add(Calendar.YEAR, 1);
      return nextYear.getTimeInMillis(); // 排在普通会话之前
    } else {
      return recentContact.getTime();
    }
  }

  public static Bundle createArguments(String marker, int model) {
    Bundle args = new Bundle();
    args.putString(ARG_LAUNCH_MARKER, marker);
    args.putInt(ARG_PUSH_MODEL, model);
    return args;
  }

  /**
   * ************************************ 通知栏相关 ************************************
   */
  private void fetchNewNotifications() {
    // The loading dialog appears only until the first fetch succeeds. firstLoad is cleared only on
    // success, so after a failed first fetch the dialog shows again on the next fetch.
    if (firstLoad) {
      LoadingDialogManager.showLoading(getContext());
    }
    LogUtils.logVerboseTagged(TAG, "getNewMsgList() called");
    HttpHelper.getNewMsgList(TAG, new JsonCallback<LzyResponse<List<NotificationBean>>>() {

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        LoadingDialogManager.dismissDialog();
        LogUtils.logDebugTagged(TAG, "getNewNotification error:" + e.getMessage());
        notificationsLoaded = false;
      }

      @Override
      public void onSuccess(LzyResponse<List<NotificationBean>> lzyResponse, Call call,
          Response response) {
        LoadingDialogManager.dismissDialog();
        notificationsLoaded = true;
        firstLoad = false;
        List<NotificationBean> data = lzyResponse.data;
        if (data != null) {
          for (NotificationBean notificationBean : data) {
            if (notificationBean == null) {
              continue;
            }
            switch (notificationBean.getType()) {
              case 7:
                handleClearAllNotice(notificationBean);
                break;
              case 8:
                handleNewBrandNotice(notificationBean);
                break;
              case 10:
                handleHotBrandNotice(notificationBean);
                break;
              case 11:
                handleHotNewsNotice(notificationBean);
                break;
              case 12:
                // Users who have not consulted get the open-store row. Everyone else has it
                // removed. If several match, the last matching index is the one removed.
                if (AdviserHelper.telesaleBean.getIsConsulted() == 0) {
                  handleOpenStoreNotice(notificationBean);
                } else {
                  int index = -1;
                  for (int i = 0; i < recentContacts.size(); i++) {
                    if (recentContacts.get(i) instanceof AdviserRecentContact) {
                      index = i;
                    }
                  }
                  if (index != -1) {
                    recentContacts.remove(index);
                  }
                }
                break;
              case 13: // 品牌动态
              {
                // The type 13 unread count is kept so that onUnreadCountChange can add it to the
                // adviser's unread count.
                unreadNotificationCount=notificationBean.getNotReadNum();
                handleBrandDynamicNotice(notificationBean);
              }
                break;
              default:
                break;
            }
          }
        }

      }
    });
  }

  private void fetchNotificationsIfLogged() {
    if (!AppPreferences.hasToken()) {
      return;
    }
    // 获取新的通知
    fetchNewNotifications();
    LogUtils.logVerboseTagged(TAG, "getNewNotification");

  }

  private void findViews() {
    defaultAdviserRl.setVisibility(View.VISIBLE);
    //事件
    homeAdviserCloseIv.setOnClickListener(v -> onCloseAdviserClick(v));
    homeContactConsultantStv.setOnClickListener(v -> onConsultClick(v));
    homeAdviserIv.setOnClickListener(v -> onAdviserClick(v));
    emptyImageButton.setOnClickListener(v -> onCreateBusinessClick(v));
  }

  ;

  // 被踢下线，处理事件
  private void handleKicked(StatusCode code) {
    AppPreferences.clear();
    if (code == StatusCode.PWD_ERROR) {
      LogUtils.logDebugTagged("Auth", "user password error");
      ToastUtils.showToast(R.string.login_failed);

    }
    else {
      LogUtils.logInfoTagged("Auth", "Kicked!");
    }

    handleLogout();
  }

  private int getItemIndex(String uuid) {
    for (int i = 0; i < recentContacts.size(); i++) {
      RecentContact recent = recentContacts.get(i);
      if (TextUtils.equals(recent.getRecentMessageId(), uuid)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * ************************************ tile view ************************************
   */
  @SensorsDataInstrumented
  private void onCloseAdviserClick(View view) {
    defaultAdviserRl.setVisibility(View.GONE);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  OnlineStateChangeObserver onlineStateObserver =
      accounts -> onOnlineStateChanged(accounts);

  Observer<StatusCode> statusObserver = new Observer<StatusCode>() {

    @Override
    public void onEvent(StatusCode code) {
      LogUtils.logVerboseTagged(TAG, GsonUtils.toJson(code));
      if (code.wontAutoLogin()) {
        handleKicked(code);
      }
      else {
        if (code == StatusCode.NET_BROKEN || code == StatusCode.UNLOGIN
            || code == StatusCode.CONNECTING) {
          // 网络不可用或连接中，不处理
        }
        else if (code == StatusCode.LOGINING) {}
        else {}
      }

    }
  };

  /**
   * ************************************ 会话列表接口实现  ************************************
   */

  // 按会话ID缓存收到的@我的消息
  private Map<String, Set<IMMessage>> aitMessages = new HashMap<>();

  private Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {
    @Override
    public void onEvent(List<IMMessage> messages) {
      if (messages != null) {
        for (IMMessage message : messages) {
          if (TeamMemberAitHelper.isAitMessage(message)) {
            // @ messages are grouped by session id. The HashSet stops the same message from being
            // stored twice.
            Set<IMMessage> set = aitMessages.get(message.getSessionId());
            if (set == null) {
              set = new HashSet<>();
              aitMessages.put(message.getSessionId(), set);
            }
            set.add(message);
          }
        }
        LogUtils.logVerbose("observeReceiveMessage::" + GsonUtils.toJson(messages));
      }
    }
  };

  // 最近会话列新增，删除、修改
  Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
    @Override
    public void onEvent(List<RecentContact> messages) {
      // While a drag on an unread badge is in progress, incoming changes are held in
      // pendingContacts instead of being applied. They are keyed by contact id, so a later change
      // for the same contact replaces an earlier one. The buffer is flushed by
      // dropCompletedListener.
      if (!DropManager.getInstance().isTouchable()) {
        for (RecentContact recentContact : messages) {
          pendingContacts.put(recentContact.getContactId(), recentContact);
        }
        return;
      }

      LogUtils.logVerbose("observeRecentContact::" + GsonUtils.toJson(messages));
      onRecentContactChanged(messages);
    }
  };

  DropCover.IDropCompletedListener dropCompletedListener = new DropCover.IDropCompletedListener() {
    @Override
    public void onCompleted(Object id, boolean explosive) {
      if (pendingContacts == null || pendingContacts.isEmpty()) {
        return;
      }

      // An explosive drop on one RecentContact discards that contact's pending change. The id "0"
      // stands for clearing all badges at once, which discards every pending change.
      if (explosive) {
        // 爆炸特效消失后的回调
        if (id instanceof RecentContact) {
          RecentContact contact = (RecentContact) id;
          pendingContacts.remove(contact.getContactId());
        }
        else if (id instanceof String) {
          if (((String) id).contentEquals("0")) {
            // 一键清除
            pendingContacts.clear();
          }
        }
      }

      // Whatever is still buffered after the drop is applied in one batch. The local list here
      // shadows the recentContacts field and only carries the buffered values.
      if (!pendingContacts.isEmpty()) {
        List<RecentContact> recentContacts = new ArrayList<>(pendingContacts.size());
        recentContacts.addAll(pendingContacts.values());
        pendingContacts.clear();
        onRecentContactChanged(recentContacts);
      }
    }
  };

  // 最近会话页面更新消息状态
  Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
    @Override
    public void onEvent(IMMessage message) {
      LogUtils.logVerbose("observeMsgStatus:::" + GsonUtils.toJson(message));
      int index = getItemIndex(message.getUuid());
      // The uuid is matched against each row's recent message id. Rows whose last message is a
      // different one are not updated.
      if (index >= 0 && index < recentContacts.size()) {
        RecentContact recent = recentContacts.get(index);
        recent.setMsgStatus(message.getStatus());
        refreshViewHolderByIndex(index);
      }
    }
  };

  // 最近会话页面删除/清空操作
  Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
    @Override
    public void onEvent(RecentContact recentContact) {
      if (recentContact != null) {
        for (RecentContact item : recentContacts) {
          // Only the first matching row is removed, and the method returns at once. Removing
          // inside the for-each and then continuing would throw ConcurrentModificationException.
          if (TextUtils.equals(item.getContactId(), recentContact.getContactId())
              && item.getSessionType() == recentContact.getSessionType()) {
            recentContacts.remove(item);
            LogUtils.logVerbose("第1001行");
            refreshMessages(true);
            return;
          }
        }

      }
      else {
        // With a null contact, every conversation row is removed and synthetic rows are kept.
        removeStaleItems(false);
        LogUtils.logVerbose("第1007行");
        refreshMessages(true);

      }
    }
  };

  TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
    @Override
    public void onUpdateTeams(List<Team> teams) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveTeam(Team team) {

    }
  };
  TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> member) {
    }
  };



  private Observer<List<StickTopSessionInfo>> stickTopSyncObserver =
      stickTopSessionInfos -> refreshMessages(false);

  private Observer<StickTopSessionInfo> stickTopObserver =
      stickTopSessionInfo -> refreshMessages(false);

  /**
   * 用户资料变更监听联系人变更事件。包括好友关系的建立、解除，以及好友资料变更。
   */
  ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
      // Contact changes affect only names and avatars, so the rows are redrawn without recounting
      // unread.
      refreshMessages(false);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
      refreshMessages(false);
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
      refreshMessages(false);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
      refreshMessages(false);
    }
  };

  /**
   * ************************************ 刷新、删除会话  ************************************
   */
  /**
   * 会话列表更新
   */
  private void onRecentContactChanged(List<RecentContact> messages) {
    LogUtils.logVerboseTagged(TAG,
        "onRecentContactChanged() called with: recentContacts = [" + messages.size() + "]");
    int index;
    // Each incoming contact is matched on both contact id and session type. A matched row is
    // removed and the change is added again at the end of the list.
    for (RecentContact r : messages) {
      index = -1;
      for (int i = 0; i < recentContacts.size(); i++) {
        if (r.getContactId().equals(recentContacts.get(i).getContactId()) && r.getSessionType() == (
            recentContacts.get(i).getSessionType())) {
          index = i;
          break;
        }
      }

      if (index >= 0) {
        RecentContact remove = recentContacts.remove(index);
        // If the old row was the adviser's TelesaleRecentContact, the wrapper is kept and given
        // the new data. This way the attached TelesaleBean survives the update.
        if (remove instanceof TelesaleRecentContact) {
          ((TelesaleRecentContact) remove).setRecentContact(r);
          r = remove;
        }
      }
      // This reads AdviserHelper.telesaleBean, so the bean must already be set. When the bean has
      // no IM id, a changed contact is removed and not added back.
      if (AdviserHelper.telesaleBean.getImId() != null) {
        recentContacts.add(r);
      }

      if (r.getSessionType() == SessionTypeEnum.Team && aitMessages.get(r.getContactId()) != null) {
        // 接收到自己被AIT消息,更新到TeamMemberAitHelper缓存
        TeamMemberAitHelper.setRecentContactAited(r, aitMessages.get(r.getContactId()));
      }

    }

    // @ messages collected by receiveMessageObserver are dropped after every batch, including
    // those for sessions that were not in this batch.
    aitMessages.clear();
    boolean isHaving = false;
    LogUtils.logVerbose("第950行");
    for (int i = 0; i < recentContacts.size(); i++) {
      if (recentContacts.get(i) instanceof AdviserRecentContact) {
        isHaving = true;
      }
    }
    if (!isHaving) {
      refreshMessages(true);
    }
  }

  /**
   * ************************************ 其他 ************************************
   */
  private void onOnlineStateChanged(Set accounts) {
    // An online state change only redraws the rows.
    notifyDataSetChanged();
  }

  private void notifyDataSetChanged() {
    adapter.notifyDataSetChanged();
    updateEmptyView();
  }

  /**
   * 在主线程刷新指定位置的条目
   */
  protected void refreshViewHolderByIndex(final int index) {
    // The change notice is posted through the activity's UI thread. The activity must still be
    // attached when this runs.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adapter.notifyItemChanged(index);
      }
    });
  }

  /**
   * ************************************ 未读 小红点 ************************************
   */
  private void refreshMessages(boolean unreadChanged) {
    sortRecentContacts(recentContacts);
    notifyDataSetChanged();
    if (unreadChanged) {
      // 计算未读数
      int unreadNum = 0;
      for (RecentContact recentContact : recentContacts) {
        if (recentContact instanceof TelesaleRecentContact) {
          // Only adviser rows count toward the badge and the unread callback. Unread counts on
          // other rows are ignored.
          unreadNum += recentContact.getUnreadCount();
        }
      }
      if (recentContactsCallback != null) {
        recentContactsCallback.onUnreadCountChange(unreadNum);
      }
      Badger.updateBadgerCount(unreadNum);
    }
  }

  ;

  /**
   * ************************************ View初始化  ************************************
   */
  private void initCallBack() {
    if (recentContactsCallback != null) {
      return;
    }
    recentContactsCallback = new RecentContactsCallback() {
      @Override
      public void onItemClick(RecentContact recent) {

        switch (recent.getSessionType()) {
          case P2P:
            needRefresh = true;
            TrackUtil.trackIfLoggedIn("consultationInitiate", new BuryingPoint(
                "click_source", "消息"));
            if (recent instanceof TelesaleRecentContact) {
              if (AdviserHelper.telesaleBean.getFixedWords()!=null){
                ConsultHelper.startConsultWithQuestion(view.getContext(), TAG, null);
              }else {
                //在咨询之前 发送一条默认消息
                if (recent.getUnreadCount() == 0) {
                  IMMessage textMessage = MessageBuilder.createTextMessage(
                          ((TelesaleRecentContact) recent).getTelesale().getImId(),
                          SessionTypeEnum.P2P,
                          "我还想了解更多加盟信息");
                  NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                }

                ChatNavigator.startChat(getActivity(),
                        ((TelesaleRecentContact) recent).getTelesale());
              }
            } else {
              ToastUtils.showToast(R.string.error_data);
            }
            break;
          case None:
            if (recent instanceof NotificationRecentContact) {
              NotifacationActivity.start(getContext());
            } else if (recent instanceof BrandRecentContact) {
              LaunchNewBrandActivity.launch(getContext());
            } else if (recent instanceof BrandHotSearchRecentContact) {
              IMBrandHotActivity.Launcher launcher = IMBrandHotActivity.Launcher;
              Context context = getContext();
              Objects.requireNonNull(context);
              launcher.start(context);
            } else if (recent instanceof HotNewsRecentContact) {
              ImHotNewsActivity.Companion launcher = ImHotNewsActivity.Companion;
              Context context = getContext();
              Objects.requireNonNull(context);
              launcher.start(context);
            } else if (recent instanceof BrandDynamicRecentContact) {
              // Opening brand dynamics resets its count. The badge picks this up on the next
              // refreshMessages(true).
              unreadNotificationCount=0;
              ImBrandDynamicActivity.Launcher launcher = ImBrandDynamicActivity.launcher;
              Context context = getContext();
              Objects.requireNonNull(context);
              launcher.start(context);
            } else if (recent instanceof AdviserRecentContact) {
              TrackUtil.trackIfLoggedIn("consultationInitiate" ,
                  new BuryingPoint("click_source" , "消息页-列表开店必备"));
              ConsultHelper.startConsultWithQuestion(getContext() , TAG,
                  "您好，请帮我联系品牌方介绍更多加盟信息。");
            }
            // needRefresh makes onResume reload the list once after returning from the opened
            // screen.
            needRefresh = true;
            recent.setMsgStatus(MsgStatusEnum.read);
            break;
          case Team:
            break;
          default:
            break;
        }

      }

      @Override
      public void onRecentContactsLoaded() {
        // A launch intent is carried in the fragment arguments. ARG_LAUNCH_MARKER is removed once it has
        // been handled, so later loads do not open the same screen again.
        if (recentContacts != null && getArguments() != null) {
          Bundle b = getArguments();
          String extra = b.getString(ARG_LAUNCH_MARKER);
          if (extra == null) return;
          int type = b.getInt(ARG_PUSH_MODEL);
          handleNotificationIntent(extra, type);
        }
      }

      @Override
      public String getDigestOfTipMsg(RecentContact recent) {
        // This is a blocking local lookup by message uuid. The tip text is taken from the remote
        // extension's "content" key, and the result is null when the message or the key is
        // missing.
        String msgId = recent.getRecentMessageId();
        List<String> uuids = new ArrayList<>(1);
        uuids.add(msgId);
        List<IMMessage> msgs =
            NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (msgs != null && !msgs.isEmpty()) {
          IMMessage msg = msgs.get(0);
          Map<String, Object> content = msg.getRemoteExtension();
          if (content != null && !content.isEmpty()) {
            return (String) content.get("content");
          }
        }

        return null;
      }

      @Override
      public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
        if (attachment instanceof BrandAttachment) {
          return "[" + ((BrandAttachment) attachment).getName() + "]";
        } else if (attachment instanceof ProjectCardAttachment) {
          return "[我的项目卡]";
        }
        else if(attachment instanceof ChatInputHelper){
          return ((ChatInputHelper) attachment).getContent();
        }
        return null;
      }

      @Override
      public void onUnreadCountChange(int unreadCount) {
        // Unread rules: a user who has not consulted, or an adviser with fixed words, always
        // reports 1. Otherwise the total is the adviser's unread count plus the brand dynamic
        // count, e.g. 2 + 3 = 5.
        if (AdviserHelper.telesaleBean.getIsConsulted() == 0) {
          UnreadCountManager.getInstance().setUnreadCount(1);
        }else {
          if (AdviserHelper.telesaleBean.getFixedWords()!=null){
            UnreadCountManager.getInstance().setUnreadCount(1);
          }else {
            UnreadCountManager.getInstance().setUnreadCount(unreadCount+unreadNotificationCount);
          }
        }
      }
    };
  }

  private void initMessageList() {
    recentContacts = new ArrayList<>();
    pendingContacts = new HashMap<>(3);
    adapter = new KdRecentContactAdapter(recyclerView, recentContacts);
    initCallBack();
    adapter.setCallback(recentContactsCallback);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addOnItemTouchListener(itemClickListener);
    // A change duration of zero stops notifyItemChanged from cross-fading a row on every status
    // update.
    recyclerView.getItemAnimator().setChangeDuration(0);
    // Row gestures are switched off during a badge drag so that a drag is not also read as a
    // click.
    DropManager.getInstance().setDropListener(new DropManager.IDropListener() {
      @Override
      public void onDropBegin() {
        itemClickListener.setShouldDetectGesture(false); // 将事件拦截，防止事件影响拖拽
      }

      @Override
      public void onDropEnd() {
        itemClickListener.setShouldDetectGesture(true); // 拖拽结束，恢复手势检测
      }
    });
  }

  /**
   * ************************************ 顾问文案  ************************************
   */
  @SensorsDataInstrumented
  private void onConsultClick(View view) {
    TrackUtil.trackIfLoggedIn("consultationInitiate" ,
        new BuryingPoint("click_source" , "消息-专属顾问"));
    ConsultHelper.startConsultWithQuestion(this.view.getContext() , TAG ,
        "我还想了解更多加盟信息");
    needRefresh = true;
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private void onAdviserClick(View view) {
    TrackUtil.trackIfLoggedIn("consultationInitiate",
        new BuryingPoint("click_source", "消息-专属顾问"));
    ConsultHelper.startConsultWithQuestion(this.view.getContext(), TAG,
        "我还想了解更多加盟信息");
    needRefresh = true;
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * ************************************ 登录 ************************************
   */

  @SensorsDataInstrumented
  private void onCreateBusinessClick(View view) {
    if (AppPreferences.hasToken()) {
      ConsultHelper.startConsult(view.getContext(), TAG);
    }
    else {
      LoginActivity.start(getContext(), "会话列表-联系我的创业顾问");
    }
    needRefresh = true;
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void registerDropCompletedListener(boolean register) {
    if (register) {
      DropManager.getInstance().addDropCompletedListener(dropCompletedListener);
    }
    else {
      DropManager.getInstance().removeDropCompletedListener(dropCompletedListener);
    }
  }

  private void registerObservers(boolean register) {
    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);

    MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
    service.observeReceiveMessage(receiveMessageObserver, register);
    service.observeRecentContact(recentContactObserver, register);
    service.observeMsgStatus(msgStatusObserver, register);
    service.observeRecentContactDeleted(recentDeletedObserver, register);
    registerStickTopObserver(register);
    NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);

    if (register) {
      registerUserInfoObserver();
    }
    else {
      unregisterUserInfoObserver();
    }
  }

  private void registerOnlineStateChangeListener(boolean register) {
    // The same check guards unregistering, so a listener is removed only if it could have been
    // added.
    if (!NimUIKitImpl.enableOnlineState()) {
      return;
    }
    NimUIKitImpl.getOnlineStateChangeObservable()
        .registerOnlineStateChangeListeners(onlineStateObserver, register);
  }

  private void registerStickTopObserver(boolean register) {
    MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
    service.observeAddStickTopSession(stickTopObserver, register);
    service.observeRemoveStickTopSession(stickTopObserver, register);
    service.observeUpdateStickTopSession(stickTopObserver, register);
    service.observeSyncStickTopSession(stickTopSyncObserver, register);
  }


  ;

  private void registerTeamMemberUpdateObserver(boolean register) {
    NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver,
        register);
  }

  private void registerTeamUpdateObserver(boolean register) {
    NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
  }

  private void registerUserInfoObserver() {
    // The observer is created only once, so the same instance can later be unregistered.
    if (userInfoObserver == null) {
      userInfoObserver = userInfos -> onUserInfoChanged(userInfos);
    }
    NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
  }

  // 拉取最近会话列表
  private void requestMessages(boolean delay) {
    if (!AppPreferences.hasToken()) {
      // When logged out, every row is cleared, synthetic ones included.
      removeStaleItems(true);
      notifyDataSetChanged();
      return;
    }

    // With delay the query runs 250 ms later. isRequestingRecents is checked inside the task, so
    // calls made in quick succession start only one query.
    HandlerUtils.getInstance().postDelayed(delay ? 250 : 0, new HandlerUtils.TaskCallback() {

      @Override
      public void execute() {
        if (isRequestingRecents) {
          return;
        }
        isRequestingRecents = true;
        NIMClient.getService(MsgService.class)
            .queryRecentContacts()
            .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

              @Override
              public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                LogUtils.logVerboseTagged("tag", "onResult   code:" + code);
                // The flag is cleared on failure here. On success it is cleared only after the
                // adviser request in loadTelesaleAndRecents returns.
                if (code != 200 || recents == null) {
                  LogUtils.logVerboseTagged("tag", "recents ==null");
                  isRequestingRecents = false;
                  return;
                }
                loadTelesaleAndRecents(recents);
              }
            });
      }
    });

  }

  private void showLongClickMenu(final RecentContact recent, final int position) {
    MsgService service = NIMClient.getService(MsgService.class);
    String contact = recent == null ? null : recent.getContactId();
    SessionTypeEnum sessionTypeEnum = recent == null ? null : recent.getSessionType();
    CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
    alertDialog.setTitle(
        UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
    alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting),
        new CustomAlertDialog.onSeparateItemClickListener() {
          @Override
          public void onClick() {
            deleteRecentSession(service, recent, contact, sessionTypeEnum, position);
          }
        });
    alertDialog.addItem(getString(R.string.delete_chat_only_server),
        new CustomAlertDialog.onSeparateItemClickListener() {
          @Override
          public void onClick() {
            deleteRoamingSession(recent);
          }
        });
    alertDialog.show();
  }

  private void sortRecentContacts(List<RecentContact> list) {
    if (list.size() == 0) {
      return;
    }
    Collections.sort(list, RECENT_COMPARATOR);
  }

  private void refreshUnread() {
    refreshMessages(true);
  }

  private void unregisterUserInfoObserver() {
    if (userInfoObserver != null) {
      NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
    }
  }

  private void updateOfflineContactAited(final RecentContact recent) {
    // Only team sessions with at least one unread message are scanned for @ mentions.
    if (recent == null || recent.getSessionType() != SessionTypeEnum.Team
        || recent.getUnreadCount() <= 0) {
      return;
    }

    List<String> uuids = new ArrayList<>(1);
    uuids.add(recent.getRecentMessageId());
    List<IMMessage> msgs =
        NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
    if (msgs == null || msgs.size() < 1) {
      return;
    }
    final IMMessage anchor = msgs.get(0);
    // The query asks for unreadCount - 1 older messages and the anchor is added in front. Together
    // they cover all unread messages; for example, 3 unread means the anchor plus 2 older.
    NIMClient.getService(MsgService.class)
        .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, recent.getUnreadCount() - 1,
            false)
        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

          @Override
          public void onResult(int code, List<IMMessage> result, Throwable exception) {
            if (code == 200 && result != null) {
              result.add(0, anchor);
              Set<IMMessage> added = null;
              for (IMMessage msg : result) {
                if (TeamMemberAitHelper.isAitMessage(msg)) {
                  if (added == null) {
                    added = new HashSet<>();
                  }
                  added.add(msg);
                }
              }
              if (added != null) {
                TeamMemberAitHelper.setRecentContactAited(recent, added);
                notifyDataSetChanged();
              }
            }
          }
        });
  }

  private void onUserInfoChanged(List<String> accounts) {
    refreshMessages(false);
  }

  private void deleteRecentSession(final MsgService service, final RecentContact recent,
      final String contact, final SessionTypeEnum typeEnum, final int position) {
    // The session record and its local history are both deleted. The adapter row is removed by
    // position, so the position must still match the list.
    service.deleteRecentContact(recent); // 删除会话列表记录
    service.clearChattingHistory(contact, typeEnum); // 删除聊天记录
    adapter.remove(position);
    LogUtils.logVerbose("第581行");
    // The unread recount is posted so it runs after the adapter removal has taken effect.
    HandlerUtils.getInstance().postDelayed(0, new HandlerUtils.TaskCallback() {
      @Override
      public void execute() {
        refreshUnread();
      }
    });
  }

  // 删除服务器上的漫游会话
  private void deleteRoamingSession(final RecentContact recent) {
    NIMClient.getService(MsgService.class)
        .deleteRoamingRecentContact(recent.getContactId(), recent.getSessionType())
        .setCallback(new RequestCallback<Void>() {
          @Override
          public void onSuccess(Void param) {
            ToastHelper.showToast(getActivity(), "delete success");
          }

          @Override
          public void onFailed(int code) {
            ToastHelper.showToast(getActivity(), "delete failed, code:" + code);
          }

          @Override
          public void onException(Throwable exception) {

          }
        });
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    findViews();
    initMessageList();
    // 注册监听
    registerObservers(true);
    registerDropCompletedListener(true);
    registerOnlineStateChangeListener(true);
    EventBus.getDefault().register(this);
    ImmersionBarBuilder.setTitleBar(getActivity(), view);
  }

  @Override
  protected void loadData() {
    requestTelesale("loadData");
  }

  public void handleNotificationIntent(String extra, int type) {
    switch (extra) {
      case "com.netease.nim.EXTRA.NOTIFY_CONTENT":
      case "from_notification":
        for (RecentContact recentContact : recentContacts) {
          if (recentContact instanceof TelesaleRecentContact) {
            // Every matching row is opened. The argument is removed after each match.
            recentContactsCallback.onItemClick(recentContact); // 跳转
            getArguments().remove(ARG_LAUNCH_MARKER); // 删除
          }
          ;
        }
        break;
      case "cn.jpush.android.intent.NOTIFICATION_OPENED": // 系统通知
        // 7 and 8 are the same notice types handled in fetchNewNotifications: clear-all and new
        // brand.
        if (7 == type) {
          for (RecentContact recentContact : recentContacts) {
            if (recentContact instanceof NotificationRecentContact) {
              recentContactsCallback.onItemClick(recentContact); // 跳转
              getArguments().remove(ARG_LAUNCH_MARKER); // 删除
            }
          }
        } else if (8 == type) {
          for (RecentContact recentContact : recentContacts) {
            if (recentContact instanceof BrandRecentContact) {
              recentContactsCallback.onItemClick(recentContact); // 跳转
              getArguments().remove(ARG_LAUNCH_MARKER); // 删除
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // TAG is set on attach and used as the HTTP request tag. It is null before the fragment is
    // attached.
    TAG = getClass().getSimpleName();
  }

  @Override
  public void onDestroyView() {
    // Requests tagged with TAG are cancelled before teardown, so their callbacks are not delivered
    // once the view is gone.
    HttpHelper.cancelTag(TAG);
    super.onDestroyView();
    // These calls mirror the registrations in initView.
    registerObservers(false);
    registerDropCompletedListener(false);
    registerOnlineStateChangeListener(false);
    EventBus.getDefault().unregister(this);
    DropManager.getInstance().setDropListener(null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(ModelHolder modelHolder) {
    if (modelHolder == null) return;
    // Models 7, 8 and 14 force a notification refetch even if notifications were already loaded.
    if (modelHolder.model == 7
        || modelHolder.model == 8
        || modelHolder.model == 14) {
      notificationsLoaded = false;
      fetchNotificationsIfLogged();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils.logVerboseTagged(TAG, "onResume() called");
    // needRefresh starts true and is set by clicks that leave this page, so each return reloads
    // only once.
    if (needRefresh) {
      needRefresh = false;
      reloadRecents();
      fetchNotificationsIfLogged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginStateEvent(UserStatusEvent userStatusEvent) {
    if (userStatusEvent == null) return;
    LogUtils.logVerbose(GsonUtils.toJson(userStatusEvent));
    switch (userStatusEvent.getState()) {
      case 1000001:
      case 1000002:
      // After a login state change, the list and notifications are reloaded. requestTelesale with
      // a source other than "loadData" also fetches notifications once the adviser bean is stored.
      case 1000004:
        // 拉消息列表&&拉通知
        reloadRecents();
        notificationsLoaded = false;
        requestTelesale("onMessageEvent");
        break;
      default:
        break;
    }
  }

  public void reloadRecents() {
    if (!isAdded()) {
      return;
    }
    requestMessages(true);
    // The background is set from login state alone here. updateEmptyView refines it once rows
    // arrive.
    if (AppPreferences.hasToken()) {
      emptyBg.setVisibility(View.GONE);
    }
    else {
      emptyBg.setVisibility(View.VISIBLE);
    }

  }

  private boolean firstLoad = true;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.logVerboseTagged(TAG, "setUserVisibleHint：" + isVisibleToUser);
    if (isVisibleToUser) {
      // With "loadData" this call does nothing. The reload and fetch below do the refresh.
      refreshIfNotLoadData("loadData");
      reloadRecents();
      fetchNotificationsIfLogged();
    }
  }


}
