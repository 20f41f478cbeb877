// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Base activity of the UIKit: main-thread handler, toolbar setup, keyboard helpers. */
public abstract class UI extends AppCompatActivity {
    private static Handler handler;
    private boolean destroyed = false;
    private Toolbar toolbar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected final void postRunnable(final Runnable runnable) {
        postDelayed(runnable, 0);
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        getHandler().postDelayed(() -> {
            if (!isDestroyedCompatible()) {
                runnable.run();
            }
        }, delay);
    }

    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= 17) {
            return destroyed || super.isDestroyed();
        }
        return destroyed || isFinishing();
    }

    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    public Toolbar setToolBar(int toolBarId, ToolBarOptions options) {
        View v = findViewById(toolBarId);
        if (!(v instanceof Toolbar)) {
            return null;
        }
        toolbar = (Toolbar) v;
        if (options != null) {
            if (options.titleId != 0) {
                toolbar.setTitle(options.titleId);
            }
            if (options.titleString != null) {
                toolbar.setTitle(options.titleString);
            }
            if (options.logoId != 0) {
                toolbar.setLogo(options.logoId);
            }
        }
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(options == null ? displayHomeAsUpEnabled() : options.isNeedNavigate && displayHomeAsUpEnabled());
        }
        if (options != null && options.isNeedNavigate) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            toolbar.setNavigationOnClickListener(view -> onNavigateUpClicked());
        }
        return toolbar;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void setSubTitle(String subTitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subTitle);
        }
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }
}
