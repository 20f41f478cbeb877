/*
 * Shows a chat-room video player above a two-page pager with two tabs. onCreate fixes the media
 * type, decoder choice and default URL. onActivityCreated then finds the views, builds the pager
 * adapter and wires the tab strip, in that order. loadVideo reads those fields and views, so it
 * only works after both have run; it configures the video view and starts playback. Pager
 * callbacks are forwarded to the tab strip and the adapter, and the video is released when the
 * view and the fragment are torn down.
 */
package com.talbenex.app.application.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.im.common.PagerSlidingTabStrip;
import com.talbenex.app.application.im.common.ZoomPageTransformer;
import com.talbenex.app.application.live.ChatRoomActivity;
import com.talbenex.app.application.live.adapter.ChatRoomPagerAdapter;
import com.talbenex.app.application.live.player.NEMediaController;
import com.talbenex.app.application.live.player.NEVideoView;
import com.talbenex.app.application.live.player.VisibilityListener;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.List;

/**
 * 演播室页面
 */
public class ChatRoomFragment extends BaseChatFragment implements
        ViewPager.OnPageChangeListener {
    
    /**
     * Built in initViewPager and also registered as the tab strip's click and double-tap listener,
     * so initViewPager must run before initTabStrip.
     */
    private ChatRoomPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    /**
     * Last state reported by onPageScrollStateChanged; updateTabState only notifies the adapter
     * while this is SCROLL_STATE_IDLE.
     */
    private int scrollState;

    private TextView onlineStatusView;

    private ImageView backArrow;

    private View rootView;

    private TextView chatTab, plTab;

    private View chatView, plView;

    /**
     * Null until findViews runs in onActivityCreated, which is why onDestroy checks it.
     */
    public NEVideoView videoView;

    private View bufferingPrompt;

    private NEMediaController mediaController;

    /**
     * mediaType is set in onCreate and compared with equals in loadVideo, so loadVideo needs
     * onCreate to have run first.
     */
    private String fileName, url, mediaType, decoderType;

    private Uri videoUri;

    private TextView fileNameView;

    private ImageButton playButton;

    private RelativeLayout playToolbar;

    public static final String LOG_TAG = "NELivePlayer/NEVideoPlayerActivity";

    /**
     * Overwritten in onCreate from decoderType; with "software" it ends up false, and any
     * unmatched value keeps this default.
     */
    private boolean hardwareDecoder = true;

    /**
     * Stays false, so onPause and onResume leave playback running.
     */
    private boolean pauseInBackground = false;

    private static final boolean DEBUG = false;

    /**
     * A new instance is made on each loadVideo call and is used only to set the log level.
     */
    NEMediaPlayer player;

    public static final int LOG_LEVEL = 8;

    /**
     * findViews starts the toolbar INVISIBLE; this makes it visible and forces a layout and redraw
     * so it shows over the video.
     */
    NEMediaController.OnShownListener controllerShownListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            playToolbar.setVisibility(View.VISIBLE);
            playToolbar.requestLayout();
            videoView.invalidate();
            playToolbar.postInvalidate();
        }
    };

    private void initViewPager() {
        pagerAdapter = new ChatRoomPagerAdapter(getFragmentManager(),
                getActivity(), viewPager);
        // Keeps as many off-screen pages alive as the adapter caches, so swiping back does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCacheCount());
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initTabStrip() {
        // Every tab position uses the same custom layout.
        tabStrip.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getCustomTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean isCustomTabEnabled() {
                return true;
            }
        });
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabClickListener(pagerAdapter);
        tabStrip.setOnTabDoubleTapListener(pagerAdapter);
    }

    private void findViews() {
        chatView = rootView.findViewById(R.id.chat_view);
        plView = rootView.findViewById(R.id.pl_view);
        chatTab = (TextView) rootView.findViewById(R.id.chat_tv);
        plTab = (TextView) rootView.findViewById(R.id.pl_tv);
        // Starts in the state onPageSelected gives page 0: second tab grey and its view hidden.
        plTab.setTextColor(getResources().getColor(R.color.color_757575));
        plView.setVisibility(View.GONE);
        onlineStatusView = (TextView) findView(R.id.online_status);
        backArrow = (ImageView) rootView.findViewById(R.id.back_arrow);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.chat_room_tabs);
        viewPager = (ViewPager) findView(R.id.chat_room_viewpager);

        fileNameView = (TextView) rootView.findViewById(R.id.file_name);
        bufferingPrompt = rootView.findViewById(R.id.buffering_prompt);
        // Created here but only attached to the video view in loadVideo.
        mediaController = new NEMediaController(getContext(), true);
        videoView = (NEVideoView) rootView.findViewById(R.id.video_view);
        playToolbar = (RelativeLayout) rootView.findViewById(R.id.play_toolbar);
        playToolbar.setVisibility(View.INVISIBLE);
        // Every visibility change calls onShown, so the toolbar is made visible whether isShow is
        // true or false; onHidden does nothing.
        mediaController.setOnShownListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                controllerShownListener.onShown();
            }

            @Override
            public void onHidden() {
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts require the host activity to be ChatRoomActivity; the room is left,
                // the activity's room state cleared and the video released before the activity
                // finishes.
                NIMClient.getService(ChatRoomService.class).exitChatRoom(
                        ((ChatRoomActivity) getActivity()).getRoomInfo().getRoomId());
                ((ChatRoomActivity) getActivity()).clearChatRoom();
                videoView.releaseVideo();
                onDestroy();
                getActivity().finish();
            }
        });
    }



    public void loadVideo(String url){
        this.url = url;
        player = new NEMediaPlayer();
        this.videoUri = Uri.parse(this.url);
        if (this.videoUri != null) {
            List<String> segs = this.videoUri.getPathSegments();

            // The display name is the last path segment, e.g. a path a/b/c gives "c"; a URI with
            // no segments shows the text "null".
            setFileName(segs != null && !segs.isEmpty() ? segs.get(segs.size() - 1)
                    : "null");
        }

        // Live streams get buffer strategy 1 and every other media type gets 3.
        if (mediaType.equals("livestream")) {
            videoView.setBufferStrategy(1);
        } else {
            videoView.setBufferStrategy(3);
        }

        videoView.setMediaController(mediaController);
        videoView.setBufferingIndicator(bufferingPrompt);

        videoView.setMediaType(mediaType);
        videoView.setHardwareDecoder(hardwareDecoder);
        videoView.setPauseInBackground(pauseInBackground);

        videoView.setVideoPath(this.url);

        player.setLogLevel(LOG_LEVEL);

        videoView.requestFocus();

        videoView.start();
    }

    @Override
    protected void onFragmentDetach() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();

        initViewPager();

        initTabStrip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed values, not read from arguments; loadVideo later replaces url with the one it is
        // given.
        mediaType = "livestream";
        decoderType = "software";
        url = "rtmp://live.hkstv.hk.lxdns.com/live/hks";

        // Only "hardware" and "software" are matched; "software" here makes hardwareDecoder false.
        if (decoderType.equals("hardware")) {
            hardwareDecoder = true;
        } else if (decoderType.equals("software")) {
            hardwareDecoder = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_fragment, container,
                false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A fragment restored after recreation is replaced before it has a view.
        if (videoView != null) {
            videoView.releaseVideo();
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView(){
        Log.d(LOG_TAG, "NEVideoPlayerActivity onDestroy");
        // On normal teardown the video is released here and again in onDestroy.
        videoView.releaseVideo();
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The strip learns about scrolling only through these forwarded calls.
        tabStrip.onPageScrollStateChanged(state);
        scrollState = state;
        // Once the state returns to idle, updateTabState reports the current page to the adapter.
        updateTabState(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        pagerAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 recolour the tabs and swap views; any other position is just
        // forwarded.
        switch (position) {
            case 0:
                plTab.setTextColor(getResources().getColor(R.color.color_757575));
                plView.setVisibility(View.GONE);
                chatTab.setTextColor(getResources()
                        .getColor(R.color.color_FF0000));
                chatView.setVisibility(View.VISIBLE);
                break;
            case 1:
                chatTab.setTextColor(getResources().getColor(R.color.color_757575));
                chatView.setVisibility(View.GONE);
                plTab.setTextColor(getResources()
                        .getColor(R.color.color_FF0000));
                plView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tabStrip.onPageSelected(position);
        updateTabState(position);
    }

    @Override
    public void onPause(){
        Log.d(LOG_TAG, "NEVideoPlayerActivity onPause");
        // With pauseInBackground false, as set above, nothing is paused.
        if (pauseInBackground) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        Log.d(LOG_TAG, "NEVideoPlayerActivity onResume");
        // Restarts only if the view is not already paused, so a user's manual pause is kept.
        if (pauseInBackground && !videoView.isPaused()) {
            videoView.start();
        }
        super.onResume();
    }

    @Override
    public void onStart(){
        Log.d(LOG_TAG, "NEVideoPlayerActivity onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "NEVideoPlayerActivity onStop");
        super.onStop();
    }

    public void setOnlineStatusVisible(boolean visible) {
        // onlineStatusView is set in findViews, so this needs onActivityCreated to have run.
        onlineStatusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFileName(String name) {
        fileName = name;
        // Before findViews runs, the name is stored but not shown.
        if (fileNameView != null) {
            fileNameView.setText(fileName);
            fileNameView.setGravity(Gravity.CENTER);
        }
    }

    private void updateTabState(int position) {
        // Uses the pager's current item rather than the passed position, and skips the call while
        // dragging or settling, so the adapter hears once per settled page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            pagerAdapter.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
