/*
 * Evaluates rule JavaScript in a new Rhino scope on every call and exposes this object to scripts
 * as hiker, whose public methods back the prelude's helper functions. The prelude reads
 * MY_RULE.title, which the declaration built by getMyRule supplies, so stored items and cached
 * modules are grouped by rule title, with an empty title when MY_RULE is undefined. A module's
 * code is looked up in the in-memory map, then in RequireUtils' per-rule cache, and only then
 * downloaded. Items are kept in the js_items SharedPreferences under title@key.
 */
package com.example.hikerview.service.parser;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.ui.Application;
import com.example.hikerview.ui.rules.service.require.RequireUtils;
import com.example.hikerview.utils.ToastMgr;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs rule code in Rhino. Besides input, the code can call fetch(url), require(url),
 * getItem(key, default) and setItem(key, value); items and required modules belong to MY_RULE.
 */
public class JSEngine {
    private static final JSEngine INSTANCE = new JSEngine();
    /**
     * Runs before every script in the same scope. _global captures the top-level this, so require
     * evaluates modules there and their top-level declarations become visible to the rule. getItem
     * maps a missing item to the caller's default, and setItem stringifies, so setItem('n', 3)
     * later reads back '3'.
     */
    private static final String PRELUDE = "var _global = this;"
            + "function _title() { return typeof MY_RULE == 'undefined' ? '' : String(MY_RULE.title); }"
            + "function fetch(url) { return hiker.fetch(url); }"
            + "function require(url) { return hiker.require(_title(), url, _global); }"
            + "function getItem(key, def) { var value = hiker.getItem(_title(), key); return value == null ? def : value; }"
            + "function setItem(key, value) { hiker.setItem(_title(), key, String(value)); }";
    /**
     * Keyed by url alone and shared across rules and threads until clearModuleCache runs, so a
     * module loaded for one rule is reused by any other rule that requires the same url.
     */
    private final Map<String, String> moduleCache = new ConcurrentHashMap<>();

    public static JSEngine getInstance() {
        return INSTANCE;
    }

    public static String getMyRule(Object rule) {
        return INSTANCE.generateMY("MY_RULE", rule);
    }

    /**
     * Serialises obj with fastjson into a var declaration; for example, name X and a map {a:1}
     * give var X = {"a":1};.
     */
    public String generateMY(String name, Object obj) {
        return "var " + name + " = " + JSON.toJSONString(obj) + ";";
    }

    public String evalJS(String js, String input) {
        return evalJS(js, input, true);
    }

    /**
     * The result as text; "" after an error, which is toasted when toastError is set.
     */
    public String evalJS(String js, String input, boolean toastError) {
        // Rhino binds the Context to the current thread, and the exit in finally pairs with this
        // enter on every path.
        Context context = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts instead of generating JVM bytecode, which
            // Android cannot load.
            context.setOptimizationLevel(-1);
            // Strings and numbers returned by hiker's methods reach the script as JS primitives,
            // so fetch(url) + 'x' concatenates text instead of acting on a wrapped Java object.
            context.getWrapFactory().setJavaPrimitiveWrap(false);
            // A new scope on each call means globals set by one evaluation are gone in the next;
            // only what setItem stores persists.
            ScriptableObject scope = context.initStandardObjects();
            ScriptableObject.putProperty(scope, "hiker", Context.javaToJS(this, scope));
            ScriptableObject.putProperty(scope, "input", input);
            context.evaluateString(scope, PRELUDE, "prelude", 1, null);
            return Context.toString(context.evaluateString(scope, js, "rule", 1, null));
        } catch (Exception e) {
            if (toastError) {
                new Handler(Looper.getMainLooper()).post(() ->
                        ToastMgr.shortBottomCenter(Application.getContext(), "JS执行出错：" + e.getMessage()));
            }
            return "";
        } finally {
            Context.exit();
        }
    }

    public void clearModuleCache() {
        moduleCache.clear();
    }

    /**
     * hiker://assets/path reads the app's asset, any other url is downloaded.
     */
    public String fetch(String url) throws IOException {
        try (InputStream stream = url.startsWith("hiker://assets/")
                ? Application.getContext().getAssets().open(url.substring("hiker://assets/".length()))
                : new URL(url).openStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the module in the global scope of the calling code: its code comes from the module
     * cache, else from the rule's require cache, else it is downloaded and cached for the rule.
     */
    public Object require(String rule, String url, Object scope) throws IOException {
        // Called from script through hiker.require while evalJS is still running, so
        // getCurrentContext returns the context entered there and scope is that script's _global.
        // Code found in the rule cache is copied into moduleCache without a download. A failed
        // fetch caches nothing and throws back into the calling script.
        String code = moduleCache.get(url);
        if (code == null) {
            code = RequireUtils.readCache(rule, url);
            if (code == null) {
                code = fetch(url);
                RequireUtils.cache(rule, url, code);
            }
            moduleCache.put(url, code);
        }
        // The value of the module's last expression is returned to the script.
        return Context.getCurrentContext().evaluateString((Scriptable) scope, code, url, 1, null);
    }

    public String getItem(String rule, String key) {
        // Items are namespaced in one preferences file, so title A with key k is stored as A@k.
        return items().getString(rule + "@" + key, null);
    }

    public void setItem(String rule, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getItem right
        // after this sees the new value.
        items().edit().putString(rule + "@" + key, value).apply();
    }

    private SharedPreferences items() {
        return Application.getContext().getSharedPreferences("js_items", android.content.Context.MODE_PRIVATE);
    }
}
