/*
 * Checks that a saved rule and a real launch lead through to the rule manager. The launcher intent
 * is resolved from the package manager and must open MainActivity; the test starts it, then
 * follows the channel-manager click into ArticleListRuleMagActivity, asserting each screen's
 * visible texts.
 */
package com.example.hikerview.ui.home;

import static com.example.hikerview.TestUtil.click;
import static com.example.hikerview.TestUtil.saveRule;
import static com.example.hikerview.TestUtil.start;
import static com.example.hikerview.TestUtil.startNext;
import static com.example.hikerview.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The README's start command runs it and prints what the screens show.
     */
    @Test
    public void launcherShowsChannelAndOpensRuleManager() {
        // Saved before MainActivity starts, so the manager can list it.
        saveRule("新闻频道", "资讯", "news", "http://127.0.0.1/news", "list");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry names any other activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, launch);
        List<String> home = texts(main.getWindow().getDecorView());
        System.out.println("MainActivity shows: " + home);
        assertTrue(home.contains("我的主页"));
        click(main, "频道管理");
        // startNext checks that the click started the manager and launches it with that same
        // intent.
        ArticleListRuleMagActivity manager = startNext(main, ArticleListRuleMagActivity.class);
        List<String> rules = texts(manager.getWindow().getDecorView());
        System.out.println("Rule manager shows: " + rules);
        assertTrue(rules.contains("新闻频道"));
    }
}
