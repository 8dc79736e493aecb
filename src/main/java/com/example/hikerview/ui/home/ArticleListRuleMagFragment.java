/*
 * Shows one group's list rules in a six-column grid and handles taps, long-press menus and drag
 * reordering on them. When the group is "全部", summary cards per rule type are put ahead of the
 * rules. The rules list is shared with ArticleListRuleAdapter, so each change to it (insert, sort,
 * pin, move) is followed by an adapter notify. Clicks, drags and menu actions cast the host to
 * ArticleListRuleMagActivity and read or change its editSaveBtn text, pinSort, orderMap, allRules,
 * groups and static batch-delete state. Order changes go into orderMap, are saved then reloaded,
 * and are announced with OnArticleListRuleChangedEvent.
 */
package com.example.hikerview.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.annimon.stream.function.Consumer;
import com.example.hikerview.R;
import com.example.hikerview.constants.RemotePlayConfig;
import com.example.hikerview.event.OnArticleListRuleChangedEvent;
import com.example.hikerview.event.OnPageChangedEvent;
import com.example.hikerview.event.home.OnRefreshPageEvent;
import com.example.hikerview.model.BigTextDO;
import com.example.hikerview.service.parser.HttpParser;
import com.example.hikerview.service.parser.JSEngine;
import com.example.hikerview.ui.base.BaseFragment;
import com.example.hikerview.ui.browser.util.CollectionUtil;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.home.view.RuleMenuPopup;
import com.example.hikerview.ui.rules.enums.RuleType;
import com.example.hikerview.ui.rules.model.RequireItem;
import com.example.hikerview.ui.rules.service.require.RequireUtils;
import com.example.hikerview.ui.setting.model.SettingConfig;
import com.example.hikerview.ui.webdlan.RemoteServerManager;
import com.example.hikerview.utils.ClipboardUtil;
import com.example.hikerview.utils.DisplayUtil;
import com.example.hikerview.utils.HeavyTaskUtil;
import com.example.hikerview.utils.StringUtil;
import com.example.hikerview.utils.ToastMgr;
import com.example.hikerview.utils.WebUtil;
import com.example.hikerview.utils.rule.ShareRuleUtil;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.xpopup.XPopup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import timber.log.Timber;

public class ArticleListRuleMagFragment extends BaseFragment {
    private static final String TAG = "ArticleListRuleMagFragm";
    /**
     * Null until initView runs, so every method that notifies it checks for null or runs only
     * after the view exists.
     */
    ArticleListRuleAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter in initView, so it is changed in place and
     * never replaced after construction.
     */
    List<ArticleListRule> rules;
    private String group;

    public List<ArticleListRule> getRules() {
        return rules;
    }

    /**
     * group is set before addTypeItems because that method reads it. The type cards are inserted
     * into the caller's list itself, and that same list is kept.
     */
    public ArticleListRuleMagFragment(String group, List<ArticleListRule> rules) {
        this.group = group;
        addTypeItems(rules);
        this.rules = rules;
    }

    /**
     * Refills the held list in place instead of assigning a new one, so the adapter built in
     * initView keeps seeing the current data. If the view is not created yet, only the data is
     * updated, and initView later wraps the same list.
     */
    public void updateRules(String group, List<ArticleListRule> rules) {
        this.group = group;
        this.rules.clear();
        addTypeItems(rules);
        this.rules.addAll(rules);
        Log.d(TAG, "updateRules: " + group + ", " + rules.size());
        if(adapter == null) {
            Log.e(TAG, "updateRules: adapter is null " + group);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only for "全部": counts rules per type title, inserts one card per type present at the front,
     * ordered by count, and adds a filler if the card count is odd. The argument list is changed
     * in place.
     */
    private void addTypeItems(List<ArticleListRule> rules) {
        if("全部".equals(group)) {
            Map<String, Integer> groupTypeCounts = new HashMap<>();
            for (ArticleListRule rule : rules) {
                // Counts are keyed by the type's title, not its code, and the sort and card loop
                // below look them up the same way.
                String type = RuleType.Companion.getTitle(rule.getType());
                if(groupTypeCounts.containsKey(type)) {
                    groupTypeCounts.put(type, groupTypeCounts.get(type) + 1);
                } else {
                    groupTypeCounts.put(type, 1);
                }
            }
            // Fallback icon colours for types without their own icon; they are used in turn and
            // wrap after seven.
            String[] colorList = new String[]{"#FF6354EF", "#FF717171", "#FF62A6FB", "#FFFF6877",
                    "#FFFE9700", "#FF2196F3", "#FF01BFA5"};
            List<RuleType> ruleTypes = CollectionUtil.asList(RuleType.values());
            // count2 - count1 puts larger counts first, e.g. a type with 5 rules before one with
            // 2. Types with no rules count as 0, sort last and get no card. When o2's title is
            // that of RuleType.ALL, 1 is returned at once, ranking o1 ahead of it.
            Collections.sort(ruleTypes, (o1, o2) -> {
                if (RuleType.ALL.getTitle().equals(o2.getTitle())) {
                    return 1;
                }
                int count1 = 0;
                if(groupTypeCounts.containsKey(o1.getTitle())) {
                    count1 = groupTypeCounts.get(o1.getTitle());
                }
                int count2 = 0;
                if(groupTypeCounts.containsKey(o2.getTitle())) {
                    count2 = groupTypeCounts.get(o2.getTitle());
                }
                return count2 - count1;
            });
            // i is both the number of cards so far and the insert index, so the cards keep the
            // sorted order ahead of all rules.
            int i = 0;
            int iconColorIndex = 0;
            for (RuleType type : ruleTypes) {
                if(groupTypeCounts.containsKey(type.getTitle())) {
                    ArticleListRule rule = new ArticleListRule();
                    rule.setType("TYPE_CODE");
                    rule.setTitle(type.getTitle());
                    // A card stores its rule count as text in the url field, e.g. "共 5 个", and its
                    // type title in the title field.
                    rule.setUrl("共 " + groupTypeCounts.get(type.getTitle()) + " 个");
                    if (StringUtil.isEmpty(type.getIcon())) {
                        // iconColorIndex advances only for iconless types, so the first iconless
                        // type gets the first colour whichever position its card has.
                        rule.setIcon(colorList[iconColorIndex % colorList.length]);
                        iconColorIndex++;
                    } else {
                        rule.setIcon(type.getIcon());
                    }
                    rules.add(i, rule);
                    i++;
                }
            }
            // Cards take 3 of 6 columns, two per row. With an odd count, e.g. 3 cards, a
            // full-width filler goes at index 3 so the first rules (span 2) do not fill the half
            // row beside the last card.
            if(i > 0 && i % 2 != 0) {
                ArticleListRule rule = new ArticleListRule();
                rule.setType("TYPE_EMPTY_CODE");
                rules.add(i, rule);
            }
        }
    }

    /**
     * False for the type cards and the filler that addTypeItems puts ahead of the rules.
     */
    static boolean isRule(ArticleListRule rule) {
        return !"TYPE_CODE".equals(rule.getType()) && !"TYPE_EMPTY_CODE".equals(rule.getType());
    }

    /**
     * Does nothing before initView has created the adapter.
     */
    public void notifyDataChange() {
        if(adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_view);
        adapter = new ArticleListRuleAdapter(getContext(), rules);
        adapter.setOnItemClickListener(onItemClickListener);
        // Six columns so the spans below divide evenly: rules take 2 (three per row), type cards 3
        // (two per row), the filler all 6.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter == null) {
                    Timber.d("getSpanSize: adapter is null");
                    return 6;
                }
                // rules is only indexed when this fragment's adapter is the one attached;
                // otherwise full width is returned without reading the list.
                if(recyclerView.getAdapter() != adapter) {
                    return 6;
                }
                if ("TYPE_CODE".equals(rules.get(position).getType())) {
                    return 3;
                } else if ("TYPE_EMPTY_CODE".equals(rules.get(position).getType())) {
                    return 6;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_recyler_view;
    }

    @Override
    protected void initData() {
        // Runs once the main looper is idle, after the first layout. Returning false removes the
        // handler, so the animator, drag helper and scroll are set up only once.
        Looper.myQueue().addIdleHandler(() -> {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            touchHelper.attachToRecyclerView(recyclerView);
            // The saved scroll position comes from the host activity for this group. Only a value
            // above 0 scrolls, so 0 or -1 leave the list at the top.
            recyclerView.postDelayed(() -> {
                if (getActivity() instanceof ArticleListRuleMagActivity) {
                    int pos = ((ArticleListRuleMagActivity) getActivity()).getMyPosScrollDuty(getGroup());
                    if (pos > 0) {
                        recyclerView.getLayoutManager().scrollToPosition(pos);
                    }
                }
            }, 100);
            return false;
        });
    }

    private ArticleListRuleAdapter.OnItemClickListener onItemClickListener = new ArticleListRuleAdapter.OnItemClickListener() {

        // Type cards open the search screen. In batch-delete mode a tap toggles the rule's mark.
        // Otherwise the button text decides: "编辑" means browse mode, where the rule becomes the
        // current channel. Any other text means edit mode, where the rule opens in the editor.
        // Both of those paths close the host.
        @Override
        public void onClick(View view, int position) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if ("TYPE_CODE".equals(rules.get(position).getType())) {
                Intent intent = new Intent(getContext(), ArticleListRuleSearchActivity.class);
                // The card's title is turned back into a type code, since cards keep only the
                // title.
                intent.putExtra("type", RuleType.Companion.getCode(rules.get(position).getTitle()));
                startActivity(intent);
                return;
            }
            // The host must be ArticleListRuleMagActivity; the cast throws a ClassCastException
            // otherwise.
            ArticleListRuleMagActivity activity = (ArticleListRuleMagActivity) getActivity();
            if (ArticleListRuleMagActivity.batchDeleting) {
                //批量删除
                if(rules.get(position).isBatchDeleting()) {
                    // batchDeleteMap is static and keyed by title, so rules sharing a title share
                    // one entry. The item's own flag is flipped afterwards to match.
                    ArticleListRuleMagActivity.batchDeleteMap.remove(rules.get(position).getTitle());
                } else {
                    ArticleListRuleMagActivity.batchDeleteMap.put(rules.get(position).getTitle(), true);
                }
                rules.get(position).setBatchDeleting(!rules.get(position).isBatchDeleting());
                adapter.notifyItemChanged(position);
            } else {
                if ("编辑".equals(activity.editSaveBtn.getText().toString())) {
                    // A rule needs both a url and a find rule to be shown as a channel;
                    // search-only rules stop here with a toast.
                    if(StringUtil.isEmpty(rules.get(position).getUrl()) || StringUtil.isEmpty(rules.get(position).getFind_rule())) {
                        ToastMgr.shortBottomCenter(getContext(), "当前点击的规则为纯搜索引擎，无法切换频道");
                        return;
                    }
                    String name = rules.get(position).getTitle();
                    // Leaving the channel list ends temporary pinyin sorting and reloads the
                    // stored order before the page change is posted.
                    if(activity.pinSort) {
                        activity.pinSort = false;
                        activity.loadOrderMap();
                    }
                    EventBus.getDefault().post(new OnPageChangedEvent(name));
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // The button is put back to "编辑" before the editor opens, so edit mode does
                    // not carry over.
                    activity.editSaveBtn.setText("编辑");
                    String json = JSON.toJSONString(rules.get(position));
                    ArticleListRuleEditActivity.editRule(getContext(), json, true);
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }

        // Long press on a type card does nothing. In sorting mode (button not "编辑") it only shows
        // the grouping hint, and only when the first group entry is selected and more than one
        // group exists. The menu opens only in browse mode.
        @Override
        public void onLongClick(View view, int position) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if ("TYPE_CODE".equals(rules.get(position).getType())) {
                return;
            }
            ArticleListRuleMagActivity activity = (ArticleListRuleMagActivity) getActivity();
            if (!"编辑".equals(activity.editSaveBtn.getText().toString())) {
                if (!activity.groups.isEmpty()
                        && activity.groups.get(0).isSelected() && activity.groups.size() > 1) {
                    showMsg();
                }
                return;
            }
            // The chosen entry is matched by its title text. The whole switch runs inside a try,
            // so a failing action is only logged.
            RuleMenuPopup popup = new RuleMenuPopup(getActivity(), (item) -> {
                String id = item.getTitle();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    ArticleListRuleMagActivity activity1 = (ArticleListRuleMagActivity) getActivity();
                    switch (id) {
                        case "编辑规则":
                            activity1.editSaveBtn.setText("编辑");
                            // Same edit path as a tap in edit mode, except the host is not
                            // finished here.
                            String json = JSON.toJSONString(rules.get(position));
                            ArticleListRuleEditActivity.editRule(getContext(), json, true);
                            break;
                        case "发送到":
                            new XPopup.Builder(getContext())
                                    .borderRadius(DisplayUtil.dpToPx(getContext(), 16))
                                    .asCenterList(null,
                                            new String[]{"发送到桌面", "发送到主页"}, (oPosition, text) -> {
                                                ArticleListRule rule = rules.get(position);
                                                if (oPosition == 0) {
                                                    // A desktop shortcut needs the rule url; rules with
                                                    // none are refused.
                                                    if (StringUtil.isNotEmpty(rule.getUrl())) {
                                                        activity1.addShortCut(rule);
                                                    } else {
                                                        ToastMgr.shortBottomCenter(getContext(), "规则链接为空，不支持发送到桌面");
                                                    }
                                                } else {
                                                    // Only offered when the home page is "我的主页", since
                                                    // the script below adds the rule through that home
                                                    // rule.
                                                    if (!"我的主页".equals(SettingConfig.homeName)) {
                                                        ToastMgr.shortBottomCenter(getContext(), "未使用默认主页，不支持此功能");
                                                        return;
                                                    }
                                                    JSONObject myRule = new JSONObject();
                                                    myRule.put("title", "我的主页");
                                                    // The script is joined from the home rule's prelude,
                                                    // the rule generated as MY_BOOK and a call into the
                                                    // bundled home.js. It runs with the rule url, then
                                                    // the home page is asked to refresh.
                                                    String code = JSEngine.getMyRule(myRule) +
                                                            JSEngine.getInstance().generateMY("MY_BOOK", rule) +
                                                            "eval(fetch('hiker://assets/home.js'));HikerHome.addBook(1);";
                                                    JSEngine.getInstance().evalJS(code, rule.getUrl(), false);
                                                    EventBus.getDefault().post(new OnRefreshPageEvent(true, true));
                                                }
                                            }).show();
                            break;
                        case "分享规则":
                            ShareRuleUtil.shareRule(getContext(), rules.get(position));
                            break;
                        case "更多分享":
                            ShareRuleUtil.shareRuleByMoreWay(getActivity(), rules.get(position));
                            break;
                        case "置顶频道": {
                            // Pinning is refused while pinyin sorting is only temporary.
                            if (activity1.pinSort) {
                                ToastMgr.shortBottomCenter(getContext(), "临时拼音排序中，暂不支持该操作");
                                return;
                            }
                            // The same rule is moved in both rules and activity1.allRules; its
                            // index differs between them, e.g. behind the type cards of "全部".
                            ArticleListRule remove = rules.remove(position);
                            rules.add(0, remove);
                            activity1.allRules.remove(remove);
                            activity1.allRules.add(0, remove);
                            // Order values are rewritten 1-based from the new list, e.g. the
                            // pinned rule gets 1 and the next rule 2; the type cards and filler of
                            // "全部" are no rules and get none. Save then reload keeps the
                            // activity's cached order in sync.
                            for (int k = 0; k < rules.size(); k++) {
                                if (isRule(rules.get(k))) {
                                    activity1.orderMap.put(rules.get(k).getTitle(), k + 1);
                                }
                            }
                            activity1.saveOrderMap();
                            activity1.loadOrderMap();
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
                            ToastMgr.shortBottomCenter(getContext(), "已将" + remove.getTitle() + "置顶");
                            break;
                        }
                        case "置底频道": {
                            if (activity1.pinSort) {
                                ToastMgr.shortBottomCenter(getContext(), "临时拼音排序中，暂不支持该操作");
                                return;
                            }
                            // The rule goes to the end of both lists. Orders are rewritten from
                            // list indexes, so in a plain group of 10 it gets 10. In "全部" with two
                            // type cards ahead, the first rule gets 3.
                            ArticleListRule remove = rules.remove(position);
                            rules.add(rules.size(), remove);
                            activity1.allRules.remove(remove);
                            activity1.allRules.add(activity1.allRules.size(), remove);
                            for (int k = 0; k < rules.size(); k++) {
                                if (isRule(rules.get(k))) {
                                    activity1.orderMap.put(rules.get(k).getTitle(), k + 1);
                                }
                            }
                            activity1.saveOrderMap();
                            activity1.loadOrderMap();
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
                            ToastMgr.shortBottomCenter(getContext(), "已将" + remove.getTitle() + "置底");
                            break;
                        }
                        case "临时拼音排序":
                            // Only toggles the flag, reloads the activity's order and redraws;
                            // nothing is saved and rules is not sorted here.
                            activity1.pinSort = !activity1.pinSort;
                            activity1.loadOrderMap();
                            adapter.notifyDataSetChanged();
                            break;
                        case "永久拼音排序": {
                            new XPopup.Builder(getContext())
                                    .borderRadius(DisplayUtil.dpToPx(getContext(), 16))
                                    .asConfirm("温馨提示", "永久拼音排序会把该分组所有规则根据规则名称的拼音排序，如果想要知道排序后的样子，可以使用临时拼音排序。是否确定该操作（注意确定后无法恢复！）？",
                                            () -> {
                                                // Runs only after confirmation. Titles are compared
                                                // by pinyin, ignoring case. Each entry then gets
                                                // order k + 1 from its new index, and the result is
                                                // saved.
                                                Collections.sort(rules, (o1, o2) -> PinyinUtil.getPinYinBySDK(o1.getTitle())
                                                        .compareToIgnoreCase(PinyinUtil.getPinYinBySDK(o2.getTitle())));
                                                for (int k = 0; k < rules.size(); k++) {
                                                    activity1.orderMap.put(rules.get(k).getTitle(), k + 1);
                                                }
                                                activity1.saveOrderMap();
                                                activity1.loadOrderMap();
                                                adapter.notifyDataSetChanged();
                                                EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
                                                ToastMgr.shortBottomCenter(getContext(), "排好了的");
                                            }).show();
                        }
                        break;
                        case "快速排序": {
                            if (activity1.pinSort) {
                                ToastMgr.shortBottomCenter(getContext(), "临时拼音排序中，暂不支持该操作");
                                return;
                            }
                            // Same hint as on long press: sorting inside the first group entry is
                            // refused when several groups exist.
                            if (!activity.groups.isEmpty()
                                    && activity.groups.get(0).isSelected() && activity.groups.size() > 1) {
                                showMsg();
                                return;
                            }
                            // Switching the button to "保存" is what turns on long-press dragging,
                            // since isLongPressDragEnabled allows it only when the text is not
                            // "编辑".
                            if ("编辑".equals(activity1.editSaveBtn.getText().toString())) {
                                activity1.editSaveBtn.setText("保存");
                            }
                            ToastMgr.shortBottomCenter(getContext(), "长按拖拽排序哦");
                            break;
                        }
                        case "批量删除": {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // The static flag and cleared map make later taps in onClick mark
                            // rules for deletion instead of opening them.
                            ArticleListRuleMagActivity.batchDeleting = true;
                            ArticleListRuleMagActivity.batchDeleteMap.clear();
                            ToastMgr.shortBottomCenter(getContext(), "请点击勾选要删除的规则");
                            activity1.showBatchDelete();
                            break;
                        }
                        case "删除规则":
                            deleteRule(getContext(), rules.get(position));
                            break;
                        case "Web编辑":
                            // The server path is set and any running server is stopped before the
                            // address is read and a new server is started.
                            RemotePlayConfig.playerPath = "/webs";
                            RemoteServerManager.instance().destroyServer();
                            String ip = RemoteServerManager.instance().getServerUrl(getContext());
                            if (TextUtils.isEmpty(ip)) {
                                Snackbar.make(recyclerView, "出现错误：获取不到本机IP！", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            // The link carries the URL-encoded rule title as its rule parameter,
                            // and it is copied before the server starts.
                            String url = ip + "/ruleEdit#/?rule=" + HttpParser.encodeUrl(rules.get(position).getTitle());
                            ClipboardUtil.copyToClipboard(getContext(), url, false);
                            Snackbar.make(recyclerView, "已复制链接，请在同一WiFi下的电脑上打开链接：" + url, Snackbar.LENGTH_LONG).show();
                            try {
                                // This callback answers every GET with "404" and every POST with
                                // null. A start failure is shown in the snackbar and ends the
                                // action.
                                RemoteServerManager.instance().startServer(getContext(), new RemoteServerManager.HttpRequestCallback() {
                                    @Override
                                    public String doRequest(String path) {
                                        return "404";
                                    }

                                    @Override
                                    public String doPostRequest(String path, String json) {
                                        return null;
                                    }
                                });
                            } catch (Exception e) {
                                Snackbar.make(recyclerView, "出现错误：" + e.getMessage(), Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            break;
                        case "网站首页": {
                            ArticleListRule rule = rules.get(position);
                            // The rule url is preferred; the search url is the fallback, and the
                            // home address is taken from whichever is used.
                            if (StringUtil.isNotEmpty(rule.getUrl())) {
                                WebUtil.goWeb(getContext(), StringUtil.getHomeUrl(rule.getUrl()));
                            } else if (StringUtil.isNotEmpty(rule.getSearch_url())) {
                                WebUtil.goWeb(getContext(), StringUtil.getHomeUrl(rule.getSearch_url()));
                            } else {
                                ToastMgr.shortBottomCenter(getContext(), "规则链接和搜索链接均为空");
                            }
                            break;
                        }
                        case "清除缓存": {
                            showCacheClear(getActivity(), rules.get(position).getTitle());
                            break;
                        }
                        case "新窗口打开":
                            RuleWindowActivity.start(getActivity(), rules.get(position));
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            new XPopup.Builder(getContext())
                    .borderRadius(DisplayUtil.dpToPx(getContext(), 16))
                    .asCustom(popup).show();
        }

        private void showMsg() {
            new XPopup.Builder(getContext())
                    .borderRadius(DisplayUtil.dpToPx(getContext(), 16))
                    .asConfirm("温馨提示", "目前仅支持选择分组后在分组内排序，请选择上面全部旁边的分组后再排序，而分组间按名字排序，比如A在B前，①在②前，长按分组名可以修改名称",
                            () -> {
                            }).show();
        }
    };

    /**
     * On confirm, the JS module cache is cleared at once on the calling thread. The rule's require
     * files and map are deleted on a background task. Toasts go back to the UI thread and only
     * while the activity is still alive.
     */
    public static void showCacheClear(Activity activity, String rule) {
        new XPopup.Builder(activity)
                .borderRadius(DisplayUtil.dpToPx(activity, 16))
                .asConfirm("清除缓存", "暂时仅支持清空规则的远程依赖缓存（require），清除后刷新规则会自动重新下载依赖资源，确定立即清除？",
                        () -> {
                            JSEngine.getInstance().clearModuleCache();
                            HeavyTaskUtil.executeNewTask(() -> {
                                List<RequireItem> requireItems = RequireUtils.getRequireItems(rule);
                                // An empty or missing item list means nothing is deleted and only
                                // the "no remote dependencies" toast is shown.
                                if (CollectionUtil.isEmpty(requireItems)) {
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(() -> {
                                            ToastMgr.shortBottomCenter(activity, "当前规则没有远程依赖");
                                        });
                                    }
                                } else {
                                    for (RequireItem requireItem : requireItems) {
                                        RequireUtils.deleteRequireItem(requireItem, false);
                                    }
                                    RequireUtils.deleteRequireMap(rule);
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(() -> {
                                            // The toast reports how many require files were
                                            // deleted, e.g. "已删除3个远程依赖文件" for three items.
                                            ToastMgr.shortBottomCenter(activity, "已删除" + requireItems.size() + "个远程依赖文件");
                                        });
                                    }
                                }
                            });
                        }).show();
    }

    // 长按拖拽排序
    private ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        // 获取View可以进行的改变
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swiping is disabled; only dragging is allowed.
            int swipeFlags = 0;
            int dragFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // 设置可以拖动的方向只为上下,不可以进行左右拖动
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            } else {
                dragFlags = 0;
            }
            // 通过调用 ItemTouchHelper.Callback 类的makeMovementFlags()方法实现方向的设置
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // Dragging is allowed only in sorting mode (button not "编辑") and not when the first group
        // entry is selected while several groups exist. This matches the checks in the long-press
        // menu.
        @Override
        public boolean isLongPressDragEnabled() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            ArticleListRuleMagActivity activity = (ArticleListRuleMagActivity) getActivity();
            if (!activity.groups.isEmpty() && activity.groups.get(0).isSelected() && activity.groups.size() > 1) {
                return false;
            }
            return !"编辑".equals(activity.editSaveBtn.getText().toString());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Vibrates for 70 ms when a drag starts; the idle state after a drop does not vibrate.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                try {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(70);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // After a drop the whole list is redrawn, so each item is rebound at its final position.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            try {
                // 停止拖动的时候刷新适配器
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 当拖动View进行在集合的交换时被调用
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // 在拖动时改变集合中的View的次序
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(rules, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(rules, i, i - 1);
                }
            }
            // Only this fragment's list is reordered here; orderMap and allRules are not touched
            // during the drag.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });

    /**
     * Same as the overload below, with no callback.
     */
    public static void deleteRule(Context context, ArticleListRule articleListRule) {
        deleteRule(context, articleListRule, null);
    }

    /**
     * The current home-page rule cannot be deleted. Otherwise, after confirmation, the rule is
     * deleted from the database and its title is removed from the stored order on a background
     * task. The change event, the toast and the callback come right away, without waiting for that
     * task. On an exception the callback is not called.
     */
    public static void deleteRule(Context context, ArticleListRule articleListRule, Consumer<Boolean> consumer) {
        if (SettingConfig.homeName.equals(articleListRule.getTitle())) {
            ToastMgr.shortCenter(context, "当前规则为默认主页，不能删除");
            return;
        }
        new XPopup.Builder(context)
                .borderRadius(DisplayUtil.dpToPx(context, 16))
                .asConfirm("温馨提示", "确定删除规则‘" + articleListRule.getTitle() + "’吗？注意删除后无法恢复！",
                        () -> {
                            try {
                                // The title is read before delete() so it can still key the stored
                                // order map.
                                String title = articleListRule.getTitle();
                                articleListRule.delete();
                                HeavyTaskUtil.executeNewTask(() -> {
                                    // The rule order is kept as one JSON map of title to order
                                    // under the key "article_list_order". A missing row or an
                                    // empty value leaves it untouched.
                                    BigTextDO bigTextDO = LitePal.where("key = ?", "article_list_order")
                                            .findFirst(BigTextDO.class);
                                    if (bigTextDO != null) {
                                        String orders = bigTextDO.getValue();
                                        if (StringUtil.isNotEmpty(orders)) {
                                            Map<String, Integer> ruleOrder = JSON.parseObject(orders,
                                                    new TypeReference<Map<String, Integer>>() {
                                                    });
                                            ruleOrder.remove(title);
                                            bigTextDO.setValue(JSON.toJSONString(ruleOrder));
                                            bigTextDO.save();
                                        }
                                    }
                                });
                                EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
                                ToastMgr.shortBottomCenter(context, "删除成功");
                                if (consumer != null) {
                                    consumer.accept(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).show();
    }

    public String getGroup() {
        return group;
    }

    /**
     * Returns the last fully or partly visible adapter position. Any failure, such as no view yet,
     * gives -1.
     */
    public int getScrollPosition() {
        try {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
