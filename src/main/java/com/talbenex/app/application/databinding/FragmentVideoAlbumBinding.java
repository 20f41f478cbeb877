/*
 * Gives typed access only to the JCVideoPlayerStandardNoTitle view of fragment_video_album; the
 * root view gets no public field here. The static factories inflate that layout or wrap a view
 * that is already inflated. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and every path reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_video_album, which returns the concrete subclass.
 */
package com.talbenex.app.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardNoTitle;

public abstract class FragmentVideoAlbumBinding extends ViewDataBinding {

    @NonNull
    public final JCVideoPlayerStandardNoTitle projectVideo;

    /**
     * Only the player is passed up; the subclass keeps the root layout for itself.
     */
    protected FragmentVideoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            JCVideoPlayerStandardNoTitle projectVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.projectVideo = projectVideo;
    }

    @NonNull
    public static FragmentVideoAlbumBinding inflateFrom(@NonNull LayoutInflater inflater) {
        return inflateFromWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoAlbumBinding inflateFromAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateFromAttachedWithComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVideoAlbumBinding inflateFromWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the root has no layout params until the caller
        // adds it to a container.
        return (FragmentVideoAlbumBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_video_album, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentVideoAlbumBinding inflateFromAttachedWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // A null root with attachToRoot false behaves like inflateFromWithComponent.
        return (FragmentVideoAlbumBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_album, root,
                        attachToRoot, component);
    }

    /**
     * Wraps an existing view from fragment_video_album and does not inflate it again.
     */
    public static FragmentVideoAlbumBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVideoAlbumBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (FragmentVideoAlbumBinding) ViewDataBinding
                .bind(component, view, R.layout.fragment_video_album);
    }
}
