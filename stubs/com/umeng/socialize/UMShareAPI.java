// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): install checks via the PackageManager;
// third-party login (OAuth) is unavailable and is answered with onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    // The served common SDK's UMConfigure.init accepts this share SDK only when this field is declared.
    public static boolean isZyb;

    private static UMShareAPI instance;

    private final Context appContext;

    private UMShareAPI(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || (instance.appContext == null && context != null)) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** True when the platform's client app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        Context context = activity != null ? activity : appContext;
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No authorization is ever stored here. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Nothing to delete; a listener is told it is done. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private static void unavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, action,
                    new UnsupportedOperationException("third-party login is unavailable in this build"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
