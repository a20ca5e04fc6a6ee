/*
 * Connects a WebView to the bridge singleton: it re-evaluates the injection script as loading
 * progresses and answers bridge prompts synchronously with the value returned by call.
 */
package com.zenvaro.android.jsbridge.core;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvaro.android.jsbridge.RainbowBridge;

/**
 * 页面加载过程中注入 RainbowBridge 的 JS，并把网页的 prompt("rainbow://...") 交给 RainbowBridge 处理
 */
public class JsBridgeWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Runs on every progress report from 25 up, so the script is evaluated several times per
        // load; its own guard keeps the dispatcher from being recreated.
        if (newProgress >= 25) {
            view.evaluateJavascript(RainbowBridge.getInstance().getInjectJs(), null);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String value = RainbowBridge.getInstance().call(view, message);
        // null means the prompt was not a bridge call, so the default prompt handling applies.
        if (value == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // The confirmed value becomes the return value of prompt() in the page.
        result.confirm(value);
        return true;
    }
}
