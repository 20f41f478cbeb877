package com.kd.utils.common.ui.immersionbarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Immersive status bar set-up for an activity: the content is laid out under the status bar, whose colour,
 * icon colour and the navigation bar colour are set here. Colours given as resource ids unless the method
 * name ends in "Int". Settings are applied by {@link #init()}.
 * <p>
 * Dark icons need API 23. Where they are asked for but unavailable, the status bar colour is mixed with the
 * transform colour (default black) by the given alpha so that light icons stay readable.
 */
public final class ImmersionBarBuilder {

    private static final Map<View, Integer> TITLE_BAR_PADDED = new WeakHashMap<>();

    private Activity activity;
    private boolean darkFont;
    private float darkFontAlpha;
    private int statusBarColor = Color.TRANSPARENT;
    private Integer navigationBarColor;
    private int transformColor = Color.BLACK;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private Integer flymeStatusBarFontColor;

    private ImmersionBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBarBuilder with(Activity activity) {
        return new ImmersionBarBuilder(activity);
    }

    /**
     * Makes room for the status bar above a title bar that is drawn under it: adds the status bar height to
     * the view's top padding (and to its height if that is fixed). Applied once per view.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || TITLE_BAR_PADDED.containsKey(view)) {
            return;
        }
        int statusHeight = getStatusBarHeight(activity);
        if (statusHeight <= 0) {
            return;
        }
        TITLE_BAR_PADDED.put(view, statusHeight);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Same as {@link #setTitleBar(Activity, View)} for this builder's activity, in a chain. */
    public ImmersionBarBuilder titleBar(View view) {
        setTitleBar(activity, view);
        return this;
    }

    /** true: the activity's content view keeps clear of the status bar; false: it is drawn under it. */
    public ImmersionBarBuilder fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBarBuilder statusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark, 0f);
    }

    /** @param alphaIfUnsupported how far to mix the bar colour toward the transform colour if dark icons are unavailable */
    public ImmersionBarBuilder statusBarDarkFont(boolean dark, float alphaIfUnsupported) {
        this.darkFont = dark;
        this.darkFontAlpha = clamp(alphaIfUnsupported);
        return this;
    }

    public ImmersionBarBuilder statusBarDarkFontWithAlpha(boolean dark, float alphaIfUnsupported) {
        return statusBarDarkFont(dark, alphaIfUnsupported);
    }

    public ImmersionBarBuilder darkFont(boolean dark) {
        this.darkFont = dark;
        return this;
    }

    public ImmersionBarBuilder statusBarAlpha(boolean dark, float alphaIfUnsupported) {
        return statusBarDarkFont(dark, alphaIfUnsupported);
    }

    public ImmersionBarBuilder statusBarColor(int colorRes) {
        this.statusBarColor = color(colorRes);
        return this;
    }

    public ImmersionBarBuilder navigationBarColor(int colorRes) {
        this.navigationBarColor = color(colorRes);
        return this;
    }

    /** Status bar and navigation bar colour. */
    public ImmersionBarBuilder barColor(int colorRes) {
        return barColorInt(color(colorRes));
    }

    /** Status bar and navigation bar colour, as a colour value. */
    public ImmersionBarBuilder barColorInt(int color) {
        this.statusBarColor = color;
        this.navigationBarColor = color;
        return this;
    }

    /** Colour the status bar is mixed toward when dark icons are asked for but unavailable. */
    public ImmersionBarBuilder statusBarColorTransform(int colorRes) {
        this.transformColor = color(colorRes);
        return this;
    }

    public ImmersionBarBuilder titleBarColor(int colorRes) {
        return statusBarColorTransform(colorRes);
    }

    public ImmersionBarBuilder contentColor(int colorRes) {
        return statusBarColorTransform(colorRes);
    }

    public ImmersionBarBuilder defaultBarColor(int colorRes) {
        return statusBarColorTransform(colorRes);
    }

    /**
     * Status bar icon/text colour on Meizu Flyme OS, which can tint them with any colour. Stock Android only
     * knows light or dark icons ({@link #statusBarDarkFont}), so elsewhere this is kept but has no effect.
     */
    public ImmersionBarBuilder flymeOSStatusBarFontColor(int colorRes) {
        this.flymeStatusBarFontColor = color(colorRes);
        return this;
    }

    /** true: the window resizes for the soft keyboard, so inputs stay visible. */
    public ImmersionBarBuilder keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public void init() {
        Activity a = activity;
        if (a == null || a.isFinishing()) {
            return;
        }
        Window window = a.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean darkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (darkSupported) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);

        int status = statusBarColor;
        if (darkFont && !darkSupported && darkFontAlpha > 0f) {
            status = blend(statusBarColor, transformColor, darkFontAlpha);
        }
        window.setStatusBarColor(status);
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }

        ViewGroup content = a.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }

        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Releases the activity; call from onDestroy. */
    public void destroy() {
        activity = null;
    }

    private int color(int colorRes) {
        Context c = activity;
        return c == null ? Color.TRANSPARENT : ContextCompat.getColor(c, colorRes);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static float clamp(float f) {
        return f < 0f ? 0f : (f > 1f ? 1f : f);
    }

    /** Mixes {@code from} toward {@code to} by {@code ratio} (0 = from, 1 = to), alpha included. */
    private static int blend(int from, int to, float ratio) {
        float inv = 1f - ratio;
        int a = (int) (Color.alpha(from) * inv + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inv + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inv + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inv + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
