/*
 * Plays one video in a JC video player that spans the screen width, shows its cover image, and
 * hands the video's name to the host as a title. The host activity has to implement
 * VideoInteractionListener, or onAttach throws. newInstanceWithBean puts the bean in the
 * arguments. onCreateView inflates the binding, onActivityCreated sizes the player and binds the
 * URL and cover, and onResume sends the title. Playback is released on pause and when the view is
 * destroyed, and the lifecycle hooks report to the Sensors Data tracker.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.VideoInfoBean;
import com.talbenex.app.application.databinding.FragmentVideoAlbumBinding;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;

public class VideoAlbumFragment extends Fragment {

    /**
     * Set in onCreateView and read in onActivityCreated, which runs after the view exists.
     */
    private FragmentVideoAlbumBinding binding;

    private VideoInfoBean videoInfo;
    /**
     * Holds the host activity between onAttach and onDetach.
     */
    private VideoInteractionListener listener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoAlbumFragment() {
    }

    /**
     * Creates no arguments, so the player is sized but gets no URL, and no title is ever sent.
     */
    public static VideoAlbumFragment newInstance() {
        return new VideoAlbumFragment();
    }

    public static VideoAlbumFragment newInstanceWithBean(VideoInfoBean bean) {
        VideoAlbumFragment instance = new VideoAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Adding 0.5 before the int cast rounds to the nearest pixel: a 1080px width gives 607.68
        // + 0.5 = 608.18, so the height is 608.
        int videoHeight = (int) (screenWidth * 0.56266665f + 0.5f);
        // A width of -1 is MATCH_PARENT.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(-1, videoHeight);
        binding.projectVideo.setLayoutParams(lp);

        Bundle arguments = getArguments();
        Serializable vb = arguments != null ? arguments.getSerializable("bean") : null;
        // instanceof is also false for null, so with a missing bean videoInfo stays null and the
        // player stays unbound.
        if (vb instanceof VideoInfoBean) {
            videoInfo = (VideoInfoBean) vb;
            binding.projectVideo.setUp(videoInfo.getVideoUrl(), 0, "");

            GlideImageUtil.loadUrlWithPlaceholder(
                    getContext(),
                    videoInfo.getCoverdUrl(),
                    binding.projectVideo.thumbImageView,
                    R.drawable.bg_icon_default);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host without the interface fails at once instead of on the
        // first title update.
        if (context instanceof VideoInteractionListener) {
            listener = (VideoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoAlbumBinding.inflateFrom(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        try {
            // A static call on the player library; any exception is printed and swallowed so the
            // view teardown still completes.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity once the fragment is no longer attached.
        listener = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Playback is stopped every time the fragment pauses, not only when it is destroyed.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // The title is re-sent on each resume, so coming back to this page sets it again; the
        // subtitle is always null.
        if (listener != null && videoInfo != null) {
            listener.onTitleUpdated(videoInfo.getName(), null);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }


    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
