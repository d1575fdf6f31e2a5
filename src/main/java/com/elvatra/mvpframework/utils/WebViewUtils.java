/*
 * Applies one shared set of WebView settings: DOM storage, JavaScript, an 8 MB app cache in the
 * app's private "cache" directory, UTF-8 default encoding, zoom with a wide viewport, and a client
 * that loads followed links inside the same WebView.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * 设置通用WebSettings
     * @param mWebView
     */
    public static void setWebSettings(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = mWebView.getContext().getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Network images are blocked, so pages show no remote images until
        // setBlockNetworkImage(false) is called on these settings.
        mWebView.getSettings().setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //此设置用于，若HTML中存在Viewport标签，有这个设置选项才会起作用
        webSettings.setUseWideViewPort( true );
        //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode( true );
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
