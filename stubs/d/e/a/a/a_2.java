// Stand-in for an unidentified push-vendor init (obfuscated d.e.a.a.a_2, called from SdkInitializer): accepts the call.
package d.e.a.a;

import android.content.Context;

public class a_2 {
    private static volatile boolean enabled;

    public static void q(Context context, boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
