// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.main;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OnlineStateChangeObservable {
    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyOnlineStateChange(final Set<String> accounts) {
        final List<OnlineStateChangeObserver> list;
        synchronized (this) {
            list = new ArrayList<>(observers);
        }
        handler.post(() -> {
            for (OnlineStateChangeObserver o : list) {
                o.onlineStateChange(accounts);
            }
        });
    }
}
