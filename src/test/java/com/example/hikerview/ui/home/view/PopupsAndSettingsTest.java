/*
 * Tests the popups that the rule island and menus show on MainActivity, the bookmark comparators,
 * and settings screens that write to the "setting" preferences file. Popup tests build a popup or
 * event directly, read the screen through texts, click by text, and check either the reported
 * callback value or what the popup's JavaScript produced; because that JavaScript finishes off the
 * main thread, its results are awaited with waitFor. Settings tests check both the stored
 * preference and the static field that mirrors it.
 */
package com.example.hikerview.ui.home.view;

import static com.example.hikerview.TestUtil.click;
import static com.example.hikerview.TestUtil.find;
import static com.example.hikerview.TestUtil.idle;
import static com.example.hikerview.TestUtil.saveRule;
import static com.example.hikerview.TestUtil.start;
import static com.example.hikerview.TestUtil.startNext;
import static com.example.hikerview.TestUtil.texts;
import static com.example.hikerview.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.R;
import com.example.hikerview.event.rule.ConfirmEvent;
import com.example.hikerview.model.Bookmark;
import com.example.hikerview.ui.bookmark.BookmarkTitleComparator;
import com.example.hikerview.ui.bookmark.BookmarkFolderFirstComparator;
import com.example.hikerview.ui.bookmark.BookmarkUrlComparator;
import com.example.hikerview.ui.detail.model.SelectExtra;
import com.example.hikerview.ui.home.MainActivity;
import com.example.hikerview.ui.home.enums.OperationEnum;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.setting.office.BaseSettingActivity;
import com.example.hikerview.ui.setting.office.DisableMagnetThunder;
import com.example.hikerview.ui.setting.office.EnableMagnetThunder;
import com.example.hikerview.ui.setting.office.PlayerFastPlayOfficer;
import com.example.hikerview.ui.video.util.VideoCacheHolder;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PopupsAndSettingsTest {
    private MainActivity main;
    private ArticleListRule rule;
    /**
     * Last value handed to a popup callback.
     */
    private String reported;

    @Before
    public void setUp() {
        rule = saveRule("影视A", "甲", "video", "http://127.0.0.1:1/a", "list");
        main = start(MainActivity.class, new Intent());
    }

    private List<String> screen() {
        idle();
        return texts(main.getWindow().getDecorView());
    }

    private String clipboard() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void confirmRunsButtonCodeAndHandlesResultUrl() throws Exception {
        // An empty content shows no dialog at all.
        ArticleListIsland.confirm(main, rule, new ConfirmEvent("标题", "", "'toast://no'", ""));
        assertFalse(screen().contains("标题"));
        // Confirm and cancel each carry a script run with the rule bound to MY_RULE, and the
        // script's result decides what happens.
        ConfirmEvent event = new ConfirmEvent("标题", "内容", "'toast://' + MY_RULE.title", "'copy://' + MY_RULE.url");
        ArticleListIsland.confirm(main, rule, event);
        click(main, "确定");
        waitFor(() -> "影视A".equals(ShadowToast.getTextOfLatestToast()));
        ArticleListIsland.confirm(main, rule, event);
        click(main, "取消");
        waitFor(() -> ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertEquals("http://127.0.0.1:1/a", clipboard());
        ArticleListIsland.confirm(main, rule, new ConfirmEvent("标题", "内容", "MY_RULE.url + '/open'", ""));
        click(main, "确定");
        // A plain url result is opened with a view intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:1/a/open", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void selectOptionsRunsJsWithChosenOption() throws Exception {
        ArticleListIsland.showSelectOptions(main, rule, new SelectExtra("", Arrays.asList("一", "二", "三", "四"), 0, "'toast://' + input"));
        // Four options are laid out three to a row, and an empty title is shown as 请选择.
        assertTrue(screen().contains("请选择"));
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        click(main, "二");
        // Picking an option dismisses the popup, removing its RecyclerView, then runs the script
        // with input set to the chosen text.
        assertNull(main.findViewById(R.id.recyclerView));
        waitFor(() -> "二".equals(ShadowToast.getTextOfLatestToast()));
        ArticleListIsland.showSelectOptions(main, rule, new SelectExtra("选线路", Arrays.asList("一", "二"), 2, "input"));
        assertTrue(screen().contains("选线路"));
        grid = main.findViewById(R.id.recyclerView);
        // Two options give two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void ruleMenuReportsItemAndAdditionalOperation() {
        // The list passed in adds 删除规则 to the standard items; Web编辑 is not among them.
        RuleMenuPopup popup = new RuleMenuPopup(main, item -> reported = item.getTitle(), Arrays.asList(OperationEnum.DELETE_RULE));
        new XPopup.Builder(main).asCustom(popup.addAdditionalOperations(Arrays.asList("额外操作"), text -> reported = text)).show();
        assertTrue(screen().containsAll(Arrays.asList("编辑规则", "快速搜索", "分享规则", "更多分享", "删除规则", "额外操作")));
        assertFalse(screen().contains("Web编辑"));
        click(main, "删除规则");
        assertEquals("删除规则", reported);
        // A pick reports the item and dismisses the popup, leaving it without a parent view.
        assertNull(popup.getParent());
        // The same popup object can be shown again after dismissal, and additional operations
        // report through their own callback.
        new XPopup.Builder(main).asCustom(popup).show();
        click(main, "额外操作");
        assertEquals("额外操作", reported);
        assertNull(popup.getParent());
    }

    @Test
    public void bookmarkFolderPopupReportsUrlAndPosition() {
        List<Bookmark> bookmarks = Arrays.asList(new Bookmark("文件夹", "", null, true),
                new Bookmark("站点", "http://127.0.0.1:1/page", null, false));
        BookmarkFolderPopup popup = new BookmarkFolderPopup(main).withTitle("书签文件夹")
                .with(bookmarks, 2, (url, position) -> reported = url + "#" + position);
        new XPopup.Builder(main).asCustom(popup).show();
        assertTrue(screen().containsAll(Arrays.asList("书签文件夹", "文件夹", "站点")));
        click(main, "站点");
        assertEquals("http://127.0.0.1:1/page#1", reported);
        assertNull(popup.getParent());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bookmarkComparatorsSortAndCompose() {
        Bookmark beijing = new Bookmark("北京", "http://c.example", null, false);
        Bookmark ali = new Bookmark("阿里", "http://B.example", null, false);
        // The folder has the first url and the last title, so each comparator's effect can be told
        // apart.
        Bookmark folder = new Bookmark("Zoo", "http://a.example", null, true);
        List<Bookmark> list = new ArrayList<>(Arrays.asList(beijing, ali, folder));
        list.sort(BookmarkTitleComparator.INSTANCE);
        // By title the order is 阿里, 北京, then Zoo.
        assertEquals(Arrays.asList(ali, beijing, folder), list);
        list.sort(BookmarkUrlComparator.INSTANCE.reversed());
        // Reversed by url the order is c, B, a, so the url compare ignores case; a case-sensitive
        // compare would put B before a.
        assertEquals(Arrays.asList(beijing, ali, folder), list);
        list.sort(BookmarkFolderFirstComparator.INSTANCE
                .thenComparing(BookmarkTitleComparator.INSTANCE));
        // Folders come first, and titles break ties among the rest.
        assertEquals(Arrays.asList(folder, ali, beijing), list);
    }

    @Test
    public void fastPlaySettingsStoreTheirChoices() {
        SharedPreferences preferences = main.getSharedPreferences("setting", Context.MODE_PRIVATE);
        PlayerFastPlayOfficer.INSTANCE.show(main);
        BaseSettingActivity settings = startNext(main, BaseSettingActivity.class);
        // show starts BaseSettingActivity titled for the fast-play mode, with three entries.
        assertEquals("极速播放模式2.0", settings.getTitle().toString());
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("极速播放开关", "自动加黑名单策略", "黑名单列表管理")));
        click(settings, "极速播放开关");
        click(settings, "开启");
        // Each switch choice writes the preference and the static field in VideoCacheHolder
        // together.
        assertTrue(preferences.getBoolean("useProxy", false) && VideoCacheHolder.useProxy);
        click(settings, "极速播放开关");
        click(settings, "关闭");
        assertFalse(preferences.getBoolean("useProxy", true) || VideoCacheHolder.useProxy);
        click(settings, "自动加黑名单策略");
        click(settings, "手动管理");
        // Manual management stores upb as false, while automatic removes the key rather than
        // storing true.
        assertFalse(preferences.getBoolean("upb", true));
        click(settings, "自动加黑名单策略");
        click(settings, "自动管理");
        assertFalse(preferences.contains("upb"));
        click(settings, "黑名单列表管理");
        ((EditText) find(settings.getWindow().getDecorView(), "域名，如 www.example.com")).setText("v.example.com");
        click(settings, "添加");
        // Added domains go into the static blacklist; clicking a listed domain removes it and
        // saves the list as JSON, leaving [].
        assertEquals(Arrays.asList("v.example.com"), VideoCacheHolder.blackList);
        click(settings, "v.example.com");
        assertEquals("[]", preferences.getString("proxyBlackList", null));
        assertTrue(VideoCacheHolder.blackList.isEmpty());
    }

    @Test
    public void magnetThunderIsStoredAndRemoved() {
        SharedPreferences preferences = main.getSharedPreferences("setting", Context.MODE_PRIVATE);
        EnableMagnetThunder.INSTANCE.invoke();
        assertTrue(preferences.getBoolean("magnetThunder", false));
        DisableMagnetThunder.INSTANCE.invoke();
        // Disabling removes the key rather than storing false, so readers fall back to their own
        // default.
        assertFalse(preferences.contains("magnetThunder"));
    }
}
