package com.kd.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Invisible activity that asks the system for runtime permissions and hands the outcome back to
 * {@link PermissionUtils}. Declare it in the manifest (translucent theme, not exported).
 */
public class PermissionActivity extends Activity {

    interface ResultCallback {
        /** Called once, on the main thread, after the system answered (or the activity went away). */
        void onResult(Activity activity, List<String> askedPermissions);
    }

    private static final String EXTRA_ID = "com.kd.utils.permission.ID";
    private static final String EXTRA_PERMISSIONS = "com.kd.utils.permission.PERMISSIONS";
    private static final int REQUEST_CODE = 0x4B44;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, ResultCallback> PENDING = new ConcurrentHashMap<>();

    private int id;
    private String[] permissions;

    static void start(Activity from, String[] permissions, ResultCallback callback) {
        int id = NEXT_ID.getAndIncrement();
        PENDING.put(id, callback);
        Intent intent = new Intent(from, PermissionActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        try {
            from.startActivity(intent);
            from.overridePendingTransition(0, 0);
        } catch (RuntimeException e) {
            // Not declared in the manifest, or the activity cannot start: report the current state.
            PENDING.remove(id);
            callback.onResult(from, Arrays.asList(permissions));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || !PENDING.containsKey(id)) {
            finishQuietly();
            return;
        }
        if (savedInstanceState != null) {
            // Recreated while the system dialog is up: its answer comes to this instance.
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            deliverAndFinish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode == REQUEST_CODE) {
            deliverAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before the system answered: report what is granted now.
        if (isFinishing()) {
            deliver();
        }
        super.onDestroy();
    }

    private void deliverAndFinish() {
        deliver();
        finishQuietly();
    }

    private void deliver() {
        ResultCallback cb = PENDING.remove(id);
        if (cb != null && permissions != null) {
            cb.onResult(this, new ArrayList<>(Arrays.asList(permissions)));
        }
    }

    private void finishQuietly() {
        finish();
        overridePendingTransition(0, 0);
    }
}
