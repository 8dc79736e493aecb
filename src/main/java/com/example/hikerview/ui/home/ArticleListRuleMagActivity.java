/*
 * Builds the rule manager's views in code and keeps every rule in allRules, which is reloaded from
 * LitePal on create, on each change event and after a batch delete. The order of calls matters:
 * loadRules rebuilds the group tabs, loadOrderMap then sorts allRules, and selectGroup finally
 * creates or updates the single fragment with that group's rules. A second press of the edit
 * button writes the fragment's current order into orderMap and saves it as JSON. batchDeleting and
 * batchDeleteMap are static, so they can be reached without a reference to the activity.
 */
package com.example.hikerview.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.hikerview.R;
import com.example.hikerview.event.OnArticleListRuleChangedEvent;
import com.example.hikerview.model.BigTextDO;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The rule manager: a tab per group ("全部" first), the selected group's rules in an
 * ArticleListRuleMagFragment, the 编辑/保存 button and the batch delete bar. Rules are shown in the
 * order kept in the BigTextDO "article_list_order" (title -> order).
 */
public class ArticleListRuleMagActivity extends AppCompatActivity {
    /**
     * Static fields outlive the activity, so onCreate clears them to make sure a new screen never
     * opens in batch mode with old ticks.
     */
    static boolean batchDeleting;
    /**
     * Keys are rule titles. At delete time only the presence of a key counts, never its Boolean
     * value.
     */
    static Map<String, Boolean> batchDeleteMap = new HashMap<>();
    TextView editSaveBtn;
    /**
     * When this is true, loadOrderMap sorts by pinyin title and ignores orderMap.
     */
    boolean pinSort;
    List<TextView> groups = new ArrayList<>();
    List<ArticleListRule> allRules = new ArrayList<>();
    /**
     * Maps a title to its 1-based position, so rules that share a title share one entry.
     */
    Map<String, Integer> orderMap = new HashMap<>();
    /**
     * Maps a group name to its last scroll position, recorded when the user leaves that group's
     * tab.
     */
    private final Map<String, Integer> scrollPositions = new HashMap<>();
    private ArticleListRuleMagFragment fragment;
    private FrameLayout container;
    private LinearLayout tabBar;
    private LinearLayout batchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("频道管理");
        batchDeleting = false;
        batchDeleteMap.clear();
        tabBar = new LinearLayout(this);
        HorizontalScrollView tabScroll = new HorizontalScrollView(this);
        tabScroll.addView(tabBar);
        editSaveBtn = text("编辑");
        editSaveBtn.setOnClickListener(v -> {
            // The first press only changes the label to 保存; the second press records the order and
            // changes it back.
            if ("编辑".equals(editSaveBtn.getText().toString())) {
                editSaveBtn.setText("保存");
                return;
            }
            List<ArticleListRule> shown = fragment.getRules();
            // Positions are counted over the whole shown list, including entries for which isRule
            // is false, so those still use up a number. For example, rules at indexes 0 and 2 with
            // a filler between them get 1 and 3. Titles outside the shown group keep their stored
            // numbers.
            for (int k = 0; k < shown.size(); k++) {
                if (ArticleListRuleMagFragment.isRule(shown.get(k))) {
                    orderMap.put(shown.get(k).getTitle(), k + 1);
                }
            }
            saveOrderMap();
            editSaveBtn.setText("编辑");
        });
        LinearLayout top = new LinearLayout(this);
        // A width of 0 with weight 1 lets the tab strip fill the row beside the button; -2 is
        // WRAP_CONTENT.
        top.addView(tabScroll, new LinearLayout.LayoutParams(0, -2, 1));
        top.addView(editSaveBtn);
        container = new FrameLayout(this);
        // Adding the fragment needs a container with an id, and generateViewId supplies a unique
        // one.
        container.setId(View.generateViewId());
        batchBar = new LinearLayout(this);
        batchBar.setVisibility(View.GONE);
        TextView delete = text("删除");
        delete.setOnClickListener(v -> {
            // Deletes by title, so every rule carrying a ticked title is removed, including
            // several rules that share that title. The rows leave the database here, and
            // endBatchDelete reloads the views.
            for (ArticleListRule rule : allRules) {
                if (batchDeleteMap.containsKey(rule.getTitle())) {
                    rule.delete();
                }
            }
            endBatchDelete();
        });
        TextView cancel = text("取消");
        cancel.setOnClickListener(v -> endBatchDelete());
        batchBar.addView(delete);
        batchBar.addView(cancel);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(top);
        // -1 is MATCH_PARENT; a height of 0 with weight 1 gives the list all the space the tab row
        // and the batch bar leave.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(batchBar);
        setContentView(root);
        loadRules();
        // Registers after the views exist, because a change event calls loadRules, which rebuilds
        // tabBar.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRulesChanged(OnArticleListRuleChangedEvent event) {
        // Runs on the main thread because loadRules rebuilds views and updates the fragment.
        loadRules();
    }

    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /**
     * Reads every rule and rebuilds the group tabs, keeping the selected group while it exists.
     */
    private void loadRules() {
        allRules = LitePal.findAll(ArticleListRule.class);
        // The TreeSet sorts the group names and drops duplicates; a rule with an empty group
        // appears only under 全部.
        TreeSet<String> names = new TreeSet<>();
        for (ArticleListRule rule : allRules) {
            if (StringUtil.isNotEmpty(rule.getGroup())) {
                names.add(rule.getGroup());
            }
        }
        // Falls back to 全部 on the first load, or when the selected group has no rules left, for
        // example after its last rule was deleted.
        String selected = fragment == null || !names.contains(fragment.getGroup()) ? "全部" : fragment.getGroup();
        List<String> tabs = new ArrayList<>(names);
        // 全部 is inserted after sorting so it always comes first.
        tabs.add(0, "全部");
        tabBar.removeAllViews();
        groups.clear();
        for (String name : tabs) {
            TextView tab = text(name);
            tab.setOnClickListener(v -> selectGroup(name));
            tabBar.addView(tab);
            groups.add(tab);
        }
        // allRules must be sorted before selectGroup filters it, so every tab shows its rules in
        // the stored order. loadOrderMap also refreshes the fragment if one already exists.
        loadOrderMap();
        selectGroup(selected);
    }

    private void selectGroup(String group) {
        for (TextView tab : groups) {
            // Tabs are matched by their text, so the group name serves as a tab's identity.
            tab.setSelected(tab.getText().toString().equals(group));
            tab.setTextColor(tab.isSelected() ? 0xFF1976D2 : 0xFF757575);
        }
        // The first call creates the fragment. commitNow adds it straight away, so fragment is
        // already in place when the first tab is pressed.
        if (fragment == null) {
            fragment = new ArticleListRuleMagFragment(group, rulesOf(group));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
            return;
        }
        // Choosing the group that is already shown changes nothing, so its scroll position stays
        // where it is.
        if (!group.equals(fragment.getGroup())) {
            // The leaving group's position is stored before its list is replaced. The arriving
            // group's position is then restored; a group never visited gives -1, which is clamped
            // to 0 so its list starts at the top.
            scrollPositions.put(fragment.getGroup(), fragment.getScrollPosition());
            fragment.updateRules(group, rulesOf(group));
            fragment.recyclerView.scrollToPosition(Math.max(getMyPosScrollDuty(group), 0));
        }
    }

    private List<ArticleListRule> rulesOf(String group) {
        List<ArticleListRule> rules = new ArrayList<>();
        for (ArticleListRule rule : allRules) {
            // 全部 matches every rule, including rules without a group; any other name must match
            // the group exactly.
            if ("全部".equals(group) || group.equals(rule.getGroup())) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * The kept scroll position of the group, -1 when none.
     */
    int getMyPosScrollDuty(String group) {
        Integer position = scrollPositions.get(group);
        return position == null ? -1 : position;
    }

    private static BigTextDO findOrder() {
        // The order is stored in a single row keyed article_list_order, and findFirst returns null
        // until that row exists.
        return LitePal.where("key = ?", "article_list_order").findFirst(BigTextDO.class);
    }

    /**
     * Reads the stored order and sorts the rules by it, or by the pinyin of their titles while
     * pinSort is on; rules without an order come last.
     */
    void loadOrderMap() {
        BigTextDO order = findOrder();
        // A missing row or empty text gives an empty map, so every rule falls back to
        // Integer.MAX_VALUE and keeps its database order, because Collections.sort is stable.
        orderMap = order == null || StringUtil.isEmpty(order.getValue()) ? new HashMap<>()
                : JSON.parseObject(order.getValue(), new TypeReference<Map<String, Integer>>() {
        });
        Collections.sort(allRules, pinSort
                ? (o1, o2) -> PinyinUtil.getPinYinBySDK(o1.getTitle()).compareToIgnoreCase(PinyinUtil.getPinYinBySDK(o2.getTitle()))
                : Comparator.comparingInt(rule -> orderMap.getOrDefault(rule.getTitle(), Integer.MAX_VALUE)));
        // Refreshes the fragment that is already shown with the re-sorted list; on the first load
        // there is none yet, and selectGroup creates it.
        if (fragment != null) {
            fragment.updateRules(fragment.getGroup(), rulesOf(fragment.getGroup()));
        }
    }

    void saveOrderMap() {
        // Updates the existing row, or creates it with the key on the first save, so repeated
        // saves reuse a single row.
        BigTextDO order = findOrder();
        if (order == null) {
            order = new BigTextDO();
            order.setKey("article_list_order");
        }
        // Writes the whole map, including the numbers of titles outside the shown group.
        order.setValue(JSON.toJSONString(orderMap));
        order.save();
    }

    void showBatchDelete() {
        // Only shows the bar; this method does not change batchDeleting.
        batchBar.setVisibility(View.VISIBLE);
    }

    private void endBatchDelete() {
        // Leaves batch mode and drops all ticks, then reloads so deleted rules vanish from the
        // tabs and the list.
        batchDeleting = false;
        batchDeleteMap.clear();
        batchBar.setVisibility(View.GONE);
        loadRules();
    }

    /**
     * Asks the launcher to pin a shortcut that opens the rule in its own window.
     */
    void addShortCut(ArticleListRule rule) {
        // The shortcut id is rule_ followed by the title, so two rules with the same title get the
        // same id. requestPinShortcut returns false when the launcher cannot pin, and a launcher
        // that can pin may ask the user to confirm first.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "rule_" + rule.getTitle())
                .setShortLabel(rule.getTitle())
                .setIcon(IconCompat.createWithResource(this, R.drawable.ic_bookmark_url))
                .setIntent(RuleWindowActivity.intent(this, rule))
                .build();
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
    }
}
