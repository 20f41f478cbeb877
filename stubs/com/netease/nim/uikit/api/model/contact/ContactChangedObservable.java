// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.contact;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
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

    private synchronized List<ContactChangedObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    public void notifyAddedOrUpdated(final List<String> accounts) {
        handler.post(() -> {
            for (ContactChangedObserver o : snapshot()) {
                o.onAddedOrUpdatedFriends(accounts);
            }
        });
    }

    public void notifyDelete(final List<String> accounts) {
        handler.post(() -> {
            for (ContactChangedObserver o : snapshot()) {
                o.onDeletedFriends(accounts);
            }
        });
    }
}
