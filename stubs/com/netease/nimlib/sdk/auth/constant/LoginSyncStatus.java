// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    NO_BEGIN,
    BEGIN_SYNC,
    SYNC_COMPLETED
}
