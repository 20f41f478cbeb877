// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EPASSWORD = 302;
    int RES_ENONEXIST = 404;
    int RES_EPARAM = 414;
    int RES_EUNKNOWN = 500;
    int RES_EXCEPTION = 1000;
    int RES_ECONNECTION = 415;
}
