/*
 * Decides what a url from a rule item does by looking only at its prefix; rule, item and extra are
 * accepted but never read here.
 */
package com.example.hikerview.ui.detail;

import android.app.Activity;

import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.utils.ClipboardUtil;
import com.example.hikerview.utils.ToastMgr;
import com.example.hikerview.utils.WebUtil;

public class DetailUIHelper {
    /**
     * toast://text shows the text, copy://text copies it, any other url opens in the browser.
     */
    public static void dealUrlSimply(Activity activity, ArticleListRule rule, Object item, String url, Object extra) {
        if (url.startsWith("toast://")) {
            ToastMgr.shortBottomCenter(activity, url.substring("toast://".length()));
        } else if (url.startsWith("copy://")) {
            ClipboardUtil.copyToClipboard(activity, url.substring("copy://".length()), true);
        } else {
            WebUtil.goWeb(activity, url);
        }
    }
}
