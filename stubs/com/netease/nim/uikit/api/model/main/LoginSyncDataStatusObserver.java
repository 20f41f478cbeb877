// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.main;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

/** Tracks the login data sync state and tells waiters when it completes. */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    private final List<Observer<Void>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Observer<LoginSyncStatus> statusObserver = status -> onStatus(status);

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(statusObserver, register);
    }

    private void onStatus(LoginSyncStatus status) {
        List<Observer<Void>> done = null;
        synchronized (this) {
            syncStatus = status;
            if (status == LoginSyncStatus.SYNC_COMPLETED) {
                done = new ArrayList<>(observers);
                observers.clear();
            }
        }
        if (done != null) {
            for (Observer<Void> o : done) {
                o.onEvent(null);
            }
        }
    }

    /** Returns true if sync already completed; otherwise the observer is called on completion. */
    public synchronized boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (syncStatus == LoginSyncStatus.NO_BEGIN || syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            return true;
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        handler.postDelayed(() -> onStatus(LoginSyncStatus.SYNC_COMPLETED), 10 * 1000);
        return false;
    }

    public synchronized void reset() {
        syncStatus = LoginSyncStatus.NO_BEGIN;
        observers.clear();
    }
}
