/*
 * Full-width video page built on a JC player view. It reads from the launching Intent either a
 * list of video URLs with matching cover images and a start index, or a single URL with one cover,
 * then sizes the player and loads the cover. The two static launchers write the extras that
 * initData reads back, so their keys must stay in step. On pause it saves the play position and
 * releases all players; on resume it seeks back and restarts, either at once or behind the Wi-Fi
 * check. A StateHolder event from EventBus opens a kick-out dialog that pauses playback and leads
 * to the login page, and the kickedOut flag then stops the next pause and resume from touching the
 * player.
 */
package com.talbenex.app.application.ui.business.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder;
import com.kd.utils.dialog.StatusBarUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.StateHolder;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardAutoComplete;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页，基于 jcplayer
 */
public class ProjectDetailsJcVideoPlayActivity extends AppCompatActivity {

    /**
     * url集合
     */
    private ArrayList<String> urlList;
    /**
     * 图片url集合
     */
    private ArrayList<String> imageList;
    /**
     * Index of the current video in urlList and imageList. It is set from the Intent, updated by
     * the play-next listener, and used by onResume to pick the URL again.
     */
    private int position;
    /**
     * 视频播放时长
     */
    private int videoDuration;
    /**
     * 视频大小
     */
    private int videoSize;
    /**
     * 位置key
     */
    private static final String POSITION_KEY = "POSITION";
    /**
     * urlkey
     */
    private static final String URL_KEY = "URL";
    /**
     * 图片key
     */
    private static final String IMAGE_KEY = "image";
    /**
     * 视频大小key
     */
    private static final String VIDEO_SIZE_KEY = "VIDOESIZE";
    /**
     * 视频时长key
     */
    private static final String VIDEO_DURATION_KEY = "VIDEODURATION";
    /**
     * Filled by ButterKnife.bind in onCreate and set to null by unbind in onDestroy, so it is only
     * usable between those two calls.
     */
    @BindView(R.id.auto_play_video)
    JCVideoPlayerStandardAutoComplete auto_play_video;
    private boolean orientationFixed = false;

    /**
     * 通过反射把 mActivityInfo 的 screenOrientation 置为未指定
     */
    private boolean fixOrientation() {
        // Reads the Activity's private mActivityInfo and changes its screenOrientation in place.
        // Any reflection failure is printed and returned as false, which onCreate only logs.
        try {
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) f.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            f.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the platform whether this Activity's theme is translucent or floating. It reads the
     * internal Window styleable array and passes the styled attributes to the hidden static
     * ActivityInfo.isTranslucentOrFloating. On any reflection error the result stays false.
     */
    private boolean hasTranslucentWindow() {
        boolean fromTranslucentOrFloat = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styles = (int[]) windowField.get(null);
            TypedArray localTypedArray = this.obtainStyledAttributes(styles);
            Method localMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", new
                    Class[]{TypedArray.class});
            localMethod.setAccessible(true);
            fromTranslucentOrFloat = (boolean) localMethod.invoke(null, new Object[]{localTypedArray});
            localMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromTranslucentOrFloat;
    }

    /**
     * True only on API 26 (Oreo) with a translucent or floating window; only then does onCreate
     * rewrite the orientation.
     */
    private boolean needsOrientationFix() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && hasTranslucentWindow();
    }

    /**
     * Must run after ButterKnife.bind, because it resizes auto_play_video, and after context is
     * set, because the play-next listener loads images with it. The list extras come from
     * startWithLists and the single URL and image from start, so one of the two pairs is normally
     * null.
     */
    private void initData() {
        position = getIntent().getIntExtra(POSITION_KEY, 0);
        videoDuration = getIntent().getIntExtra(VIDEO_DURATION_KEY, 0);
        videoSize = getIntent().getIntExtra(VIDEO_SIZE_KEY, 0);
        //此list集合里是片源地址
        urlList = getIntent().getStringArrayListExtra(URL_KEY);
        //此list集合里是片源对应的图片地址
        imageList = getIntent().getStringArrayListExtra(IMAGE_KEY);
        newUrl = getIntent().getStringExtra(NEWURL);
        newImage = getIntent().getStringExtra(NEWIMAGE);
        // 按屏幕宽度和 1050:620 的比例设置播放器大小
        int screenWidth = ScreenUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) auto_play_video.getLayoutParams();
        // Example: a 1080 px wide screen gives 1080 / 1050 * 620 = 637.71, plus 0.5 for rounding,
        // truncated to 638 px.
        linearParams.height = (int) (screenWidth * 1.0f / 1050.0f * 620.0f + 0.5f);
        linearParams.width = screenWidth;
        auto_play_video.setLayoutParams(linearParams);
        // With a URL list, the player gets a map from index to URL in list order and starts at
        // position. Without one, it gets the single URL passed to start().
        if (urlList != null) {
            LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
            for (int i = 0; i < urlList.size(); i++) {
                map.put(i, urlList.get(i));
            }
            auto_play_video.setUp(map, position, 0, "");
        } else {
            auto_play_video.setUp(newUrl, position, 0, "");
        }
        // The cover is imageList at position when that index exists. A missing or too-short list
        // falls back to the newImage extra, which is null when the list launcher was used.
        if (imageList != null) {
            if (imageList.size() > position) {
                GlideImageUtil.loadRoundedCorners(this, imageList.get(position), auto_play_video.thumbImageView, R.drawable.bg_icon_default, 0);
            } else {
                GlideImageUtil.loadRoundedCorners(this, newImage, auto_play_video.thumbImageView, R.drawable.bg_icon_default, 0);
            }
        } else {
            GlideImageUtil.loadRoundedCorners(this, newImage, auto_play_video.thumbImageView, R.drawable.bg_icon_default, 0);
        }
        // When the player moves to another entry, the index is stored so onResume restarts that
        // same video. The cover is swapped only when imageList has that index; otherwise the old
        // cover stays.
        auto_play_video.setOnPlayNextListener(new JCVideoPlayerStandardAutoComplete.OnPlayNextListener() {
            @Override
            public void onPlayNext(int position) {
                ProjectDetailsJcVideoPlayActivity.this.position = position;
                if (imageList != null) {
                    if (imageList.size() > position) {
                        String newImage = imageList.get(position);
                        GlideImageUtil.loadRoundedCorners(context, newImage, auto_play_video.thumbImageView, R.drawable.bg_icon_default, 0);
                    }
                }
            }
        });
    }

    /**
     * Black status and navigation bars with light status-bar text. It is called before
     * setContentView in onCreate.
     */
    protected void setupImmersionBar() {
        ImmersionBarBuilder.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.black)
                .barColor(R.color.transparent)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Runs on the main thread for each StateHolder posted on the default EventBus. A null event is
     * ignored, and a true state shows the kick-out dialog while ready is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleKickoutEvent(StateHolder stateHolder) {
        if (stateHolder == null) {
            return;
        }
        if (stateHolder.getState() && !ready) {
            showKickoutDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, the back press is consumed and the page stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Oreo with a translucent or floating window, the orientation is rewritten right after
        // super.onCreate and before the layout is set.
        if (needsOrientationFix()) {
            boolean result = fixOrientation();
            Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        // context must be set before initData, whose play-next listener loads covers through it.
        context = this;
        setupImmersionBar();
        setContentView(R.layout.activity_jcvideo_play);
        // Binding has to come before initData, which reads and resizes auto_play_video.
        unbinder = ButterKnife.bind(this);
        // The guard keeps EventBus from throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppConstants.sIsSplashShown = true;
        initData();
        ready = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must come before unbinder.unbind(), which sets auto_play_video to null. It drops the
        // anonymous listener that holds this Activity.
        auto_play_video.setOnPlayNextListener(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        StatusBarUtils.setStatusBarColor(false, this, -1);
    }

    @Override
    protected void onPause() {
        // Unless the kick-out dialog was confirmed, the current play position is saved and every
        // JC player is released, so onResume has to set the source up again.
        super.onPause();
        if (!kickedOut) {
            savedPosition = auto_play_video.getCurrentPositionWhenPlaying();
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!kickedOut) {
            // seekToInAdvance makes the next start resume from the position saved in onPause or
            // showKickoutDialog; on the first resume it is 0.
            auto_play_video.seekToInAdvance = savedPosition;
            // On Wi-Fi the video starts at once. Otherwise the player is put in state 7 and
            // started only if JCVideoPlayer's Wi-Fi tip has already been shown. In both branches
            // the source is set up again only when a URL list exists, so a single-URL launch keeps
            // the setup from initData.
            if (fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(getApplicationContext())) {
                if (urlList != null) {
                    auto_play_video.setUp(urlList.get(position), auto_play_video.currentScreen, "");
                }
                auto_play_video.startVideo();
            } else {
                if (urlList != null) {
                    auto_play_video.setUp(urlList.get(position), auto_play_video.currentScreen, "");
                }
                auto_play_video.setState(7);
                if (JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                    auto_play_video.startVideo();
                }
            }
        }
        // The kick-out flag covers only one pause and resume; it is cleared on every resume.
        kickedOut = false;
    }

    /**
     * Bound to the next_play_rl view by the generated ViewBinding; a click closes the page.
     */
    @OnClick(R.id.next_play_rl)
    public void onViewClicked() {
        finish();
    }

    /**
     * 视频播放页
     *
     * @param context
     * @param url
     * @param image
     */
    public static void start(Context context, String url, String image) {
        // Single-video launch: only NEWURL and NEWIMAGE are set, so initData sees a null URL list
        // and position 0.
        Intent intent = new Intent();
        intent.setClass(context, ProjectDetailsJcVideoPlayActivity.class);
        intent.putExtra(NEWURL, url);
        intent.putExtra(NEWIMAGE, image);
        context.startActivity(intent);
    }

    /**
     * 视频播放页
     *
     * @param context
     * @param urlList      此list集合里是片源地址
     * @param imageList    此list集合里是片源对应的图片地址
     * @param position     播放位置
     * @param videoDuriton 视频播放时长
     * @param videoSize    视频大小
     */
    public static void startWithLists(Context context, ArrayList<String> urlList, ArrayList<String> imageList, int position, int videoDuriton, int videoSize) {
        // List launch: position must be a valid index into urlList, since onResume calls
        // urlList.get(position) and throws IndexOutOfBoundsException otherwise. imageList may be
        // null or shorter, because initData falls back for the cover.
        Intent intent = new Intent();
        intent.setClass(context, ProjectDetailsJcVideoPlayActivity.class);
        intent.putStringArrayListExtra(URL_KEY, urlList);
        intent.putStringArrayListExtra(IMAGE_KEY, imageList);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(VIDEO_SIZE_KEY, videoSize);
        intent.putExtra(VIDEO_DURATION_KEY, videoDuriton);
        context.startActivity(intent);
    }

    /**
     * Set to false in onCreate; handleKickoutEvent shows the dialog only while it is false.
     */
    private boolean ready;
    /**
     * Set when the kick-out dialog's button is pressed, so the next onPause and onResume leave the
     * player alone.
     */
    private boolean kickedOut = false;
    /**
     * Play position saved by onPause or showKickoutDialog and handed back to the player in
     * onResume.
     */
    private int savedPosition = 0;

    /**
     * 下线通知弹窗，确认后跳转登录页
     */
    private void showKickoutDialog() {
        // The position is saved first so a later resume can seek back to it.
        savedPosition = auto_play_video.getCurrentPositionWhenPlaying();
        // When currentScreen is 0, JCVideoPlayer.backPress() runs before the playing state is
        // checked.
        if (auto_play_video.currentScreen == 0) {
            JCVideoPlayer.backPress();
        }
        AbsNimLog.i("currentState", "currentState:" + auto_play_video.currentState);
        JCVideoPlayer player = auto_play_video;
        // Pressing the start button while playing goes through the player's own click handler,
        // which pauses it, so playback does not go on under the dialog.
        if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            player.startButton.performClick();
        }
        EasyAlertDialogHelper.showOneButtonDiolag(ProjectDetailsJcVideoPlayActivity.this,
                getString(R.string.kickout_notify),
                getString(R.string.kickout_content),
                getString(R.string.ok),
                true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View v) {
                        // Marks the kick-out so the pause and resume caused by opening the login
                        // page skip saving, releasing and restarting.
                        kickedOut = true;
                        LoginActivity.start(ProjectDetailsJcVideoPlayActivity.this, "下线通知");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    private String newUrl;
    private String newImage;
    /**
     * url
     */
    private static final String NEWURL = "NEWURL";
    /**
     * 图片url
     */
    private static final String NEWIMAGE = "NEWIMAGE";

    private final String TAG = ProjectDetailsJcVideoPlayActivity.class.getSimpleName();
    private Context context;
    protected Unbinder unbinder;
}
