/*
 * Gives typed access to the root ConstraintLayout and the ZoomImageView of fragment_photo_album.
 * It builds them either by inflating that layout or by wrapping a view that already exists. The
 * factories without a component argument delegate to their component-taking versions with
 * DataBindingUtil.getDefaultComponent(). Those versions call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_photo_album, which return the concrete subclass that
 * assigns the fields.
 */
package com.talbenex.app.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.ZoomImageView;

public abstract class FragmentPhotoAlbumBinding extends ViewDataBinding {
    @NonNull
    public final ZoomImageView zoomImageView;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both view fields are final and are assigned once here from the views the subclass mapped out
     * of the inflated tree.
     */
    protected FragmentPhotoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout,
            ZoomImageView zoomImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.zoomImageView = zoomImageView;
    }

    @NonNull
    public static FragmentPhotoAlbumBinding inflateFrom(@NonNull LayoutInflater inflater) {
        return inflateFromWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPhotoAlbumBinding inflateFromAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateFromAttachedWithComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPhotoAlbumBinding inflateFromWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parent null and attachToRoot false: the root is returned detached and without layout
        // params from a container.
        return (FragmentPhotoAlbumBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_photo_album, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPhotoAlbumBinding inflateFromAttachedWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, root only provides layout params and the caller must add the
        // view itself.
        return (FragmentPhotoAlbumBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_album, root,
                        attachToRoot, component);
    }

    /**
     * Builds the binding around a view the caller already inflated from fragment_photo_album; it
     * does not inflate again.
     */
    public static FragmentPhotoAlbumBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPhotoAlbumBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (FragmentPhotoAlbumBinding) ViewDataBinding
                .bind(component, view, R.layout.fragment_photo_album);
    }
}
