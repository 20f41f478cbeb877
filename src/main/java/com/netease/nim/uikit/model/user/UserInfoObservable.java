/*
 * Keeps a list of UserInfoObserver objects and tells each of them, on the main thread, which
 * accounts changed.
 */
package com.netease.nim.uikit.model.user;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {

    private List<UserInfoObserver> observers = new ArrayList<>();

    private Handler uiHandler;

    public UserInfoObservable(Context context) {
        uiHandler = new Handler(context.getMainLooper());
    }

    public synchronized void notifyUserInfoChanged(final List<String> accounts) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                List<UserInfoObserver> snapshot;
                // Copies the list under the same lock that registerObserver uses, so observers can
                // register or unregister inside a callback without disturbing this loop.
                synchronized (UserInfoObservable.this) {
                    snapshot = new ArrayList<>(observers);
                }
                for (UserInfoObserver observer : snapshot) {
                    observer.onUserInfoChanged(accounts);
                }
            }
        });
    }

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            // Duplicates are not checked, so an observer added twice is called twice and needs two
            // removals.
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
