package com.tg.live.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes, dp conversion and window set-up. dp values convert with the system density, so
 * they need no context.
 */
public final class DensityUtil {

    /** Width of the design in dp that adaptScreen scales an activity to. */
    private static final float DESIGN_WIDTH_DP = 360f;

    private static float systemDensity;
    private static float systemScaledDensity;

    private DensityUtil() {
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of cutting off: 10dp at density 2.75 is
        // 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int navigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so a missing bar gives a
        // height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Remembers the system densities once, before adaptScreen changes an activity's metrics. */
    public static void init(Activity activity) {
        // A density of 0 means nothing is recorded yet, so only the first call records. Call it
        // before adaptScreen so the system values are kept.
        if (systemDensity == 0) {
            DisplayMetrics metrics = activity.getApplication().getResources().getDisplayMetrics();
            systemDensity = metrics.density;
            systemScaledDensity = metrics.scaledDensity;
        }
    }

    /** Scales the activity's density so that the screen width is DESIGN_WIDTH_DP dp wide. */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // A 1080 px wide screen gives 1080 / 360 = 3.0.
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale. With system 2.75 / 3.3 (font scale 1.2), density 3.0 gives
        // 3.6. Without init, text scales like layout and the font setting is lost.
        float scaledDensity = systemDensity == 0 ? density
                : density * (systemScaledDensity / systemDensity);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // 160 dpi is density 1.0, so 3.0 gives 480.
        metrics.densityDpi = (int) (160 * density);
    }

    /**
     * result[0]: the system can broadcast (hardware encoding by surface needs Android 4.3);
     * result[1]: the system is not short of memory.
     */
    public static boolean[] checkLiveSupport(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // JELLY_BEAN_MR2 is API 18.
        return new boolean[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2, !info.lowMemory};
    }

    public static boolean[] checkDeviceSupport(Context context) {
        return checkLiveSupport(context);
    }

    /** Content is laid out under a transparent status bar. */
    public static void setupWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour is drawn only with this flag, and only once the translucent flag
        // is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs into the current flags so other system UI settings stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyFullScreen(Window window) {
        setupWindow(window);
    }

    /** A dialog window filling the screen, under a transparent status bar. */
    public static void setFullScreen(Window window) {
        // Dialog windows wrap their content unless given this layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupWindow(window);
    }

    /** Dark status bar icons, for light pages (Android 6 and later). */
    public static void setLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarMode(Activity activity) {
        setLightStatusBar(activity.getWindow());
    }
}
