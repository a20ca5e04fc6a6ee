/*
 * Maps page prompts onto Java methods. inject registers a class, creates one instance of it when
 * possible and rebuilds a single script that defines window.RainbowBridge and one JS stub per
 * bridge method. The WebChromeClient evaluates that script, and prompt text reaches call, which
 * parses class, port, method and JSON and invokes through reflection. The JsCallback carries the
 * port back so the page-side function can be found.
 */
package com.zenvaro.android.jsbridge;

import android.util.Log;
import android.webkit.WebView;

import com.zenvaro.android.jsbridge.core.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页 JS 调用原生方法的桥(基于 prompt)。
 * <p>
 * 注册：RainbowBridge.getInstance().clazz(JsInvokeAppScope.class).inject()，再给 WebView 设置
 * JsBridgeWebChromeClient。注册类中形如 public [static] void name(WebView, JSONObject, JsCallback) 的方法
 * 可被网页调用；实例方法共用该类的一个实例。
 * <p>
 * 网页端(页面加载时自动注入)：
 * <pre>
 *   JsInvokeAppScope.Integral_mall({p: 1}, function (result) {
 *       // result = {success: true, data: "..."}；data 为字符串(接口返回的 JSON 文本等)
 *   });
 *   // 等价于 RainbowBridge.call('JsInvokeAppScope', 'Integral_mall', {p: 1}, callback)
 * </pre>
 * 每个页面首次注入完成时 document 会收到 "RainbowBridgeReady" 事件。
 * 传输格式：prompt("rainbow://类名:回调端口/方法名?参数JSON")，回调端口为 0 表示无回调；
 * 原生端通过 RainbowBridge.onComplete(端口, 结果) 回调。
 */
public class RainbowBridge {

    private static final String TAG = "RainbowBridge";
    public static final String SCHEME = "rainbow://";

    /**
     * Lazily created under the class lock; the maps below are not synchronized, so registration
     * and calls are expected on one thread.
     */
    private static RainbowBridge instance;

    /**
     * 已注册的类(按类的简单名)
     */
    private final Map<String, Class<?>> classes = new LinkedHashMap<String, Class<?>>();
    /**
     * 已注册类的实例，用于调用实例方法
     */
    private final Map<String, Object> scopes = new LinkedHashMap<String, Object>();
    /**
     * Shared between clazz and inject, so clazz must come first and a second inject without clazz
     * does nothing.
     */
    private Class<?> pendingClass;
    private String injectJs = "";

    private RainbowBridge() {
    }

    public static synchronized RainbowBridge getInstance() {
        if (instance == null) {
            instance = new RainbowBridge();
        }
        return instance;
    }

    /**
     * 指定要注册的类，随后调用 inject
     */
    public RainbowBridge clazz(Class<?> clazz) {
        pendingClass = clazz;
        return this;
    }

    /**
     * 注册 clazz 指定的类(已注册的保持原实例)，并重新生成注入网页的 JS
     */
    public void inject() {
        // inject without a preceding clazz is a no-op.
        if (pendingClass == null) {
            return;
        }
        String name = pendingClass.getSimpleName();
        // Registration is keyed by simple name, so a second class with the same simple name from
        // another package is ignored.
        if (!classes.containsKey(name)) {
            classes.put(name, pendingClass);
            try {
                // Needs an accessible no-argument constructor; instance methods of a class without
                // one fail at call time because the target is null.
                scopes.put(name, pendingClass.getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                // 没有无参构造时只能调用静态方法
                Log.w(TAG, "no instance for " + name + ", only static methods callable", e);
            }
            // The script is rebuilt from every registered class, so one injection defines stubs
            // for all of them.
            injectJs = buildInjectJs();
        }
        // Cleared so a stale class cannot be registered by a later inject.
        pendingClass = null;
    }

    /**
     * 页面加载时注入的 JS
     */
    public String getInjectJs() {
        return injectJs;
    }

    /**
     * 处理网页 prompt 的内容并调用对应方法(需在主线程调用)
     *
     * @return 方法的返回值字符串(void 为 "")；message 不是本桥的格式时为 null
     */
    public String call(WebView webView, String message) {
        // null tells the caller that this prompt is not for the bridge, while "" below means it
        // was a bridge call that failed or returned nothing.
        if (message == null || !message.startsWith(SCHEME)) {
            return null;
        }
        String uri = message.substring(SCHEME.length());
        int colon = uri.indexOf(':');
        // The slash is searched after the colon. For "JsInvokeAppScope:3/Integral_mall?{"p":1}"
        // this yields class JsInvokeAppScope, port 3, method Integral_mall and JSON {"p":1}.
        int slash = uri.indexOf('/', colon + 1);
        if (colon < 0 || slash < 0) {
            Log.w(TAG, "bad call: " + message);
            return "";
        }
        // Only the first '?' after the slash splits method from JSON, so a '?' inside the JSON is
        // kept.
        int question = uri.indexOf('?', slash + 1);
        String className = uri.substring(0, colon);
        int port;
        try {
            port = Integer.parseInt(uri.substring(colon + 1, slash));
        } catch (NumberFormatException e) {
            // A non-numeric port becomes 0, which JsCallback treats as no callback.
            port = 0;
        }
        String methodName = question < 0 ? uri.substring(slash + 1) : uri.substring(slash + 1, question);
        String json = question < 0 ? "" : uri.substring(question + 1);

        Class<?> clazz = classes.get(className);
        if (clazz == null) {
            Log.w(TAG, "class not registered: " + className);
            return "";
        }
        try {
            JSONObject params = json.length() == 0 ? new JSONObject() : new JSONObject(json);
            // getMethod finds only public methods with exactly this parameter list, matching the
            // filter used when the stubs are built.
            Method method = clazz.getMethod(methodName, WebView.class, JSONObject.class, JsCallback.class);
            // Static methods get a null target; instance methods use the instance created at
            // registration.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : scopes.get(className);
            Object result = method.invoke(target, webView, params, new JsCallback(webView, port));
            // A non-void return value is converted with String.valueOf and becomes the prompt's
            // return value in the page.
            return result == null ? "" : String.valueOf(result);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "method not found: " + className + "." + methodName);
        } catch (JSONException e) {
            Log.w(TAG, "bad params: " + json, e);
        } catch (Exception e) {
            Log.e(TAG, "call failed: " + className + "." + methodName, e);
        }
        return "";
    }

    private String buildInjectJs() {
        StringBuilder js = new StringBuilder();
        // The first-run guard creates the dispatcher, its callback table and sequence only once
        // per page, so re-injection keeps pending callbacks. Ports start at 1 because 0 means no
        // callback.
        js.append("(function(){")
                .append("var first=!window.RainbowBridge;")
                .append("if(first){var cbs={},seq=0;window.RainbowBridge={")
                .append("call:function(c,m,p,cb){var port=0;if(typeof cb==='function'){port=++seq;cbs[port]=cb;}")
                .append("return prompt('").append(SCHEME).append("'+c+':'+port+'/'+m+'?'+JSON.stringify(p||{}));},")
                .append("onComplete:function(port,r){var cb=cbs[port];if(cb){delete cbs[port];cb(r);}}};}");
        for (Map.Entry<String, Class<?>> entry : classes.entrySet()) {
            String name = entry.getKey();
            // Reuses an existing object so re-injection does not replace one the page already
            // holds.
            js.append("window.").append(name).append("=window.").append(name).append("||{};");
            for (Method method : entry.getValue().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Public methods, including inherited ones, are exposed only when their types are
                // exactly WebView, JSONObject and JsCallback.
                if (types.length == 3 && types[0] == WebView.class && types[1] == JSONObject.class && types[2] == JsCallback.class) {
                    js.append("window.").append(name).append('.').append(method.getName())
                            .append("=function(p,cb){return RainbowBridge.call('").append(name).append("','")
                            .append(method.getName()).append("',p,cb);};");
                }
            }
        }
        // The ready event fires only on the first injection in a page.
        js.append("if(first){var e=document.createEvent('Events');e.initEvent('RainbowBridgeReady',false,false);document.dispatchEvent(e);}")
                .append("})();");
        return js.toString();
    }
}
