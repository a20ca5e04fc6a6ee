/*
 * Applies one fixed set of WebSettings to the given view in place and returns the same view so the
 * call can be chained.
 */
package com.zenvaro.android.basetoolkit.viewutils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView通用设置
 */
public class WebViewUtils {

    /**
     * 开启js、本地存储、文件访问并按页面宽度显示，返回传入的webView
     */
    public static WebView initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // scaled to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        return webView;
    }
}
