/*
 * Provides the waits and fixtures the tests share. until advances the main looper in small steps
 * while background threads keep running. offline builds a client that never reaches a host. login
 * stores a session under "set-cookie" and "userInfo", where the app reads it.
 */
package com.dradeno.xiumi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.dradeno.xiumi.global.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import site.XiumiSite;

/**
 * Shared test steps: waiting for the app's real threads, and logging in at the site stand-in.
 */
public class Testing {
    /**
     * Runs the main looper, 20 ms of its clock a step, until the condition holds; requests and
     * timers run on real threads.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The 15-second limit is wall-clock time, not looper time, because requests and timers run
        // on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            // The condition is always checked after the idle step, so a result posted just before
            // the deadline still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The real sleep gives worker threads time to progress before the next looper step.
            Thread.sleep(20);
        }
    }

    /**
     * A client whose every request fails as a network error: no host name resolves.
     */
    public static OkHttpClient offline() {
        return new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build();
    }

    /**
     * Logs in at the site stand-in with the sample's code and stores the session cookie and the
     * user's info as the login page does.
     */
    public static void login() throws Exception {
        XiumiSite.startOnce();
        // Redirects are not followed, so the callback's own Set-Cookie header is the one read.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response response = client.newCall(new Request.Builder()
                .url("https://xiumi.us/auth/qq/callback?code=qq-sample").build()).execute()) {
            // Only the first segment of the header is kept: "a=b; Path=/" becomes "a=b". A
            // response without the header throws here.
            BaseApplication.putString("set-cookie", response.header("Set-Cookie").split(";")[0]);
        }
        // This call sends the cookie stored just above, so it must come after the first request.
        try (Response response = client.newCall(new Request.Builder().url("https://xiumi.us/auth/me")
                .header("Cookie", BaseApplication.getString("set-cookie")).build()).execute()) {
            BaseApplication.putString("userInfo", response.body().string());
        }
    }
}
