// Stand-in for the skin-support library, which no registry serves.
package skin.support;

import android.support.v7.app.AppCompatDelegate;

/**
 * Stand-in for the skin-support library (no registry serves it). Its one built-in skin, "night",
 * is handed on to appcompat's night mode; the default theme is day mode.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public void loadSkin(String skinName, int strategy) {
        AppCompatDelegate.setDefaultNightMode("night".equals(skinName)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void restoreDefaultTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
