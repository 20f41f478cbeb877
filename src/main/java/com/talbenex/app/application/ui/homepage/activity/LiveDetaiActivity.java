/*
 * Plays a live video stream and pairs it with a NIM chat room tab and a comments tab. The
 * launching intent supplies the room id, video id, title and three stream URLs, which
 * initBeforeView copies into fields. initContentView sizes the player to 16:9 and builds the tabs,
 * and initDataAfterView waits for the chat fragment, enters the chat room when a user is signed in
 * and requests the video details. Detail responses go through updateLiveInfo, which refreshes the
 * like and comment counts and can switch the player to its ended state. Orientation changes swap
 * between a portrait layout and a full-screen landscape player, and onDestroy stops the player,
 * cancels requests tagged with this activity and unregisters the chat room observers and network
 * receiver.
 */
package com.talbenex.app.application.ui.homepage.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;


import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.LiveBean;
import com.talbenex.app.application.callback.ImCustomCallback;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.common.base.BaseFragmentAdapter;
import com.talbenex.app.application.common.view.giftview.BSRGiftLayout;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.event.LiveStatusEvent;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.util.im.ChatRoomTypeAttachment;
import com.talbenex.app.application.module.chat.CustomerChatLauncher;
import com.talbenex.app.application.util.im.LiveRoomAttachment;
import com.talbenex.app.application.helper.CallUtils;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.ConnectivityManage;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.DelayedTaskRunner;
import com.talbenex.app.application.util.JsonUtil;
import com.talbenex.app.application.util.ActivityLifecycleHelper;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.constant.PageConstants;
import com.talbenex.app.application.live.adapter.ChatRoomPagerAdapter;
import com.talbenex.app.application.live.cache.ChatRoomMemberCache;
import com.talbenex.app.application.live.demandplayer.VideoPlayerControllerView;
import com.talbenex.app.application.live.fragment.ChatRoomFragment;
import com.talbenex.app.application.live.fragment.ChatRoomMessageFragment;
import com.talbenex.app.application.live.player.VideoPlayerManager;
import com.talbenex.app.application.live.player.PlayerListener;
import com.talbenex.app.application.receiver.NetBroadcastReceiver;
import com.talbenex.app.application.ui.homepage.fragment.CommentsListFregment;
import com.talbenex.app.application.ui.homepage.fragment.LiveChatFregment;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.CommentDialog;
import com.talbenex.app.application.util.view.ToastUtil;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImCustomCallback with empty handlers; the chat room callbacks, network callbacks and
 * click handlers share its fields, mainly liveInfo, roomId, videoId and the player manager.
 */
public class LiveDetaiActivity extends BaseActivity implements ImCustomCallback
{

    /**
     * Intent extra keys written by startLiveActivity and read back in initBeforeView; another
     * launcher must use these exact string values.
     */
    private static final String ROOM_ID_EXTRA = "ROOM_ID";

    private static final String VIDEO_STREAM_LOW_EXTRA = "VIDEO_STREM_LOW";

    private static final String VIDEO_STREAM_HIGH_EXTRA = "VIDEO_STREM_HIGH";

    private static final String VIDEO_STREAM_NORMAL_EXTRA = "VIDEO_STREM_NORMOL";

    private static final String VIDEO_TITLE_EXTRA = "video_title";

    private static final String VIDEO_ID_EXTRA = "videoId";

    // Chat and comment controls
    @BindView(R.id.live_title_tx)
    TextView liveTitleTx;
    @BindView(R.id.upvolate_tv)
    TextView upvolateTv;
    @BindView(R.id.live_share_ll)
    LinearLayout liveShareLl;
    @BindView(R.id.live_tabs)
    SlidingTabLayout liveTabs;
    @BindView(R.id.live_viewPager)
    ViewPager liveViewPager;
    @BindView(R.id.controllbar_ll)
    LinearLayout controllbarLl;
    @BindView(R.id.input_tx_ll)
    TextView inputTxLl;
    @BindView(R.id.live_upvolate_ll)
    LinearLayout liveUpvolateLl;
    @BindView(R.id.bottom_line_view)
    View bottomLineView;
    @BindView(R.id.bottom_input_text_ll)
    LinearLayout bottomInputll;
    @BindView(R.id.live_upvolate_numner_iv)
    ImageView liveUpvolateNumnerIv;
    @BindView(R.id.live_share_iv)
    ImageView liveShareIv;
    @BindView(R.id.live_comment_ll)
    LinearLayout liveCommentLl;
    @BindView(R.id.live_comment_iv)
    ImageView liveCommentIv;
    @BindView(R.id.live_comment_tv)
    TextView liveCommentTx;
    @BindView(R.id.keyboard_iv)
    ImageView keyboardIv;
    @BindView(R.id.tabs_rl)
    RelativeLayout tabsRl;

    // Video player controls
    @BindView(R.id.live_play_rl)
    RelativeLayout livePlayRl;
    @BindView(R.id.live_back_iv)
    ImageView liveBackIv;
    @BindView(R.id.live_phone_iv)
    ImageView livePhoneIv;

    @BindView(R.id.gift_layout)
    BSRGiftLayout giftLayout;


    /**
     * Overlay bar above the player, moved in and out by the animated showVideoTitleBar and
     * hideVideoTitleBar.
     */
    @BindView(R.id.video_titlerbar_rl)
    RelativeLayout videoTitlerbarRl;

    @BindView(R.id.live_video_root_rl)
    RelativeLayout liveVideoRootRl;


    /**
     * Pending enter request, cleared by dismissEnterProgress once entry finishes, so the progress
     * dialog's cancel handler only aborts a request still in flight.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRoomRequest;

    /**
     * True only after enterChatRoom succeeds; it gates sending chat text and the UNLOGIN
     * error-code lookup, and it is reset to false at the start of each enter attempt.
     */
    private boolean enteredRoom = false;


    /**
     * Room info from the last successful enter; its room id is stamped on the cached member.
     */
    private ChatRoomInfo chatRoomInfo;

    private String roomId;

    /**
     * Stream URLs from the launching intent, handed to the player in initContentView in the order
     * low, normal, high.
     */
    private String lowStreamUrl;

    private String highStreamUrl;

    private String normalStreamUrl;
    /**
     * Set when kicked out of the chat room; handled once back in portrait.
     */
    private boolean kickedOut = false;
    /**
     * Set by onConfigurationChanged to mirror the current layout; the other orientation checks in
     * this class query the resource configuration directly.
     */
    private boolean isLandscape = false;

    private String videoId;

    private String videoTitle;

    /**
     * Share link cached by fetchShareUrl; while it is empty, shareLive requests it before sharing.
     */
    private String shareUrl;

    private ChatRoomFragment chatRoomFragment;

    private NetBroadcastReceiver netReceiver;

    /**
     * Tab titles in the same order as the fragments added in setUpTabs, so index 0 is the chat tab
     * that currentTab treats as chat.
     */
    private final String[] tabTitles = {"\u804a\u5929\u5ba4", "\u70ed\u95e8\u8bc4\u8bba"};

    /**
     * Holds the two tab fragments; setUpTabs appends to it, so it is filled once per activity.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private ChatRoomPagerAdapter liveAdapter;

    private BaseFragmentAdapter pagerAdapter;

    private ChatRoomMessageFragment chatRoomMessageFragment;

    private CommentDialog inputDialog;

    /**
     * Created in initContentView; onPause, onResume, onDestroy, the network receiver and
     * updateLiveInfo all dereference it and assume it is non-null.
     */
    private VideoPlayerManager playerManager;

    /**
     * Portrait player height in pixels, computed once from the display width and reused when
     * returning to portrait.
     */
    private int playerHeight;

    /**
     * Last detail response; null until loadVideoDetail succeeds, so share and like taps reload the
     * details instead of acting.
     */
    private LiveBean liveInfo;
    /**
     * Selected tab: 0 is the chat room, otherwise the comments list.
     */
    private int currentTab = 0;

    private LiveChatFregment liveChatFragment;
    private CommentsListFregment commentsFragment;


    /**
     * Address returned by the last customer service request; each request overwrites it.
     */
    private String customerServiceUrl;

    /**
     * While true, the title bar stays on screen and onResume does not restart playback;
     * updateLiveInfo sets it for status 3, and the player listener recomputes it.
     */
    private boolean videoFinished = false;


    /**
     * Player callbacks, attached in onResume and removed in onPause. Entering full screen sets
     * videoFinished, which turns hideVideoTitleBar into a no-op so the bar stays up; leaving full
     * screen clears the flag unless the details report status 3.
     */
    PlayerListener playerListener = new PlayerListener()
    {
        @Override
        public void onFullScreenChanged(boolean fullScreen)
        {
            videoFinished = fullScreen || (liveInfo != null && liveInfo.getVideoStatus() == 3);
            showVideoTitleBar();
        }

        @Override
        public void onHidden()
        {
            hideVideoTitleBar();
        }
    };

    // Registers or unregisters the chat room status observers
    private void registerObservers(boolean register)
    {
        // Called with true in initBeforeView and with false in onDestroy; the same observer
        // instances are passed both times so the SDK can remove them.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    /**
     * Shows the kick-out reason, then clears this room's member cache and finishes the activity
     * through leaveChatRoom(true).
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>()
    {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent)
        {
            ToastUtil.showMessage("\u88ab\u8e22\u51fa\u804a\u5929\u5ba4\uff0c\u539f\u56e0:" + chatRoomKickOutEvent.getReason());
            leaveChatRoom(true);
        }
    };

    Observer<ChatRoomStatusChangeData> onlineStatusObserver = new Observer<ChatRoomStatusChangeData>()
    {
        @Override
        public void onEvent(ChatRoomStatusChangeData data)
        {
            // Status changes arrive for any chat room, so events for other rooms are ignored.
            if(!data.roomId.equals(roomId))
            {
                return;
            }

            StatusCode status = data.status;
            if(status == StatusCode.CONNECTING)
            {
                // These update the message of the enter-room progress dialog shown by
                // enterChatRoom.
                DialogMaker.updateLoadingMessage("\u8fde\u63a5\u4e2d...");
            }
            else if(status == StatusCode.LOGINING)
            {
                DialogMaker.updateLoadingMessage("\u767b\u5f55\u4e2d...");
            }
            else if(status == StatusCode.LOGINED)
            {
            }
            else if(status == StatusCode.UNLOGIN)
            {
                // The enter error code is looked up only after a successful enter, when a drop to
                // UNLOGIN needs explaining; it is only logged.
                if(enteredRoom)
                {
                    int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    LogUtil.d(activityName, "chat room enter error code:" + errorCode);
                }
            }
            else if(status == StatusCode.NET_BROKEN)
            {
            }

            LogUtil.i(activityName, "chat room online status changed to " + data.status.name());
        }
    };

    /**
     * Forwards results to ShareHelper so share flows started from this screen receive their
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first leaves landscape by requesting portrait; only in portrait can it reach the chat
     * fragment or close the screen.
     */
    @Override
    public void onBackPressed()
    {
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            // A true return means the chat fragment consumed the back press itself, so the screen
            // stays open.
            if(liveChatFragment != null && liveChatFragment.onBackPressed())
            {

            }
            else
            {
                super.onBackPressed();
                // This runs only when the chat fragment did not consume the back press. Passing true
                // also finishes the activity after leaving the room.
                exitChatRoom(true);
            }
        }
    }

    /**
     * Applies the layout for the new orientation. Portrait restores the controls and the 16:9
     * player size from initContentView; landscape hides the tabs, input bar and call icon and
     * stretches the player to the full screen height and width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        LogUtil.i(activityName,"onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation)
        {

        case Configuration.ORIENTATION_PORTRAIT:
            ScreenUtils.setFullScreen(activity, false);
            controllbarLl.setVisibility(View.VISIBLE);
            bottomInputll.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            liveViewPager.setVisibility(View.VISIBLE);
            liveTabs.setVisibility(View.VISIBLE);
            livePhoneIv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) livePlayRl.getLayoutParams();
            layoutParams.height = playerHeight;
            layoutParams.width = ScreenUtils.getScreenWidth();
            livePlayRl.setLayoutParams(layoutParams);

            playerManager.setFullScreen(false);
            isLandscape = false;

            // kickedOut is set by onLiveEvent when the exit event arrives in landscape; the dialog
            // waits for this portrait pass, is shown once, and then the flag is cleared.
            if(kickedOut)
            {
                // Leave time for the rotation animation before handling the kick-out
                DelayedTaskRunner.getInstance().postDelayed(300, new DelayedTaskRunner.Task()
                {
                    @Override
                    public void run()
                    {
                        showKickoutDialog();
                        kickedOut = false;
                    }
                });
            }
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            ScreenUtils.setFullScreen(activity, true);
            controllbarLl.setVisibility(View.GONE);
            bottomInputll.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
            liveViewPager.setVisibility(View.GONE);
            liveTabs.setVisibility(View.GONE);
            livePhoneIv.setVisibility(View.GONE);
            RelativeLayout.LayoutParams playerlayoutParams = (RelativeLayout.LayoutParams) livePlayRl.getLayoutParams();
            playerlayoutParams.height = ScreenUtils.getScreenHeight();
            playerlayoutParams.width = ScreenUtils.getScreenWidth();
            livePlayRl.setLayoutParams(playerlayoutParams);

            playerManager.setFullScreen(true);
            isLandscape = true;
            break;
        default:
            break;
        }
    }

    /**
     * Every request in this class is tagged with this, so cancelTag drops any still pending; the
     * observers and receiver registered in initBeforeView are released here.
     */
    @Override
    protected void onDestroy()
    {
        LogUtil.i(activityName, "onDestroy");
        playerManager.stop();
        OkGo.getInstance().cancelTag(this);
        ShareHelper.getInstance().release();
        registerObservers(false);
        unregisterReceiver(netReceiver);
        super.onDestroy();
        BaseActivity.fixInputMethodManagerLeak(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LogUtil.d(activityName, "onNewIntent");
    }

    @Override
    protected void onPause()
    {
        LogUtil.i(activityName, "onPause");
        // The listener is removed before stopping and reattached in onResume, so full-screen and
        // hide callbacks reach the activity only while it is resumed.
        playerManager.setPlayerListener((PlayerListener) null);
        playerManager.stop();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        LogUtil.i(activityName, " onResume");
        ActivityLifecycleHelper.onActivityResume(this);
        playerManager.setPlayerListener(playerListener);
        // Playback restarts unless the live has ended or the player is in state 6, the value the
        // network receiver sets after stopping on mobile data.
        if(!videoFinished && playerManager.playbackState != 6)
        {
            LogUtil.i(activityName, " \u76f4\u64ad\u8c03\u7528start\u64ad\u653e");
            playerManager.start();
        }
        ShareHelper.getInstance().clearShareState();
        super.onResume();
    }

    /**
     * Builds the phone icon for the base toolbar; a tap dials the number from the details and does
     * nothing until they have loaded.
     */
    @Override
    protected View getRightToolbarView()
    {
        ImageView iv = EmptyViewFactory.createImageView(activity, R.mipmap.phone);
        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(liveInfo != null)
                {
                    CallUtils.dial(activity, liveInfo.getCustomPhone());
                }
            }
        });
        return iv;
    }

    @Override
    protected String getTitleText()
    {
        return videoTitle;
    }

    /**
     * Slides the title bar out and sets it GONE when the animation ends, since a view animation
     * alone does not change visibility. It returns at once while videoFinished is true, which
     * keeps the bar up for ended or full-screen video.
     */
    public void hideVideoTitleBar()
    {
        if(videoFinished)
        {
            return;
        }
        LogUtil.i(activityName, "hide ");
        // Cancels a running show animation so the two never overlap.
        videoTitlerbarRl.clearAnimation();
        if(videoTitlerbarRl.isShown())
        {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    super.onAnimationEnd(animation);
                    videoTitlerbarRl.setVisibility(View.GONE);
                }
            });
            videoTitlerbarRl.startAnimation(animation);
        }

    }

    /**
     * Slides the title bar in if it is not already shown; unlike hiding, this is not blocked by
     * videoFinished.
     */
    public void showVideoTitleBar()
    {
        LogUtil.i(activityName, "show ");
        videoTitlerbarRl.clearAnimation();
        if(!videoTitlerbarRl.isShown())
        {
            // A GONE view runs no animation, so it is made visible before the entry animation.
            videoTitlerbarRl.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    super.onAnimationEnd(animation);
                    videoTitlerbarRl.setVisibility(View.VISIBLE);
                }
            });
            videoTitlerbarRl.startAnimation(animation);
        }

    }

    @Override
    protected boolean isShowToolbar()
    {
        return false;
    }

    @Override
    protected void initListeners()
    {

    }

    /**
     * setUpMessageFragment may keep polling until the chat fragment is ready. Entering the room
     * needs the signed-in IM account, so guests only get the details request.
     */
    @Override
    protected void initDataAfterView(Bundle savedInstanceState)
    {

        setUpMessageFragment();
        if(UserSession.isLoggedIn())
        {
            enterChatRoom();
        }
        loadVideoDetail();
    }

    /**
     * Sizes the player container to the display width at 16:9, then creates the player inside it,
     * builds the tabs and passes the stream URLs.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState)
    {
        int width = ScreenUtils.getDisplayWidth(activity);
        // 16:9 player height
        playerHeight = (int) (width * 1.0f / 16 * 9 + 0.5f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) livePlayRl.getLayoutParams();
        layoutParams.height = playerHeight;
        layoutParams.width = width;
        livePlayRl.setLayoutParams(layoutParams);

        playerManager = new VideoPlayerManager(activity, livePlayRl);
        liveTitleTx.setText(videoTitle);
        setUpTabs();

        playerManager.setStreamUrls(lowStreamUrl, normalStreamUrl, highStreamUrl);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_live_layout;
    }


    /**
     * Entry point for this screen; all six values become intent extras that initBeforeView reads
     * back, and any null argument arrives there as null.
     */
    public static void startLiveActivity(Context context, String videoTitle, String lowStream, String normalStream,
            String highStream, String videoId, String roomId)
    {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_ID_EXTRA, videoId);
        intent.putExtra(ROOM_ID_EXTRA, roomId);
        intent.putExtra(VIDEO_STREAM_LOW_EXTRA, lowStream);
        intent.putExtra(VIDEO_STREAM_NORMAL_EXTRA, normalStream);
        intent.putExtra(VIDEO_STREAM_HIGH_EXTRA, highStream);
        intent.putExtra(VIDEO_TITLE_EXTRA, videoTitle);
        intent.setClass(context, LiveDetaiActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles taps on the input bar, keyboard icon, share, like, back arrow and call icon.
     */
    @OnClick({R.id.keyboard_iv, R.id.input_tx_ll, R.id.live_share_ll, R.id.live_upvolate_ll, R.id.live_back_iv, R.id.live_phone_iv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
        case R.id.input_tx_ll:
        case R.id.keyboard_iv:
            // Typing requires a signed-in user; guests are sent to login.
            if(!UserSession.isLoggedIn())
            {
                gotoLogin(activityName);
                return;
            }
            LogUtil.d(activityName, "bottom_input_text_ll");
            // The dialog is created on first use and reused for later taps.
            if(inputDialog == null)
            {
                inputDialog = new CommentDialog(activity);
            }
            inputDialog.showDialog(bottomInputll, new CommentDialog.CommentListener()
            {

                @Override
                public void onComment(String text)
                {
                    LogUtil.d(activityName, "input-->" + text);
                    // On the chat tab (index 0), text is sent only if the room was entered and the
                    // fragment is initialized; otherwise nothing is sent. Any other tab posts the
                    // text as a comment.
                    if(currentTab == 0)
                    {
                        // Send as a chat room message
                        if(liveChatFragment != null && enteredRoom && liveChatFragment.initialized)
                        {
                            liveChatFragment.sendText(text);
                        }
                    }
                    else
                    {
                        // Post as a comment
                        if(commentsFragment != null)
                        {
                            commentsFragment.sendComment(text);
                        }
                    }
                }
            });
            break;
        case R.id.live_share_ll:
            shareLive();
            break;
        case R.id.live_upvolate_ll:
            if(!UserSession.isLoggedIn())
            {
                gotoLogin(activityName);
                return;
            }
            // Without details the current like state is unknown, so the tap only reloads them and
            // the user must tap again.
            if(liveInfo == null)
            {
                loadVideoDetail();
                return;
            }
            JSONObject data_like = new JSONObject();
            try
            {
                data_like.put("live_name", liveInfo.getTitle());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if(!UserSession.isLoggedIn())
            {
                gotoLogin(activityName);
                return;
            }
            // An isLike of "1" means the video is already liked, so the tap removes the like; any
            // other value, including empty, adds one.
            if(!StringUtil.isEmpty(liveInfo.getIsLike()) && liveInfo.getIsLike().equals("1"))
            {
                downVoteLive();

                GrowingIO.getInstance().track("live_detail_dislike", data_like);
            }
            else
            {
                upvoteLive();
                GrowingIO.getInstance().track("live_detail_like", data_like);
            }

            break;
        case R.id.live_phone_iv:
            callCustomerService();
            break;
        case R.id.live_back_iv:
            // The on-screen back arrow behaves like the system back key and rotates out of
            // landscape first.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                onBackPressed();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Posts a like for videoId by the current user. On success the returned total replaces the
     * displayed count, so a total of 42 shows as "42", and isLike becomes "1" so the next tap
     * unlikes. liveInfo is non-null here because the click handler checks it first and
     * updateLiveInfo never stores null.
     */
    private void upvoteLive()
    {
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("busId", videoId);
        map.put("userId", UserSession.getUserId());
        PostRequest request = OkGo.post(ApiUrls.LIVE_UPVOTE).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                if(!NetworkUtil.isNetworkConnected(activity))
                {
                    ToastUtil.showResToast(R.string.common_network_error);
                }
                if(response != null && response.networkResponse() != null)
                {
                    LogUtil.d(activityName, response.networkResponse().request().url().toString());
                }
                LogUtil.d(activityName, "upvoteLive onError-->" + e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response2)
            {
                liveInfo.setIsLike("1");
                int upvoteNumber = response.data.getIntValue("total");
                liveInfo.setUpvoteNumber("" + upvoteNumber);
                updateLiveInfo(liveInfo);
                LogUtil.d(activityName, "upvoteLive onSuccess,");
            }
        });
    }

    /**
     * Removes this video from the user's favorites and, on success, clears the favorite flag on
     * liveInfo before refreshing the view.
     */
    private void cancelFavoriteLive()
    {
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("busId", videoId);
        map.put("userId", UserSession.getUserId());
        PostRequest request = OkGo.post(ApiUrls.LIVE_CANCEL_FAVORITE).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<Object>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                if(!NetworkUtil.isNetworkConnected(activity))
                {
                    ToastUtil.showResToast(R.string.common_network_error);
                }
                if(response != null && response.networkResponse() != null)
                {
                    LogUtil.d(activityName, response.networkResponse().request().url().toString());
                }
                LogUtil.d(activityName, "upvoteLive onError-->" + e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response2)
            {
                liveInfo.setFavorite(false);
                updateLiveInfo(liveInfo);
                LogUtil.d(activityName, "upvoteLive onSuccess,");
            }
        });
    }

    /**
     * Counterpart of cancelFavoriteLive that sets the favorite flag on success.
     */
    private void favoriteLive()
    {
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("busId", videoId);
        map.put("userId", UserSession.getUserId());
        PostRequest request = OkGo.post(ApiUrls.LIVE_FAVORITE).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<Object>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                if(!NetworkUtil.isNetworkConnected(activity))
                {
                    ToastUtil.showResToast(R.string.common_network_error);
                }
                if(response != null && response.networkResponse() != null)
                {
                    LogUtil.d(activityName, response.networkResponse().request().url().toString());
                }
                LogUtil.d(activityName, "upvoteLive onError-->" + e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<Object> response, Call call, Response response2)
            {
                liveInfo.setFavorite(true);
                updateLiveInfo(liveInfo);
                LogUtil.d(activityName, "upvoteLive onSuccess,");
            }
        });
    }

    /**
     * Undoes a like; on success isLike becomes "0" and the count is replaced by the returned
     * total, as in upvoteLive.
     */
    private void downVoteLive()
    {
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("busId", videoId);
        map.put("userId", UserSession.getUserId());
        PostRequest request = OkGo.post(ApiUrls.LIVE_DOWNVOTE).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<com.alibaba.fastjson.JSONObject>>()
        {
            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                LogUtil.d(activityName, "downVoteLive onError-->" + e.getMessage());
                if(!NetworkUtil.isNetworkConnected(activity))
                {
                    ToastUtil.showResToast(R.string.common_network_error);
                }
            }

            @Override
            public void onSuccess(LzyResponse<com.alibaba.fastjson.JSONObject> response, Call call, Response response2)
            {
                liveInfo.setIsLike("0");

                int upvoteNumber = response.data.getIntValue("total");
                liveInfo.setUpvoteNumber("" + upvoteNumber);
                updateLiveInfo(liveInfo);
            }
        });
    }





    /**
     * Shows a cancellable progress dialog and asynchronously enters roomId with the signed-in
     * user's nickname and avatar. Success caches the member and sets enteredRoom; failure code
     * 13003 and any exception close the screen, 404 only shows a message, and other codes are just
     * logged.
     */
    private void enterChatRoom()
    {
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                // A null request means entry already finished, so cancelling at that point does
                // nothing.
                if(enterRoomRequest != null)
                {
                    enterRoomRequest.abort();
                    dismissEnterProgress();
                    finish();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // Cleared before each attempt so chat sends stay blocked until this attempt succeeds.
        enteredRoom = false;
        // The local user info for the IM account supplies the avatar and nickname used in the
        // room.
        UserInfo userBasicInfo = NIMClient.getService(UserService.class).getUserInfo(UserSession.getImAccount());
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setAvatar(userBasicInfo.getAvatar());
        data.setNick(userBasicInfo.getName());
        enterRoomRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRoomRequest.setCallback(new RequestCallback<EnterChatRoomResultData>()
        {
            @Override
            public void onSuccess(EnterChatRoomResultData result)
            {
                dismissEnterProgress();
                chatRoomInfo = result.getRoomInfo();

                // Cache the logged-in member's info for this room
                ChatRoomMember loginInfo = result.getMember();
                // The member is stamped with the room id before caching, so the cached entry
                // belongs to this room.
                loginInfo.setRoomId(chatRoomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(loginInfo);


                enteredRoom = true;
            }

            @Override
            public void onFailed(int code)
            {
                LogUtil.ui("enter chat room failed, callback code=" + code);
                dismissEnterProgress();
                if(code == 13003)
                {
                    ToastUtil.showToast("\u4f60\u5df2\u88ab\u62c9\u5165\u9ed1\u540d\u5355\uff0c\u4e0d\u80fd\u518d\u8fdb\u5165");
                    finish();

                }
                else if(code == 404)
                {
                    ToastUtil.showToast("\u804a\u5929\u5ba4\u4e0d\u5b58\u5728");
                }
            }

            @Override
            public void onException(Throwable exception)
            {
                dismissEnterProgress();
                ToastUtil.showMessage("enter chat room exception, e=" + exception.getMessage());
                finish();
            }
        });

    }


    /**
     * Requests the customer service IM account and opens the chat.
     */
    private void requestCustomerService()
    {
        // Returns at once when offline, before the loading dialog is shown.
        if(!ConnectivityManage.isNetworkAvailable(this))
        {
            ToastUtil.showToast(getString(R.string.common_network_error));
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("customerIM", UserSession.getImAccount());
        map.put("customerPhone", UserSession.getPhone());
        PostRequest request = OkGo.post(ApiUrls.CUSTOMER_SERVICE_IM).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<String>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                if(!NetworkUtil.isNetworkConnected(activity))
                {
                    ToastUtil.showResToast(R.string.common_network_error);
                }
                dismissLoadingDialog();

            }

            @Override
            public void onSuccess(LzyResponse<String> response, Call call, Response response2)
            {
                dismissLoadingDialog();
                // The returned string is handed to CustomerChatLauncher to open the customer
                // service chat.
                customerServiceUrl = response.data;
                CustomerChatLauncher.start(activity, customerServiceUrl);
            }
        });
    }


    /**
     * Requests the video details; the two branches differ only in whether userId is sent. Both
     * success paths go to updateLiveInfo, and errors only reach the base callback or the log,
     * leaving liveInfo unchanged.
     */
    private void loadVideoDetail()
    {
        // Logged-in users also send their user id
        if(UserSession.isLoggedIn())
        {
            GetRequest request = OkGo.get(ApiUrls.VIDEO_DETAIL).tag(this)
                    .params("videoId", videoId).params("userId", UserSession.getUserId());
            request.execute(new JsonCallback<LzyResponse<LiveBean>>()
            {

                @Override
                public void onError(Call call, Response response, Exception e)
                {
                    super.onError(call, response, e);
                }

                @Override
                public void onSuccess(LzyResponse<LiveBean> response, Call call, Response response2)
                {
                    updateLiveInfo(response.data);
                }
            });
        }
        else
        {
            GetRequest request = OkGo.get(ApiUrls.VIDEO_DETAIL).tag(this)
                    .params("videoId", videoId);
            request.execute(new JsonCallback<LzyResponse<LiveBean>>()
            {

                @Override
                public void onError(Call call, Response response, Exception e)
                {
                    super.onError(call, response, e);
                    LogUtil.i(activityName, "getVideoDetailInfo onError," + e.getMessage());
                }

                @Override
                public void onSuccess(LzyResponse<LiveBean> response, Call call, Response response2)
                {
                    updateLiveInfo(response.data);
                }
            });
        }
    }

    /**
     * Nulls the request before dismissing the dialog, which turns the dialog's cancel handler into
     * a no-op.
     */
    private void dismissEnterProgress()
    {
        enterRoomRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Listens for Wi-Fi and connectivity broadcasts so the screen can react when playback moves
     * onto mobile data.
     */
    private void registerNetReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netReceiver = new NetBroadcastReceiver();
        netReceiver.setNetContentListener(new NetBroadcastReceiver.NetContentListener()
        {

            @Override
            public void onNetStateChanged(boolean isConnected, boolean mIsWifiConnect)
            {
                LogUtil.i(activityName, "isConnected\uff1a" + isConnected + ",isWifiConnect:" + mIsWifiConnect);
                // Warn once when playback switches to mobile data
                if(isConnected && !mIsWifiConnect && !playerManager.mobileDataPromptShown)
                {
                    // If the player library's global Wi-Fi tip has already been shown, a toast is
                    // enough; otherwise playback stops and the player is put in state 6, which
                    // onResume checks before restarting.
                    if(JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED)
                    {
                        ToastUtil.showToast("\u6b63\u5728\u4f7f\u7528\u6d41\u91cf\u64ad\u653e");
                    }
                    else
                    {
                        playerManager.stop();
                        playerManager.setState(6);
                    }
                    // Set in both branches, so this reaction happens only once for this player.
                    playerManager.mobileDataPromptShown = true;
                }
            }
        });
        registerReceiver(netReceiver, filter);
    }

    /**
     * Initializes the chat fragment with the room id, retrying until it is ready.
     */
    private void setUpMessageFragment()
    {
        // Retries through DelayedTaskRunner with a delay of 50 per attempt until liveChatFragment
        // exists and reports initialized; the fragment is created in setUpTabs.
        LogUtil.i(activityName, "setUpMessageFragment");
        if(liveChatFragment != null && liveChatFragment.initialized)
        {
            // Once ready, the fragment joins the room by id; this also runs for guests, because
            // initDataAfterView calls this method before its login check.
            liveChatFragment.enterRoom(roomId);
            LogUtil.i(activityName, " chatFregment.init(roomId);");
        }
        else
        {
            DelayedTaskRunner.getInstance().postDelayed(50, new DelayedTaskRunner.Task()
            {
                @Override
                public void run()
                {
                    setUpMessageFragment();
                    LogUtil.i(activityName, " postDelayed;");
                }
            });
        }
    }

    /**
     * Builds the two tabs. Fragment order must match tabTitles and the rule in onViewClicked that
     * index 0 is chat.
     */
    private void setUpTabs()
    {
        BaseFragment chatFragment = LiveChatFregment.newInstance(roomId);
        BaseFragment commentsFragment = CommentsListFregment.newInstance(videoId);
        fragments.add(chatFragment);
        fragments.add(commentsFragment);
        liveChatFragment = (LiveChatFregment) chatFragment;
        this.commentsFragment = (CommentsListFregment) commentsFragment;
        pagerAdapter = new BaseFragmentAdapter(activity, getSupportFragmentManager(), fragments, tabTitles);
        liveViewPager.setAdapter(pagerAdapter);
        liveTabs.setViewPager(liveViewPager, tabTitles);
        // Both the pager and the tab strip update currentTab, so swipes and taps keep it in step.
        liveViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {
                currentTab = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });

        liveTabs.setOnTabSelectListener(new OnTabSelectListener()
        {

            @Override
            public void onTabSelect(int arg0)
            {
                currentTab = arg0;
            }

            @Override
            public void onTabReselect(int position)
            {
                currentTab = position;
            }
        });
    }

    /**
     * Required by ImCustomCallback; this screen takes no action on these messages.
     */
    @Override
    public void onRedPacketCallback(ChatRoomTypeAttachment redPakectMessageBean)
    {
    }

    @Override
    public void onCouponCallback(LiveRoomAttachment liveRoomAttachment)
    {
    }

    /**
     * Sharing needs the title and intro picture from the details, so without them the tap only
     * reloads the details. A cached link is shared at once; otherwise fetchShareUrl fetches the
     * link and shares when it arrives.
     */
    private void shareLive()
    {
        if(liveInfo == null)
        {
            loadVideoDetail();
            return;
        }
        if(!StringUtil.isEmpty(shareUrl))
        {
            // The share title is a fixed prefix, a "|" separator and the live title.
            ShareHelper.getInstance().shareBoardWithImage(LiveDetaiActivity.this, shareUrl, "\u76f4\u64ad|" + liveInfo.getTitle(), liveInfo.getIntroPic(), null);
        }
        else
        {
            fetchShareUrl(true);
        }
    }

    /**
     * Opens the call dialog. Its cancel action leads to online customer service, which is tracked
     * and needs a signed-in user; its confirm action dials the fixed service number.
     */
    private void callCustomerService()
    {
        PopDialogManager.newInstance().showCallDialog(activity, new PopDialogManager.ActionListener()
        {
            @Override
            public void onCancel()
            {
                JSONObject phone_data = new JSONObject();
                try
                {
                    phone_data.put("name", "");
                    GrowingIO.getInstance().track("live_detail_online", phone_data);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if(UserSession.isLoggedIn())

                {
                    requestCustomerService();
                }
                else
                {
                    gotoLogin(activityName);
                }
            }

            @Override
            public void onSure()
            {
                CallUtils.dial(activity, PageConstants.SERVICE_PHONE);
                JSONObject data = new JSONObject();
                try
                {
                    data.put("name", videoTitle);
                    GrowingIO.getInstance().track("live_detail_phone", data);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Requests the share link for videoId and caches it in shareUrl; when shouldShare is true it
     * also opens the share board. The success path reads liveInfo, which shareLive has already
     * checked.
     */
    private void fetchShareUrl(final boolean shouldShare)
    {
        HashMap<String, Object> map = JsonUtil.newParams();
        map.put("id", videoId);
        showLoadingDialog();
        PostRequest request = OkGo.post(ApiUrls.LIVE_SHARE_URL).tag(this)
                .upJson(JsonUtil.toJson(map));
        request.execute(new JsonCallback<LzyResponse<String>>()
        {

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                dismissLoadingDialog();

            }

            @Override
            public void onSuccess(LzyResponse<String> response, Call call, Response response2)
            {
                shareUrl = response.data;
                dismissLoadingDialog();
                LogUtil.i(activityName, "shareUrl:" + shareUrl);
                if(shouldShare)
                {
                    ShareHelper.getInstance().shareBoardWithImage(LiveDetaiActivity.this, shareUrl,
                            "\u76f4\u64ad|" + liveInfo.getTitle(), liveInfo.getIntroPic(), null);
                }
            }
        });
    }

    /**
     * Copies the intent extras into fields, sets the share tracking labels for this screen, and
     * registers the chat room observers and the network receiver that onDestroy releases.
     */
    @Override
    protected void initBeforeView(Bundle arguments)
    {
        LogUtil.d(activityName, "initData");

        // A missing extra comes back as null; roomId is later compared with status events and used
        // to enter the room.
        roomId = getIntent().getStringExtra(ROOM_ID_EXTRA);
        lowStreamUrl = getIntent().getStringExtra(VIDEO_STREAM_LOW_EXTRA);
        highStreamUrl = getIntent().getStringExtra(VIDEO_STREAM_HIGH_EXTRA);
        normalStreamUrl = getIntent().getStringExtra(VIDEO_STREAM_NORMAL_EXTRA);
        videoId = getIntent().getStringExtra(VIDEO_ID_EXTRA);
        videoTitle = getIntent().getStringExtra(VIDEO_TITLE_EXTRA);

        // Tracking events for the share channels
        ShareHelper.getInstance().setLegacyLabels("live_detail_share_wechat", "live_detail_share_circle", "live_detail_share_sina",
                "live_detail_share_qq", "live_name", videoTitle);
        registerObservers(true);
        registerNetReceiver();
        LogUtil.d(activityName, "roomId:" + roomId);
        LogUtil.d(activityName, "videoId:" + videoId);
    }

    private void emptyInit()
    {
    }

    /**
     * Runs on the main thread. State 1000001 enters the chat room, reloads the details and hides
     * the chat login prompt; state 1000004 requests portrait, reloads the details, exits the room
     * without closing the screen and notifies the chat fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(UserStatusEvent event)
    {
        if(event.getState() == 1000001)
        {
            enterChatRoom();
            loadVideoDetail();
            if(liveChatFragment != null)
            {
                liveChatFragment.hideLoginPrompt();
            }
        }
        else if(event.getState() == 1000004)
        {
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            loadVideoDetail();
            exitChatRoom(false);
            if(liveChatFragment != null)
            {
                liveChatFragment.onLogout();
            }
            // If the configuration still reports landscape here, the portrait request above has
            // not taken effect yet, so kickedOut defers the dialog to the portrait branch of
            // onConfigurationChanged.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                kickedOut = true;
            }

        }
    }

    /**
     * Stores the details and refreshes the cover, like icon and counts. Null data is ignored, so
     * the previous details stay in place.
     */
    private void updateLiveInfo(LiveBean liveInfo)
    {
        if(liveInfo == null)
        {
            return;
        }
        this.liveInfo = liveInfo;
        playerManager.setCoverImage( liveInfo.getIntroPic());
        if(!StringUtil.isEmpty(liveInfo.getIsLike()) && liveInfo.getIsLike().equals("1"))
        {
            liveUpvolateNumnerIv.setImageResource(R.mipmap.icon_dianzan_hover);
        }
        else
        {
            liveUpvolateNumnerIv.setImageResource(R.mipmap.icon_dianzan_normal);
        }
        upvolateTv.setText(liveInfo.getUpvoteNumber());
        liveCommentTx.setText(liveInfo.getCommentNumber());
        // Status 3 is handled as ended: the player switches to its ended view, videoFinished keeps
        // the title bar up and stops onResume from restarting playback, and a LiveStatusEvent(3)
        // is posted for other subscribers.
        if(liveInfo.getVideoStatus() == 3)
        {
            playerManager.onLiveEnded();
            videoFinished = true;
            showVideoTitleBar();
            // Notify that the live status changed
            LiveStatusEvent event = new LiveStatusEvent(3);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Clears the cached room data and optionally closes the screen.
     */
    public void leaveChatRoom(boolean isSetRequestedOrientation)
    {
        // Clears this room's cached members; with true it also closes the screen. The kick-out
        // observer calls it directly, and exitChatRoom calls it after telling the SDK to exit.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        if(isSetRequestedOrientation)
        {
            finish();
        }
    }

    // Exits the chat room and clears its data
    private void exitChatRoom(boolean isSetRequestedOrientation)
    {
        // Leaves the room through the SDK before clearing the local cache; onBackPressed passes
        // true to close the screen, and the exit event passes false to keep it open.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        leaveChatRoom(isSetRequestedOrientation);
    }



}
