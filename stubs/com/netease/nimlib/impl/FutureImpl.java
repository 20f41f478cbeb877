// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/** Result holder; the callback always runs later on the main thread, even if the result is ready. */
public class FutureImpl<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private boolean delivered;
    private int code;
    private T result;
    private Throwable exception;

    public static <T> FutureImpl<T> succeeded(T result) {
        FutureImpl<T> f = new FutureImpl<>();
        f.success(result);
        return f;
    }

    public static <T> FutureImpl<T> failed(int code) {
        FutureImpl<T> f = new FutureImpl<>();
        f.fail(code);
        return f;
    }

    @Override
    public void setCallback(RequestCallback<T> cb) {
        boolean ready;
        synchronized (this) {
            callback = cb;
            ready = done;
        }
        if (ready) {
            schedule();
        }
    }

    /**
     * Abort here only keeps a callback that has not yet been delivered from running, since there
     * is no request or transfer to cancel as in the SDK.
     */
    @Override
    public synchronized boolean abort() {
        if (delivered) {
            return false;
        }
        aborted = true;
        return true;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    public void success(T value) {
        complete(ResponseCode.RES_SUCCESS, value, null);
    }

    public void fail(int failCode) {
        complete(failCode, null, null);
    }

    public void exception(Throwable t) {
        complete(ResponseCode.RES_EXCEPTION, null, t);
    }

    private void complete(int c, T value, Throwable t) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            code = c;
            result = value;
            exception = t;
        }
        schedule();
    }

    private void schedule() {
        ImCore.get().post(this::deliver);
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            if (!done || aborted || delivered || callback == null) {
                return;
            }
            delivered = true;
            cb = callback;
        }
        if (exception != null) {
            cb.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
