/*
 * Shares a rule as its title, a full-width colon and its fastjson serialization, either by copying
 * that text with a toast or by sending it through the system share chooser. Both paths build the
 * text with getShareText, so a copied rule and a shared one are identical.
 */
package com.example.hikerview.utils.rule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.utils.ClipboardUtil;

public class ShareRuleUtil {
    private static String getShareText(ArticleListRule rule) {
        // toJSONString writes the rule's fields, so keys such as find_rule appear in the shared
        // text.
        return rule.getTitle() + "：" + JSON.toJSONString(rule);
    }

    public static void shareRule(Context context, ArticleListRule rule) {
        ClipboardUtil.copyToClipboard(context, getShareText(rule), true);
    }

    public static void shareRuleByMoreWay(Activity activity, ArticleListRule rule) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(rule));
        // The chooser wraps the ACTION_SEND intent, so receivers read the text from the wrapped
        // intent's EXTRA_TEXT.
        activity.startActivity(Intent.createChooser(intent, "分享规则"));
    }
}
