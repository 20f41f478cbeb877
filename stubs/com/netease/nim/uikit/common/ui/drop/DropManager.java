// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Drag-to-clear state of unread badges; completion listeners are told via notifyDropCompleted. */
public class DropManager {
    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    private boolean touchable = true;
    private boolean enable = true;
    private DropCover dropCover;
    private IDropListener dropListener;
    private final List<DropCover.IDropCompletedListener> completedListeners = new ArrayList<>();
    private Object currentId;

    public void init(Context context, DropCover dropCover, IDropListener listener) {
        this.dropCover = dropCover;
        this.dropListener = listener;
        this.touchable = true;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        if (dropListener != null) {
            if (touchable) {
                dropListener.onDropEnd();
            } else {
                dropListener.onDropBegin();
            }
        }
    }

    public DropCover getDropCover() {
        return dropCover;
    }

    public IDropListener getDropListener() {
        return dropListener;
    }

    public void setDropListener(IDropListener listener) {
        this.dropListener = listener;
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Object currentId) {
        this.currentId = currentId;
    }

    public synchronized void addDropCompletedListener(DropCover.IDropCompletedListener listener) {
        if (listener != null && !completedListeners.contains(listener)) {
            completedListeners.add(listener);
        }
    }

    public synchronized void removeDropCompletedListener(DropCover.IDropCompletedListener listener) {
        completedListeners.remove(listener);
    }

    public void notifyDropCompleted(Object id, boolean explosive) {
        List<DropCover.IDropCompletedListener> list;
        synchronized (this) {
            list = new ArrayList<>(completedListeners);
        }
        for (DropCover.IDropCompletedListener l : list) {
            l.onCompleted(id, explosive);
        }
        setTouchable(true);
    }

    public synchronized void destroy() {
        dropCover = null;
        dropListener = null;
        completedListeners.clear();
        currentId = null;
        touchable = true;
    }
}
