package com.elreza.groupphoto.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: color, translucency (content drawn behind the bar), fitsSystemWindows of
 * the content root, dark or light icons, and full screen. The many icon-mode names all mean the
 * same thing: true asks for dark icons on a light bar.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucentStatus(activity, true);
    }

    /**
     * true lays the content out behind a transparent status bar; false undoes it.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (on) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | layoutFlags);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~layoutFlags);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static void setTranslucent(Activity activity) {
        setTranslucentStatus(activity, true);
    }

    public static void setTranslucent(Activity activity, boolean on) {
        setTranslucentStatus(activity, on);
    }

    /**
     * Sets fitsSystemWindows on the first child of the content view, so it is padded below the
     * status bar (true) or drawn under it (false).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        setRootViewFitsSystemWindows(activity, fitSystemWindows);
    }

    /**
     * true: dark status bar icons and text (for a light bar); false: light ones. Needs Android 6.0.
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            if (dark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(visibility);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setStatusBarDarkTheme(activity, dark);
    }

    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        setStatusBarDarkTheme(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setStatusBarDarkTheme(activity, light);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setStatusBarDarkTheme(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarDarkTheme(activity, light);
    }

    public static void setDarkStatusBar(Activity activity, boolean dark) {
        setStatusBarDarkTheme(activity, dark);
    }

    public static void setDarkStatusIcon(Activity activity) {
        setStatusBarDarkTheme(activity, true);
    }

    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        setStatusBarDarkTheme(activity, dark);
    }

    /**
     * true hides the status bar; false shows it again.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        setFullScreen(activity, !visible);
    }
}
