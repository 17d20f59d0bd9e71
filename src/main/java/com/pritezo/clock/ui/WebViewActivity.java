/*
 * Shows a page in a WebView, with the title and URL taken from the intent extras that start() puts
 * in. initialize configures the WebView before reading the extras and loading the page, so
 * settings, user agent and cookies are in place at the first load. onDestroy clears the cache and
 * destroys the WebView.
 */
package com.pritezo.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.util.AppUtils;

public class WebViewActivity extends BaseActivity {
    private String title;
    private String url;

    WebView mWebView;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("common_extra_key_web_title");
            url = intent.getStringExtra("common_extra_key_web_url");
        }
    }

    /**
     * Appended directly to the default user agent with no separator, for example "...Cuckoo
     * Clock_android/" followed by the version name.
     */
    public static String getUserAgentSuffix() {
        return "Cuckoo Clock_android/" + AppUtils.getVersionName(ClockApplication.getInstance());
    }

    /**
     * This order makes the title from the extras, set in showContent, replace the fixed title set
     * during configuration.
     */
    private void initialize() {
        configureWebView();
        readIntentExtras();
        showContent();
    }

    @SuppressWarnings("deprecation")
    private void configureWebView() {
        // Fixed title shown until showContent sets the one from the extras.
        titleView.setText(R.string.ringtone_list_title);
        backView.setVisibility(View.VISIBLE);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        // Read-then-set keeps the default user agent and adds the app suffix to it.
        settings.setUserAgentString(settings.getUserAgentString() + getUserAgentSuffix());
        //设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //增加可视窗口
        settings.setLoadWithOverviewMode(true);

        // createInstance must run before CookieSyncManager.getInstance, which throws if no
        // instance was created.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, this setting lets an HTTPS page load HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link the page follows opens inside this WebView rather than in another
                // app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    private void showContent() {
        // Missing extras leave title and url null, and these are passed on as they are.
        titleView.setText(title);
        mWebView.loadUrl(url);
    }

    /**
     * Puts the title and URL under the same keys that readIntentExtras reads.
     */
    public static void start(Activity caller, String title, String url) {
        Intent intent = new Intent(caller, WebViewActivity.class);
        intent.putExtra("common_extra_key_web_title", title);
        intent.putExtra("common_extra_key_web_url", url);
        caller.startActivity(intent);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {

            // Passing true also clears files cached on disk, not only the in-memory cache.
            mWebView.clearCache(true);

            mWebView.destroy();
            // Nulling the field makes a later destroy skip the already-destroyed view.
            mWebView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
