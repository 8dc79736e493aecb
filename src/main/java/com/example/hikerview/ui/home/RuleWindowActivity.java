/*
 * start and intent copy the rule's title and url into extras. onCreate reads them back to set the
 * title and load the url in a WebView that fills the screen. Only those two strings reach the new
 * activity, so the rule object itself is never needed there.
 */
package com.example.hikerview.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hikerview.ui.home.model.ArticleListRule;

/**
 * A rule's url in a window of its own, titled with the rule's title.
 */
public class RuleWindowActivity extends AppCompatActivity {
    public static void start(Activity activity, ArticleListRule rule) {
        activity.startActivity(intent(activity, rule));
    }

    static Intent intent(Context context, ArticleListRule rule) {
        return new Intent(context, RuleWindowActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("title", rule.getTitle()).putExtra("url", rule.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
