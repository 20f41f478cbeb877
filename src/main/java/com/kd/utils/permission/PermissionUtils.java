/*
 * Builds and runs runtime permission requests. The constructor expands group names into plain
 * permissions once; request() moves to the main thread, where doRequest drops granted permissions,
 * picks the top activity, may stop for a rationale, and launch hands the rest to
 * PermissionActivity. Its callback re-checks each asked permission and passes the lists to
 * deliver, which calls the listener's onGranted when nothing is denied and onDenied otherwise.
 * AppUtils.init must have run before a request executes, because the check reads the application
 * context from it.
 */
package com.kd.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kd.utils.common.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests. Start with {@link #newRequest(String...)} (or its aliases), giving permissions
 * or permission groups ("android.permission-group.X", expanded to the group's permissions that the manifest
 * declares), set the listener and call {@link #request()}.
 * <p>
 * Permissions already granted are not asked again. The rest are asked through {@link PermissionActivity}
 * from the current top activity; with no activity at hand they are reported as denied. If a rationale
 * listener is set and the system says a rationale should be shown, it is asked first.
 */
public final class PermissionUtils {

    public interface PermissionResultListener {
        /** All requested permissions are granted. */
        void onGranted(List<String> permissionsGranted);

        /**
         * @param permissionsDeniedForever denied with "don't ask again" (only the settings screen helps)
         * @param permissionsDenied        all denied permissions, the permanent ones included
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * The request waits for the ShouldRequest answer; if the listener never calls again, no result
     * is ever delivered.
     */
    public interface RationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            /** true: go on and ask the system; false: stop, reporting the permissions as denied. */
            void again(boolean again);
        }
    }

    /**
     * Expanded, duplicate-free permission list, fixed at construction; every call to request()
     * checks this same list.
     */
    private final List<String> permissions;
    private RationaleListener rationaleListener;
    private PermissionResultListener resultListener;

    private PermissionUtils(String... permissionsOrGroups) {
        this.permissions = expand(permissionsOrGroups);
    }

    public static PermissionUtils newRequest(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public static PermissionUtils permissions(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public static PermissionUtils request(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public PermissionUtils rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils setListener(PermissionResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public PermissionUtils callback(PermissionResultListener listener) {
        return setListener(listener);
    }

    public PermissionUtils setPermissionResultListener(PermissionResultListener listener) {
        return setListener(listener);
    }

    /** Same as {@link #request()}. */
    public void start() {
        request();
    }

    /** Checks the permissions and asks for the missing ones; the listener gets the result on the main thread. */
    public void request() {
        // Called off the main thread, the check is posted and runs later; on the main thread it
        // runs before request() returns.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        });
    }

    /** Whether the permission is granted (always true before Android 6). */
    static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void doRequest() {
        // Throws IllegalStateException if AppUtils.init was never called, and nothing here catches
        // it.
        Context context = AppUtils.getContext();
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                missing.add(p);
            }
        }
        // When nothing is missing, including the case of an empty permission list, the result goes
        // straight to onGranted with the whole list.
        if (missing.isEmpty()) {
            deliver(permissions, Collections.<String>emptyList(), Collections.<String>emptyList());
            return;
        }
        final Activity activity = AppUtils.getTopActivity();
        // No activity can host the system dialog, so every missing permission is reported as
        // denied and none as denied forever.
        if (activity == null) {
            deliver(Collections.<String>emptyList(), Collections.<String>emptyList(), missing);
            return;
        }
        // The rationale step is taken only when a listener is set and the system wants a rationale
        // for at least one missing permission; otherwise the system is asked at once.
        if (rationaleListener != null && needsRationale(activity, missing)) {
            rationaleListener.rationale(new RationaleListener.ShouldRequest() {
                // Only the first answer counts; later calls to again are ignored, so the result
                // listener is not reached twice from here.
                private boolean answered;

                @Override
                public void again(boolean again) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                    if (again) {
                        launch(activity, missing);
                    } else {
                        deliver(Collections.<String>emptyList(), Collections.<String>emptyList(), missing);
                    }
                }
            });
            return;
        }
        launch(activity, missing);
    }

    private void launch(Activity activity, List<String> missing) {
        // The activity may have closed while the rationale was up, so the current top activity
        // takes over; if there is none, the missing permissions are reported as denied.
        Activity host = activity.isFinishing() || activity.isDestroyed() ? AppUtils.getTopActivity() : activity;
        if (host == null) {
            deliver(Collections.<String>emptyList(), Collections.<String>emptyList(), missing);
            return;
        }
        PermissionActivity.start(host, missing.toArray(new String[0]), new PermissionActivity.ResultCallback() {
            @Override
            public void onResult(Activity resultActivity, List<String> asked) {
                List<String> denied = new ArrayList<>();
                List<String> deniedForever = new ArrayList<>();
                // Only the asked permissions are checked again, against the activity that ran the
                // request, since the callback carries no grant results.
                for (String p : asked) {
                    if (!isGranted(resultActivity, p)) {
                        denied.add(p);
                        // A permission that is still denied, and for which the system no longer
                        // wants a rationale, is treated as denied with "don't ask again".
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(resultActivity, p)) {
                            deniedForever.add(p);
                        }
                    }
                }
                // When all asked permissions are granted, onGranted receives the full expanded
                // list, including those that were granted before the request.
                if (denied.isEmpty()) {
                    deliver(permissions, deniedForever, denied);
                } else {
                    deliver(Collections.<String>emptyList(), deniedForever, denied);
                }
            }
        });
    }

    private void deliver(List<String> granted, List<String> deniedForever, List<String> denied) {
        // The listener is read at delivery time, so a listener set after request() but before the
        // answer is the one that receives the result; with none set, the result is dropped.
        PermissionResultListener l = resultListener;
        if (l == null) {
            return;
        }
        // The callback is chosen only by whether denied is empty; copies are passed so a listener
        // can change its lists without touching these.
        if (denied.isEmpty()) {
            l.onGranted(new ArrayList<>(granted));
        } else {
            l.onDenied(new ArrayList<>(deniedForever), new ArrayList<>(denied));
        }
    }

    /**
     * Stops at the first missing permission for which the system wants a rationale.
     */
    private static boolean needsRationale(Activity activity, List<String> missing) {
        for (String p : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    // ---- group expansion ----

    private static List<String> expand(String... permissionsOrGroups) {
        // Null here means the manifest could not be read (for example before AppUtils.init), and
        // in that case every group member is kept.
        Set<String> declared = declaredPermissions();
        // Keeps first-seen order and drops repeats: the CAMERA group plus
        // Manifest.permission.CAMERA yields a single entry, [CAMERA].
        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (permissionsOrGroups != null) {
            for (String item : permissionsOrGroups) {
                if (item == null) {
                    continue;
                }
                String[] members = groupMembers(item);
                // Anything that is not a known group name, undeclared permissions included, is
                // passed on unchanged; only group members are filtered.
                if (members == null) {
                    out.add(item);
                    continue;
                }
                for (String p : members) {
                    // Only declared permissions can be granted; undeclared group members are not needed.
                    if (declared == null || declared.contains(p)) {
                        out.add(p);
                    }
                }
            }
        }
        return new ArrayList<>(out);
    }

    /** Permissions the app's manifest asks for, or null if unknown. */
    private static Set<String> declaredPermissions() {
        try {
            Context c = AppUtils.getContext();
            PackageInfo info = c.getPackageManager()
                    .getPackageInfo(c.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest with no uses-permission entries gives an empty set, so each group then
            // expands to nothing while plain permissions still pass.
            if (info.requestedPermissions == null) {
                return new HashSet<>();
            }
            return new HashSet<>(Arrays.asList(info.requestedPermissions));
        } catch (Exception e) {
            return null;
        }
    }

    private static int targetSdk() {
        try {
            return AppUtils.getContext().getApplicationInfo().targetSdkVersion;
        } catch (RuntimeException e) {
            // Without an application context, the device's own SDK level stands in for the target,
            // so the storage branches then depend on the device alone.
            return Build.VERSION.SDK_INT;
        }
    }

    /**
     * Member lists are fixed at expansion time and depend on the device SDK, and for storage also
     * on the target SDK; null tells expand that the string is a plain permission.
     */
    private static String[] groupMembers(String group) {
        int sdk = Build.VERSION.SDK_INT;
        switch (group) {
            case "android.permission-group.CALENDAR":
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case "android.permission-group.CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "android.permission-group.CONTACTS":
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS};
            case "android.permission-group.LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
            case "android.permission-group.MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "android.permission-group.PHONE": {
                List<String> list = new ArrayList<>(Arrays.asList(
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                        Manifest.permission.PROCESS_OUTGOING_CALLS));
                // From API 26 the phone group also covers answering calls and reading phone
                // numbers.
                if (sdk >= Build.VERSION_CODES.O) {
                    list.add(Manifest.permission.ANSWER_PHONE_CALLS);
                    list.add(Manifest.permission.READ_PHONE_NUMBERS);
                }
                return list.toArray(new String[0]);
            }
            case "android.permission-group.SENSORS":
                return new String[]{Manifest.permission.BODY_SENSORS};
            case "android.permission-group.SMS":
                return new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
                        Manifest.permission.RECEIVE_MMS};
            case "android.permission-group.STORAGE":
                int target = targetSdk();
                // Traced: device 34 with target 33 gives the three media permissions; device 34
                // with target 31 falls to read-only storage; device 29 gets read and write
                // whatever the target.
                if (sdk >= 33 && target >= 33) {
                    // Android 13+: media permissions replace the storage ones for apps targeting 33+.
                    return new String[]{"android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
                }
                if (sdk >= 30 && target >= 30) {
                    // Android 11+: write access no longer comes from a runtime permission.
                    return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                }
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return null;
        }
    }
}
