/*
 * Application that opens one private SharedPreferences file at start and exposes static accessors
 * over it, for strings and for objects stored as JSON. At launch it also applies the built-in
 * night skin when the stored isNight flag is true.
 */
package com.dradeno.xiumi.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import skin.support.SkinCompatManager;

/**
 * The Application: keeps small values (cookie, user info, night mode) in SharedPreferences.
 */
public class BaseApplication extends Application {
    /**
     * Static and assigned in onCreate, so every accessor fails if it is called before the
     * application has been created.
     */
    private static SharedPreferences sp;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("xiumi", Context.MODE_PRIVATE);
        // The skin library follows the running activities; a stored night mode opens the app in it.
        SkinCompatManager.withoutActivity(this);
        // Boolean.TRUE.equals treats a missing key, which reads as null, as false.
        if (Boolean.TRUE.equals(getObject("isNight", Boolean.class))) {
            SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        }
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    /**
     * A null value clears the key.
     */
    public static void putString(String key, String value) {
        if (value == null) {
            // commit writes synchronously and blocks the calling thread until the value is stored.
            sp.edit().remove(key).commit();
        } else {
            sp.edit().putString(key, value).commit();
        }
    }

    /**
     * Objects are stored as JSON; a missing key gives null.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        // A stored value that is not valid JSON for clazz makes fastjson throw.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static void putObject(String key, Object value) {
        putString(key, value == null ? null : JSON.toJSONString(value));
    }
}
