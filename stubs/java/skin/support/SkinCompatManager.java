// Stand-in for the skin-support library, which no registry serves.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the skin-support library (no registry serves it). Its one built-in skin, "night",
 * is handed on to appcompat's night mode; the default theme is day mode. A skin change is applied
 * at once to the running activities that the set-up call, withoutActivity, has followed.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static SkinCompatManager sInstance = new SkinCompatManager();
    private final List<AppCompatActivity> activities = new ArrayList<>();

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        final SkinCompatManager manager = new SkinCompatManager();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof AppCompatActivity) {
                    manager.activities.add((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                manager.activities.remove(activity);
            }
        });
        sInstance = manager;
        return manager;
    }

    /**
     * The strategy is ignored, and any name but night means day mode. The library loads the named
     * skin's resources by that strategy and remembers the choice for the next start, which nothing
     * here keeps past the process.
     */
    public void loadSkin(String skinName, int strategy) {
        apply("night".equals(skinName) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void restoreDefaultTheme() {
        apply(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Sets the mode for new activities, and re-skins the running ones once the caller's own work
     * on the main thread is done.
     */
    private void apply(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AppCompatActivity activity : new ArrayList<>(activities)) {
                    // appcompat may recreate the activity to switch mode, where the library
                    // repaints the skinned views in place.
                    activity.getDelegate().applyDayNight();
                }
            }
        });
    }
}
