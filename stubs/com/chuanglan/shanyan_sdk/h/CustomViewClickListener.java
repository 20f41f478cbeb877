// Stand-in for the ShanYan SDK's custom-view click callback (com.chuanglan.shanyan_sdk.h); the app passes only null or a lambda.
package com.chuanglan.shanyan_sdk.h;

import android.content.Context;
import android.view.View;

public interface CustomViewClickListener {
    void a(Context context, View view);
}
