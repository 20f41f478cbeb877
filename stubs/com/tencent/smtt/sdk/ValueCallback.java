// Stand-in for Tencent X5 (com.tencent.smtt.sdk): an asynchronous result.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
