// Stand-in for a ShanYan SDK listener (com.chuanglan.shanyan_sdk.h), under the obfuscated name the app uses.
package com.chuanglan.shanyan_sdk.h;

/** Auth page click (login/back) result: code and result text. */
public interface g_2 {
    void a(int code, String result);
}
