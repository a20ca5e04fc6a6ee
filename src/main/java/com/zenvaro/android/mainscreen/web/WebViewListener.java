/*
 * Supplies default WebView callbacks: http, https and file links stay inside the WebView, and any
 * other scheme is handed to the system as an ACTION_VIEW intent.
 */
package com.zenvaro.android.mainscreen.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面 WebView 的默认回调
 */
public class WebViewListener {

    /**
     * Adds nothing to WebChromeClient, so the platform's default behaviour applies.
     */
    public static class DefaultWebChromeClient extends WebChromeClient {
    }

    /**
     * http/https/file 地址在当前 WebView 中打开；tel:、mailto: 等交给系统处理
     */
    public static class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the page itself.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when no app handles the link, so the WebView never tries to load
            // an unknown scheme.
            return true;
        }
    }
}
