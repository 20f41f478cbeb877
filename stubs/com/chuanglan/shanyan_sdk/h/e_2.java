// Stand-in for a ShanYan SDK listener (com.chuanglan.shanyan_sdk.h), under the obfuscated name the app uses.
package com.chuanglan.shanyan_sdk.h;

/** Init result: code and result text. */
public interface e_2 {
    void a(int code, String result);
}
