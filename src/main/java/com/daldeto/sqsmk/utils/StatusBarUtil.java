/*
 * Styles an activity's status bar and navigation bar. builder() and StatusBarBuilder.build bind an
 * instance to one activity, and apply then runs one of five strategies chosen by mode, which the
 * constructor sets to 3; the config objects supply colors and alphas for the other modes. On API
 * 21 and up the strategies set window bar colors and system UI flags, while on API 19 and 20 they
 * make the bars translucent and add colored Views to the decor view, sized from the system's bar
 * height dimensions. Two color rules exist: blendColor darkens toward opaque black, while
 * applyKitKatColors uses the alpha as transparency.
 */
package com.daldeto.sqsmk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏设置工具类
 */
public class StatusBarUtil {

    private Activity activity;
    /**
     * Selects the branch in apply; 1 to 5 map to the five strategies, and any other value does
     * nothing.
     */
    private int mode;
    /**
     * Each config object is read only by its matching mode in apply.
     */
    private ColorConfig colorConfig;
    //透明配置
    private AlphaConfig alphaConfig;
    //着色模式配置
    private TintConfig tintConfig;
    private LightModeConfig lightModeConfig;
    /**
     * Kept so that mode 3 can read lightMode when apply runs.
     */
    private StatusBarBuilder builder;

    private StatusBarUtil(Activity activity, StatusBarBuilder builder) {
        this.activity = activity;
        // Starts in mode 3, whose branch needs only the builder's flag and none of the config
        // objects.
        this.mode = 3;
        this.builder = builder;
    }

    public static StatusBarBuilder builder() {
        return new StatusBarBuilder();
    }

    /**
     * Each call that reaches a branch adding Views adds new ones to the decor view; nothing here
     * removes Views added by an earlier call.
     */
    public void apply() {
        if (mode == 1) {
            applyLollipopColors(colorConfig.statusColor, colorConfig.statusAlpha, colorConfig.navigationEnabled, colorConfig.navigationColor, colorConfig.navigationAlpha);
        } else if (mode == 2) {// 透明
            applyKitKatColors(alphaConfig.statusColor, alphaConfig.statusAlpha, alphaConfig.navigationEnabled, alphaConfig.navigationColor, alphaConfig.navigationAlpha);
        } else if (mode == 3) {
            // Mode 3 passes zero colors and alphas, so the status bar (and, when lightMode is
            // true, the navigation bar) becomes fully transparent, with the layout extended
            // beneath it.
            applyKitKatColors(0, 0, builder.lightMode, 0, 0);
        } else if (mode == 4) { // 着色模式
            applyTranslucentColors(tintConfig.statusColor, tintConfig.statusAlpha, tintConfig.navigationEnabled, tintConfig.navigationColor, tintConfig.navigationAlpha);
        } else if (mode == 5) {
            setLightStatusBarMode(lightModeConfig.lightMode);
        }
    }

    // 沉浸式全屏，lightMode 为 true 时同时隐藏导航栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setLightStatusBarMode(boolean lightMode) {
        // Below API 19 nothing changes; the value replaces the decor view's whole system UI
        // visibility rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int systemUiVisibility;
            if (lightMode) {
                systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Colors the bars solid, using alpha as a darkening amount: on API 21 and up through the
     * window's bar colors, and on 19 and 20 through added Views plus fitsSystemWindows on the
     * content so it is not drawn under them.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyLollipopColors(@ColorInt int statusColor, int statusAlpha, boolean navigationBarEnabled, @ColorInt int navigationBarColor, int navigationBarAlpha) {
        statusAlpha = clampAlpha(statusAlpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added and FLAG_TRANSLUCENT_STATUS cleared,
            // or setStatusBarColor has no visible effect.
            Window window = activity.getWindow();
            //先设置标志位，是窗口处理状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //再清除状态栏透明标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //修改statusBar颜色
            window.setStatusBarColor(statusAlpha != 0 ? blendColor(statusColor, statusAlpha) : statusColor);

            // When navigationBarEnabled is false, the navigation bar's color and flags are left as
            // they were.
            if (navigationBarEnabled) {
                navigationBarAlpha = clampAlpha(navigationBarAlpha);
                int color = navigationBarAlpha != 0 ? blendColor(navigationBarColor, navigationBarAlpha) : navigationBarColor;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(color);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int color = statusAlpha != 0 ? blendColor(statusColor, statusAlpha) : statusColor;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(createStatusBarView(activity, color));

            // A navigation View is added only when hasNavigationBar finds one, so devices without
            // a navigation bar get no bottom strip.
            if (navigationBarEnabled && hasNavigationBar(activity)) {
                navigationBarAlpha = clampAlpha(navigationBarAlpha);
                int navigationColor = navigationBarColor;
                navigationColor = navigationBarAlpha != 0 ? blendColor(navigationBarColor, navigationBarAlpha) : navigationColor;
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                decorView.addView(createNavigationBarView(activity, navigationColor));
            }
            // Pads the content's direct ViewGroup children for the system bars so the added Views
            // are not covered.
            setContentFitsSystemWindows(activity, true);
        }
    }

    /**
     * Here alpha is the transparency of the color itself. A color of 0 stays fully transparent
     * whatever its alpha; otherwise the alpha is clamped and set on the color's RGB. For example,
     * red 51, green 102, blue 153 with alpha 128 becomes argb(128, 51, 102, 153).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyKitKatColors(@ColorInt int statusColor, int statusAlpha, boolean navigationBarEnabled, @ColorInt int navigationBarColor, int navigationBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int statusValue = statusColor == 0 ? 0 : Color.argb(clampAlpha(statusAlpha), Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor));
            window.setStatusBarColor(statusValue);

            int vis;
            // The layout extends under the navigation bar, and its color changes, only when the
            // navigation bar is enabled.
            if (navigationBarEnabled) {
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                int navigationValue = navigationBarColor == 0 ? 0 : Color.argb(clampAlpha(navigationBarAlpha), Color.red(navigationBarColor), Color.green(navigationBarColor), Color.blue(navigationBarColor));
                window.setNavigationBarColor(navigationValue);
            } else {
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            decorView.setSystemUiVisibility(vis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int statusValue = statusColor == 0 ? 0 : Color.argb(clampAlpha(statusAlpha), Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor));
            decorView.addView(createStatusBarView(activity, statusValue));
            if (navigationBarEnabled && hasNavigationBar(activity)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                int navigationValue = navigationBarColor == 0 ? 0 : Color.argb(clampAlpha(navigationBarAlpha), Color.red(navigationBarColor), Color.green(navigationBarColor), Color.blue(navigationBarColor));
                decorView.addView(createNavigationBarView(activity, navigationValue));
            }
        }
    }

    /**
     * Sets the window bars transparent and draws the colors with added Views instead, on every
     * path at API 19 and up.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTranslucentColors(@ColorInt int statusColor, int statusAlpha, boolean navigationBarEnabled, @ColorInt int navigationBarColor, int navigationBarAlpha) {
        statusAlpha = clampAlpha(statusAlpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            window.setStatusBarColor(Color.TRANSPARENT);
            int color = statusAlpha != 0 ? blendColor(statusColor, statusAlpha) : statusColor;
            // Index 0 puts the View first in the decor's drawing order, behind the children
            // already there; the navigation View goes in at index 1, right after it.
            decorView.addView(createStatusBarView(activity, color), 0);
            int vis;
            // On API 21 and up the navigation bar is changed only when hasNavigationBar finds one.
            if (navigationBarEnabled && hasNavigationBar(activity)) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                navigationBarAlpha = clampAlpha(navigationBarAlpha);
                int navigationRealColor = navigationBarColor;
                navigationRealColor = navigationBarAlpha != 0 ? blendColor(navigationBarColor, navigationBarAlpha) : navigationBarColor;
                decorView.addView(createNavigationBarView(activity, navigationRealColor), 1);
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            } else {
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            decorView.setSystemUiVisibility(vis);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int color = statusAlpha != 0 ? blendColor(statusColor, statusAlpha) : statusColor;
            decorView.addView(createStatusBarView(activity, color), 0);
            if (navigationBarEnabled && hasNavigationBar(activity)) {
                navigationBarAlpha = clampAlpha(navigationBarAlpha);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                int navigationRealColor = navigationBarColor;
                navigationRealColor = navigationBarAlpha != 0 ? blendColor(navigationBarColor, navigationBarAlpha) : navigationBarColor;
                decorView.addView(createNavigationBarView(activity, navigationRealColor), 1);
            }
        }
    }

    /**
     * Limits alpha to the range 0 to 255; for example, -5 becomes 0 and 300 becomes 255.
     */
    private int clampAlpha(int alpha) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        return alpha;
    }

    /**
     * The strip's height comes from getStatusBarHeight, and its gravity pins it to the top of the
     * decor's FrameLayout.
     */
    private View createStatusBarView(Context context, @ColorInt int color) {
        View statusBarView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(context));
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private View createNavigationBarView(Context context, @ColorInt int color) {
        View navigationBarView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(context));
        layoutParams.gravity = Gravity.BOTTOM;
        navigationBarView.setLayoutParams(layoutParams);
        navigationBarView.setBackgroundColor(color);
        return navigationBarView;
    }

    /**
     * Detects a navigation bar by comparing the full screen size with the size available to the
     * app; any gap in width or height counts. For example, a real height of 1920 against 1794
     * gives 126 > 0, so the result is true.
     */
    private boolean hasNavigationBar(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Below API 17 the real metrics stay zero, so the differences are never positive and the
        // method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    // 按 alpha 将颜色调暗，结果始终不透明
    @ColorInt
    private int blendColor(@ColorInt int color, int alpha) {
        // For example, red 200 with alpha 51 gives a factor of 1 - 0.2 = 0.8 and red (int)(160 +
        // 0.5) = 160, while alpha 255 gives black. Adding 0.5 rounds to the nearest value instead
        // of truncating.
        float alphaFloat = 1 - alpha / 255f;
        int colorRed = (int) (Color.red(color) * alphaFloat + 0.5);
        int colorGreen = (int) (Color.green(color) * alphaFloat + 0.5);
        int colorBlue = (int) (Color.blue(color) * alphaFloat + 0.5);

        return Color.argb(255, colorRed, colorGreen, colorBlue);
    }

    /**
     * 设置contentView的属性.
     */
    private void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // Only direct ViewGroup children of android.R.id.content are changed; plain Views and
        // deeper descendants keep their settings.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int index = 0; index < contentView.getChildCount(); index++) {
            View childView = contentView.getChildAt(index);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) childView).setClipToPadding(fitSystemWindows);
            }
        }
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimension by name; if it is not found, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Holds only the lightMode flag; the built StatusBarUtil keeps a reference to this builder, so
     * later setLightMode calls still reach apply.
     */
    public static class StatusBarBuilder {

        public StatusBarBuilder setLightMode(boolean lightMode) {
            this.lightMode = lightMode;
            return this;
        }

        private boolean lightMode;

        public StatusBarBuilder() {
        }

        public StatusBarUtil build(Activity activity) {
            return new StatusBarUtil(activity, this);
        }
    }

    /**
     * Colors for mode 1; after clamping, each alpha darkens its color through blendColor, and an
     * alpha of 0 means the color is used as is.
     */
    public static class ColorConfig {
        @ColorInt
        private int statusColor;
        private int statusAlpha;
        private boolean navigationEnabled;
        @ColorInt
        private int navigationColor;
        private int navigationAlpha;
    }

    /**
     * StatusBar 透明
     */
    public static class AlphaConfig {
        /**
         * Fields for mode 2, where alpha is applied as the color's own transparency.
         */
        @ColorInt
        private int statusColor;
        private int statusAlpha;
        private boolean navigationEnabled;
        @ColorInt
        private int navigationColor;
        private int navigationAlpha;
    }

    /**
     * <p>
     * 着色模式
     */
    public static class TintConfig {
        /**
         * Fields for mode 4, drawn by added Views behind transparent bars.
         */
        @ColorInt
        private int statusColor;
        private int statusAlpha;
        private boolean navigationEnabled;
        @ColorInt
        private int navigationColor;
        private int navigationAlpha;

    }

    public static class LightModeConfig {
        /**
         * Mode 5 flag; true also hides the navigation bar.
         */
        private boolean lightMode;
    }

}
