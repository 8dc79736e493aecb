/*
 * Tests the operations of a rule's long-press menu, each reached by pressing a tile and picking an
 * item, and checks their effects outside the screen: the clipboard, the share chooser, pinned
 * shortcuts, the JS engine's item store, a local HTTP edit server and cached require files. One
 * stored rule has a url and the other has neither url nor find rule, so each operation's refusal
 * for a missing url is checked alongside its normal path. Tests that change shared static state
 * put it back in finally blocks.
 */
package com.example.hikerview.ui.home;

import static com.example.hikerview.TestUtil.click;
import static com.example.hikerview.TestUtil.menu;
import static com.example.hikerview.TestUtil.openManager;
import static com.example.hikerview.TestUtil.saveRule;
import static com.example.hikerview.TestUtil.start;
import static com.example.hikerview.TestUtil.texts;
import static com.example.hikerview.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.example.hikerview.event.home.OnRefreshPageEvent;
import com.example.hikerview.service.parser.JSEngine;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.rules.model.RequireItem;
import com.example.hikerview.ui.rules.service.require.RequireUtils;
import com.example.hikerview.ui.setting.model.SettingConfig;
import com.example.hikerview.ui.webdlan.RemoteServerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RuleMenuTest {
    private ArticleListRuleMagActivity manager;
    private ArticleListRule video;
    /**
     * Set by the EventBus subscriber below when a page refresh event arrives.
     */
    private boolean refreshed;

    @Before
    public void setUp() {
        // Kept so the cache test can pass this rule to JSEngine.getMyRule.
        video = saveRule("影视A", "甲", "video", "http://127.0.0.1:1/list/a?page=1", "list");
        // No url and no find rule: the rule used for the refusal paths.
        saveRule("搜索B", "甲", "video", "", "");
        manager = openManager(start(MainActivity.class, new Intent()));
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) manager.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; throws if nothing has been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String http(String url, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A non-null body turns the request into a JSON POST, because setDoOutput makes
        // HttpURLConnection switch from GET to POST.
        if (post != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The delimiter \A matches only the start of input, so one next() returns the whole body,
        // and an empty body gives an empty string.
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void shareRuleCopiesAndSharesTitleAndJson() {
        menu(manager, "影视A", "分享规则");
        // The clip is the title, a full-width colon, then the rule's JSON containing find_rule.
        assertTrue(clipboard().startsWith("影视A："));
        assertTrue(clipboard().contains("\"find_rule\":\"list\""));
        menu(manager, "影视A", "更多分享");
        Intent chooser = shadowOf(manager).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its text must equal the
        // copied text, as both come from the same builder.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(clipboard(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendToDesktopPinsShortcutOpeningRuleWindow() {
        menu(manager, "搜索B", "发送到");
        click(manager, "发送到桌面");
        // A rule with an empty url cannot become a shortcut.
        assertEquals("规则链接为空，不支持发送到桌面", ShadowToast.getTextOfLatestToast());
        menu(manager, "影视A", "发送到");
        click(manager, "发送到桌面");
        // Robolectric's ShortcutManager keeps pin requests, so the pinned shortcut can be read
        // back.
        List<ShortcutInfo> pinned = manager.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent intent = pinned.get(0).getIntent();
        assertEquals(RuleWindowActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the shortcut's own intent checks that it carries enough to open the rule, since
        // the window is titled after it.
        RuleWindowActivity window = start(RuleWindowActivity.class, intent);
        assertEquals("影视A", window.getTitle().toString());
    }

    @Subscribe
    public void onRefreshPage(OnRefreshPageEvent event) {
        // Public and annotated so EventBus can call it while this test instance is registered.
        refreshed = true;
    }

    @Test
    public void sendToHomeAddsBookToMyHome() {
        EventBus.getDefault().register(this);
        try {
            // homeName is static; with any other home name, sending to home is refused and no
            // refresh is posted.
            SettingConfig.homeName = "别的主页";
            menu(manager, "影视A", "发送到");
            click(manager, "发送到主页");
            assertEquals("未使用默认主页，不支持此功能", ShadowToast.getTextOfLatestToast());
            assertTrue(!refreshed);
            SettingConfig.homeName = "我的主页";
            menu(manager, "影视A", "发送到");
            click(manager, "发送到主页");
            // Success adds the rule as a book with title, url and type 1 to the 我的主页 books item,
            // stored as a JSON array, and posts a refresh.
            assertEquals("[{\"title\":\"影视A\",\"url\":\"http://127.0.0.1:1/list/a?page=1\",\"type\":1}]",
                    JSEngine.getInstance().getItem("我的主页", "books"));
            assertTrue(refreshed);
        } finally {
            // Restores the static home name and unregisters even when an assert fails, so later
            // tests see the default.
            SettingConfig.homeName = "我的主页";
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void webEditServesRuleEditPageAndSavesBack() throws Exception {
        menu(manager, "影视A", "Web编辑");
        // Without a Wi-Fi address the server is not started and an error text is shown.
        assertTrue(texts(manager.getWindow().getDecorView()).contains("出现错误：获取不到本机IP！"));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) manager.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        menu(manager, "影视A", "Web编辑");
        try {
            // The edit link copied to the clipboard points at port 52020 and carries the title
            // percent-encoded as UTF-8 in its fragment query.
            assertEquals("http://127.0.0.1:52020/ruleEdit#/?rule=%E5%BD%B1%E8%A7%86A", clipboard());
            assertTrue(http("http://127.0.0.1:52020/ruleEdit", null).contains("<textarea"));
            String json = http("http://127.0.0.1:52020/api/rule?title=%E5%BD%B1%E8%A7%86A", null);
            assertTrue(json.contains("\"find_rule\":\"list\""));
            // Posting the changed JSON back returns ok and updates the stored row's find rule from
            // list to list2.
            assertEquals("ok", http("http://127.0.0.1:52020/api/rule", json.replace("\"list\"", "\"list2\"")));
            assertEquals("list2", LitePal.where("title = ?", "影视A").findFirst(ArticleListRule.class).getFind_rule());
        } finally {
            // Stopping the server frees port 52020 for later tests.
            RemoteServerManager.instance().destroyServer();
        }
    }

    @Test
    public void ruleInfoOpensHomeOfUrlElseSearchUrl() {
        ArticleListRule search = LitePal.where("title = ?", "搜索B").findFirst(ArticleListRule.class);
        menu(manager, "搜索B", "网站首页");
        // With neither a url nor a search url there is no site to open.
        assertEquals("规则链接和搜索链接均为空", ShadowToast.getTextOfLatestToast());
        menu(manager, "影视A", "网站首页");
        // Otherwise the url is cut to scheme, host and port and opened with a view intent.
        assertEquals("http://127.0.0.1:1", shadowOf(manager).getNextStartedActivity().getDataString());
        // With only a search url its origin is used; the rule is saved and the screens rebuilt so
        // the manager reads the new value.
        search.setSearch_url("https://127.0.0.1:8443/s?wd=**");
        search.save();
        manager = openManager(start(MainActivity.class, new Intent()));
        menu(manager, "搜索B", "网站首页");
        assertEquals("https://127.0.0.1:8443", shadowOf(manager).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearCacheDeletesRequiredModules() throws Exception {
        menu(manager, "影视A", "清除缓存");
        click(manager, "确定");
        // Clearing runs in the background; with nothing required it reports that there are no
        // remote dependencies.
        waitFor(() -> "当前规则没有远程依赖".equals(ShadowToast.getTextOfLatestToast()));
        // Port 0 lets the system pick a free port, read back later with getListeningPort.
        NanoHTTPD modules = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse("var fromModule = 42;");
            }
        };
        modules.start();
        // The script starts with the getMyRule text for 影视A and then requires the module, so the
        // download is recorded against that rule.
        String js = JSEngine.getMyRule(video) + "require('http://127.0.0.1:" + modules.getListeningPort() + "/m.js'); fromModule";
        try {
            // The module's variable is defined after require, so the evaluation returns 42.
            assertEquals("42", JSEngine.getInstance().evalJS(js, ""));
        } finally {
            modules.stop();
        }
        RequireItem item = RequireUtils.getRequireItems("影视A").get(0);
        // The required module was saved to a file recorded for the rule.
        assertTrue(new File(item.getFile()).exists());
        menu(manager, "影视A", "清除缓存");
        click(manager, "确定");
        waitFor(() -> "已删除1个远程依赖文件".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing reports one deleted file, removes it, and drops the rule's record, so
        // getRequireItems returns null.
        assertTrue(!new File(item.getFile()).exists());
        assertNull(RequireUtils.getRequireItems("影视A"));
        // With the cache gone, the same script evaluated with false as the third argument returns
        // an empty string.
        assertEquals("", JSEngine.getInstance().evalJS(js, "", false));
    }
}
