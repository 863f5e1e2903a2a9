/*
 * Runs a web sign-in. The WebView loads load_url, and when it is about to navigate to a URL
 * starting with intercept_url, the app fetches that URL itself with OkHttp instead. The name=value
 * parts of the reply's Set-Cookie headers are joined and checked with a request to /auth/me. On
 * success they are stored as set-cookie, with the raw /auth/me body stored as userInfo, and the
 * activity finishes with 200; any failure finishes it with 400.
 */
package com.dradeno.xiumi.ui.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.global.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方登录：网页打开 "load_url"，跳转到 "intercept_url" 时由应用自己请求该回调地址，
 * 保存返回的 cookie 与用户信息，结果码 200 表示成功，400 表示失败
 */
public class LoginActivity extends BaseActivity {
    /**
     * Redirects are not followed, so the callback's own Set-Cookie header is read.
     */
    private OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initLoad() {
        final String interceptUrl = getIntent().getStringExtra("intercept_url");
        WebView webView = initWebPage("登录");
        // Replaces the plain client set by initWebPage: ordinary links still load in the WebView,
        // but the callback URL is caught.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(interceptUrl)) {
                    login(url);
                    // Returning true stops the WebView from loading the callback, so only the
                    // app's own request uses it.
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("load_url"));
    }

    private void login(String callbackUrl) {
        // enqueue runs the call on an OkHttp thread, so both callbacks below run off the main
        // thread.
        client.newCall(new Request.Builder().url(callbackUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishWith(400);
            }

            @Override
            public void onResponse(Call call, Response response) {
                StringBuilder cookie = new StringBuilder();
                for (String setCookie : response.headers("Set-Cookie")) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    // Keeps only name=value and drops attributes such as Path or Expires.
                    cookie.append(setCookie.split(";")[0]);
                }
                // Only the headers were needed, so the response is closed before the second call.
                response.close();
                if (cookie.length() == 0) {
                    finishWith(400);
                    return;
                }
                Request me = new Request.Builder().url(Constants.BASE_URL + "/auth/me")
                        .addHeader("Cookie", cookie.toString()).build();
                // execute blocks, which is acceptable here because onResponse already runs off the
                // main thread.
                try (Response meResponse = client.newCall(me).execute()) {
                    if (meResponse.code() != 200) {
                        finishWith(400);
                        return;
                    }
                    BaseApplication.putString("set-cookie", cookie.toString());
                    BaseApplication.putString("userInfo", meResponse.body().string());
                    finishWith(200);
                } catch (IOException e) {
                    finishWith(400);
                }
            }
        });
    }

    private void finishWith(final int resultCode) {
        // Posted to the UI thread because every caller runs on an OkHttp thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(resultCode);
                finish();
            }
        });
    }
}
