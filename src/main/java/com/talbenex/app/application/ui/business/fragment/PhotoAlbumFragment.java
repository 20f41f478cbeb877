/*
 * Shows one picture in a photo-album pager. The ImageBean arrives through the arguments and is
 * loaded into a zoomable image view. The host activity must implement VideoInteractionListener,
 * and each time the page resumes, it sends the picture's title and description to the host. The
 * call order matters: onAttach captures the host, onCreateView creates the binding,
 * onActivityCreated reads the bean and loads the image into that binding, and onResume reports the
 * text.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talbenex.app.application.bean.ImageBean;
import com.talbenex.app.application.databinding.FragmentPhotoAlbumBinding;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;

public class PhotoAlbumFragment extends Fragment {
    private FragmentPhotoAlbumBinding binding;
    private ImageBean imageBean;

    /**
     * The bean is stored under the "bean" key so it survives fragment recreation. Pages must be
     * created here, because onActivityCreated reads the arguments without a null check.
     */
    public static PhotoAlbumFragment newInstance(ImageBean imageBean) {
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", imageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private VideoInteractionListener listener;

    /**
     * This runs after onCreateView, so binding already exists. If the argument is not an
     * ImageBean, no image is loaded and imageBean stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Serializable serializable = getArguments().getSerializable("bean");
        if (serializable instanceof ImageBean) {
            imageBean = (ImageBean) serializable;
            // A placeholder of 0 means no placeholder drawable is shown.
            GlideImageUtil.loadUrlWithPlaceholder(getContext(), imageBean.getImgUrl(), binding.zoomImageView, 0);
        }
    }

    /**
     * Fails fast when the host activity does not implement VideoInteractionListener, so later
     * title updates always have a host to receive them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoInteractionListener) {
            listener = (VideoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created without a parent, and its root becomes the fragment's view.
        binding = FragmentPhotoAlbumBinding.inflateFrom(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Clearing the listener stops a detached page from calling its former host.
        super.onDetach();
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Re-shows the image view on every resume and reports this page's title and description,
        // so the host shows the text for the visible page.
        binding.zoomImageView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onTitleUpdated(imageBean.getTitle(), imageBean.getImgDesc());
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
