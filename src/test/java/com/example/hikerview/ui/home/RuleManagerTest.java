/*
 * Drives the rule manager screen end to end: every test starts from five stored rules in groups 甲
 * and 乙, opens MainActivity and clicks through to ArticleListRuleMagActivity. The assertions
 * compare three views of the same data: the fragment's in-memory list, the LitePal rows, and the
 * JSON order map stored under the key "article_list_order". Tests that change storage reopen the
 * manager through MainActivity, so the screen is rebuilt from what was saved rather than from
 * memory.
 */
package com.example.hikerview.ui.home;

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
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.TestUtil;
import com.example.hikerview.model.BigTextDO;
import com.example.hikerview.ui.home.model.ArticleListRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The taller screen makes the RecyclerView lay out more rows, and find can only locate rows that
 * have views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RuleManagerTest {
    private MainActivity main;
    private ArticleListRuleMagActivity manager;

    @Before
    public void setUp() {
        // Three types in first-seen order (video, novel, news); 小说D has an empty url and find
        // rule, which the click test expects to be treated as search-only.
        saveRule("影视A", "甲", "video", "http://127.0.0.1:1/a", "list");
        saveRule("影视B", "甲", "video", "http://127.0.0.1:1/b", "list");
        saveRule("小说C", "乙", "novel", "http://127.0.0.1:1/c", "list");
        saveRule("小说D", "乙", "novel", "", "");
        saveRule("资讯E", "乙", "news", "http://127.0.0.1:1/e", "list");
        main = start(MainActivity.class, new Intent());
        manager = openManager();
    }

    private ArticleListRuleMagActivity openManager() {
        return TestUtil.openManager(main);
    }

    private ArticleListRuleMagFragment fragment() {
        // Assumes the manager hosts exactly one fragment, the rule list.
        return (ArticleListRuleMagFragment) manager.getSupportFragmentManager().getFragments().get(0);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (ArticleListRule rule : fragment().getRules()) {
            // Joining type and title lets one list assert both the type cards, whose type is
            // TYPE_CODE or TYPE_EMPTY_CODE, and the real rules.
            titles.add(rule.getType() + ":" + rule.getTitle());
        }
        return titles;
    }

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Titles in the order findAll returns the rows; the editor test relies on an edited rule
        // keeping its place.
        for (ArticleListRule rule : LitePal.findAll(ArticleListRule.class)) {
            titles.add(rule.getTitle());
        }
        return titles;
    }

    private Set<String> orderKeys() {
        // Tests compare these keys with the stored titles to prove each rule has one entry and no
        // type card has any; this throws if the order row was never written.
        return JSON.parseObject(LitePal.where("key = ?", "article_list_order").findFirst(BigTextDO.class).getValue()).keySet();
    }

    private void menu(String rule, String operation) {
        TestUtil.menu(manager, rule, operation);
    }

    @Test
    public void allTabShowsTypeCardsAndGroupTabsSwitch() {
        // The all tab lists one card per type in first-seen order, then one TYPE_EMPTY_CODE entry
        // with a null title, then the rules in saved order; a card's text puts the count on a
        // second line, 影视 having 2 rules.
        assertEquals(List.of("TYPE_CODE:影视", "TYPE_CODE:小说", "TYPE_CODE:资讯", "TYPE_EMPTY_CODE:null",
                "video:影视A", "video:影视B", "novel:小说C", "novel:小说D", "news:资讯E"), shownTitles());
        assertTrue(texts(manager.getWindow().getDecorView()).contains("影视\n共 2 个"));
        // A group tab shows only that group's rules, with no type cards.
        click(manager, "乙");
        assertEquals(List.of("novel:小说C", "novel:小说D", "news:资讯E"), shownTitles());
    }

    @Test
    public void groupScrollPositionComesBack() {
        // 150 extra rules make group 甲 long enough to scroll far; the manager is reopened so it
        // loads them.
        for (int i = 0; i < 150; i++) {
            saveRule("更多" + i, "甲", "video", "http://127.0.0.1:1/" + i, "list");
        }
        manager = openManager();
        click(manager, "甲");
        fragment().recyclerView.scrollToPosition(140);
        idle();
        // Read after idle, so the scroll has been laid out.
        int position = fragment().getScrollPosition();
        assertTrue(position >= 140);
        click(manager, "乙");
        // Each group tab keeps its own position: 乙 reports 2, and returning to 甲 restores the
        // position recorded before the switch.
        assertEquals(2, fragment().getScrollPosition());
        click(manager, "甲");
        assertEquals(position, fragment().getScrollPosition());
    }

    @Test
    public void typeCardOpensSearchNarrowedByTitle() {
        // The card is clicked by its full two-line text.
        click(manager, "影视\n共 2 个");
        ArticleListRuleSearchActivity search = startNext(manager, ArticleListRuleSearchActivity.class);
        List<String> shown = texts(search.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("影视A", "影视B")));
        assertFalse(shown.contains("小说C"));
        ((EditText) find(search.getWindow().getDecorView(), "搜索规则")).setText("B");
        // idle lets the filter's posted update run before the texts are read.
        idle();
        shown = texts(search.getWindow().getDecorView());
        assertTrue(shown.contains("影视B"));
        assertFalse(shown.contains("影视A"));
    }

    @Test
    public void ruleClickSwitchesChannelUnlessSearchOnly() {
        // A rule with an empty url cannot become the channel: a toast explains and the manager
        // stays open.
        click(manager, "小说D");
        assertEquals("当前点击的规则为纯搜索引擎，无法切换频道", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isFinishing());
        click(manager, "小说C");
        // A normal rule closes the manager, and MainActivity then shows it as the current channel.
        assertTrue(manager.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).contains("小说C"));
    }

    @Test
    public void editorSavesRuleFromSaveStateClick() {
        // Edit mode changes what a rule click does: it opens the editor instead of switching
        // channel.
        click(manager, "编辑");
        click(manager, "影视A");
        ArticleListRuleEditActivity editor = startNext(manager, ArticleListRuleEditActivity.class);
        ((EditText) find(editor.getWindow().getDecorView(), "影视A")).setText("影视Z");
        click(editor, "保存");
        // The edit updated the existing row: 影视Z sits where 影视A was and no row was added.
        assertEquals(List.of("影视Z", "影视B", "小说C", "小说D", "资讯E"), storedTitles());
        // Reopening proves the change is read back from storage, not only kept in memory.
        manager = openManager();
        assertTrue(shownTitles().contains("video:影视Z"));
    }

    @Test
    public void menuEditRuleOpensEditor() {
        menu("影视B", "编辑规则");
        ArticleListRuleEditActivity editor = startNext(manager, ArticleListRuleEditActivity.class);
        assertTrue(texts(editor.getWindow().getDecorView()).contains("http://127.0.0.1:1/b"));
    }

    @Test
    public void quickSortDragIsSavedAndKept() throws Exception {
        // Quick sort runs on a group tab; on the all tab with groups it only shows a hint, as a
        // later test checks.
        click(manager, "乙");
        menu("资讯E", "快速排序");
        // Entering quick sort turns the manager's edit button into a save button.
        assertEquals("保存", manager.editSaveBtn.getText().toString());
        // touchHelper and ItemTouchHelper's mCallback are private, so reflection fetches the drag
        // callback; renaming either field makes this throw NoSuchFieldException.
        Field helperField = ArticleListRuleMagFragment.class.getDeclaredField("touchHelper");
        helperField.setAccessible(true);
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(helperField.get(fragment()));
        assertTrue(callback.isLongPressDragEnabled());
        RecyclerView recyclerView = fragment().recyclerView;
        // Calling onMove directly performs a drag's move step without touch events: the item at 2,
        // 资讯E, moves to 0, above 小说C and 小说D.
        callback.onMove(recyclerView, recyclerView.findViewHolderForAdapterPosition(2), recyclerView.findViewHolderForAdapterPosition(0));
        click(manager, "保存");
        assertEquals("编辑", manager.editSaveBtn.getText().toString());
        // After saving, the button reads edit again and the order map gives 资讯E the value 1.
        assertTrue(LitePal.where("key = ?", "article_list_order").findFirst(BigTextDO.class).getValue().contains("\"资讯E\":1"));
        manager = openManager();
        click(manager, "乙");
        // The reopened 乙 tab shows the dragged order, so it was read back from the saved map.
        assertEquals(List.of("news:资讯E", "novel:小说C", "novel:小说D"), shownTitles());
    }

    @Test
    public void quickSortOnAllTabWithGroupsShowsHint() {
        menu("影视A", "快速排序");
        // With groups present the all tab answers quick sort with a hint dialog and stays out of
        // edit mode.
        assertTrue(texts(manager.getWindow().getDecorView()).contains("温馨提示"));
        assertEquals("编辑", manager.editSaveBtn.getText().toString());
    }

    @Test
    public void pinTopOnAllTabMovesRuleBehindTypeCards() {
        menu("资讯E", "置顶频道");
        // Indexes 0 to 3 are the three type cards and the empty entry, so a pinned rule lands at
        // 4, first after them.
        assertEquals("news:资讯E", shownTitles().get(4));
        // Pinning saves an order entry keyed by title for every rule and none for the cards.
        assertEquals(Set.copyOf(storedTitles()), orderKeys());
    }

    @Test
    public void saveOnAllTabWithoutGroupsKeepsTypeCardsOutOfOrder() {
        // Clearing every group puts the all tab into its no-group layout.
        for (ArticleListRule rule : LitePal.findAll(ArticleListRule.class)) {
            rule.setGroup("");
            rule.save();
        }
        manager = openManager();
        click(manager, "编辑");
        click(manager, "保存");
        // Saving in that layout still writes exactly the rule titles, so the type cards on screen
        // are left out of the order.
        assertEquals(Set.copyOf(storedTitles()), orderKeys());
    }

    @Test
    public void pinTopAndBottomAreKeptButRefusedDuringPinyinSort() {
        click(manager, "乙");
        menu("资讯E", "置顶频道");
        assertEquals(List.of("news:资讯E", "novel:小说C", "novel:小说D"), shownTitles());
        menu("资讯E", "置底频道");
        assertEquals(List.of("novel:小说C", "novel:小说D", "news:资讯E"), shownTitles());
        // pinSort is set directly, putting the manager in temporary pinyin sort without going
        // through its own control.
        manager.pinSort = true;
        menu("资讯E", "置顶频道");
        // During pinyin sort, pin operations are refused with a toast and the order is left alone.
        assertEquals("临时拼音排序中，暂不支持该操作", ShadowToast.getTextOfLatestToast());
        manager = openManager();
        click(manager, "乙");
        // After reopening, the last accepted move, pin to bottom, is what was saved.
        assertEquals(List.of("novel:小说C", "novel:小说D", "news:资讯E"), shownTitles());
    }

    @Test
    public void deleteRuleRemovesRowOrderAndTile() throws Exception {
        click(manager, "乙");
        // Pinning first makes sure 资讯E has an entry in the order map before it is deleted.
        menu("资讯E", "置顶频道");
        menu("资讯E", "删除规则");
        // Deletion only happens once the confirm dialog's button is pressed.
        click(manager, "确定");
        assertFalse(storedTitles().contains("资讯E"));
        assertFalse(shownTitles().contains("news:资讯E"));
        // The row and the tile go at once, but the order map is cleaned in the background, so the
        // test polls for it.
        waitFor(() -> !LitePal.where("key = ?", "article_list_order").findFirst(BigTextDO.class).getValue().contains("资讯E"));
    }

    @Test
    public void defaultHomeRuleIsNotDeleted() {
        // A rule titled 我的主页 counts as the default home; it is added after setUp, so the manager
        // is reopened to show it.
        saveRule("我的主页", "乙", "other", "hiker://home", "home");
        manager = openManager();
        menu("我的主页", "删除规则");
        // Deleting it is refused with a toast and the row stays.
        assertEquals("当前规则为默认主页，不能删除", ShadowToast.getTextOfLatestToast());
        assertTrue(storedTitles().contains("我的主页"));
    }

    @Test
    public void batchDeleteDeletesTickedRules() {
        menu("影视A", "批量删除");
        // In batch mode clicks tick rules instead of switching channel; 删除 then removes every
        // ticked rule from storage and from the list.
        click(manager, "影视A");
        click(manager, "小说C");
        click(manager, "删除");
        assertEquals(List.of("影视B", "小说D", "资讯E"), storedTitles());
        assertFalse(shownTitles().contains("video:影视A"));
    }
}
