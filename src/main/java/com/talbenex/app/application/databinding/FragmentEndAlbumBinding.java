/*
 * Gives typed access to the views of the fragment_end_album layout: a guideline, two SuperTextView
 * buttons and the root ConstraintLayout. Its static factories either inflate that layout or wrap a
 * view that is already inflated. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking versions, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_end_album. Those
 * calls return the concrete subclass, which fills the fields through the protected constructor.
 */
package com.talbenex.app.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public abstract class FragmentEndAlbumBinding extends ViewDataBinding {
    /**
     * Each view field is final and is set once in the constructor, so callers can read it for the
     * whole life of the binding without null checks.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final SuperTextView callButton;
    @NonNull
    public final SuperTextView consultingButton;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The subclass passes in the views it found in the inflated tree, and _localFieldCount tells
     * the base class how many observable fields to track.
     */
    protected FragmentEndAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout,
            Guideline guideline, SuperTextView callButton, SuperTextView consultingButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.callButton = callButton;
        this.consultingButton = consultingButton;
    }

    @NonNull
    public static FragmentEndAlbumBinding inflateFrom(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container; use
        // inflateFromAttached when those params matter.
        return inflateFromWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEndAlbumBinding inflateFromAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateFromAttachedWithComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEndAlbumBinding inflateFromAttachedWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout params; a null root supplies none.
        return (FragmentEndAlbumBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.fragment_end_album, root,
                        attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentEndAlbumBinding inflateFromWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentEndAlbumBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_end_album, null, false, component);
    }

    /**
     * Does not inflate anything; it builds the binding around a view that the caller already
     * inflated from fragment_end_album.
     */
    public static FragmentEndAlbumBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEndAlbumBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (FragmentEndAlbumBinding) ViewDataBinding
                .bind(component, view, R.layout.fragment_end_album);
    }
}
