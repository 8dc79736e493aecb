/*
 * Lists every stored rule whose type matches the "type" extra in a three-column grid, and narrows
 * the grid as the search box changes. typeRules holds the full matched set, built once. shown is
 * the list the adapter reads, and the text watcher rebuilds it from typeRules on every edit. A
 * click on a rule that has both a url and a find_rule posts an OnPageChangedEvent with its title,
 * which MainActivity takes as the new channel, and then closes this screen.
 */
package com.example.hikerview.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.event.OnPageChangedEvent;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.rules.enums.RuleType;
import com.example.hikerview.utils.StringUtil;
import com.example.hikerview.utils.ToastMgr;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the type in extra "type", narrowed by the title typed in the box; a click switches
 * the home channel to the rule.
 */
public class ArticleListRuleSearchActivity extends AppCompatActivity {
    private final List<ArticleListRule> typeRules = new ArrayList<>();
    private final List<ArticleListRule> shown = new ArrayList<>();
    private ArticleListRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        setTitle(RuleType.Companion.getTitle(type));
        for (ArticleListRule rule : LitePal.findAll(ArticleListRule.class)) {
            // The rule's type goes to a title and back to a code, so a null, empty or unknown type
            // counts as "all". For example, type null gives title 全部 and then code all. A null
            // extra matches no rule, because equals(null) is false.
            if (RuleType.Companion.getCode(RuleType.Companion.getTitle(rule.getType())).equals(type)) {
                typeRules.add(rule);
            }
        }
        shown.addAll(typeRules);
        // The adapter gets shown rather than typeRules because the filter rewrites shown in place
        // and then notifies the adapter.
        adapter = new ArticleListRuleAdapter(this, shown);
        adapter.setOnItemClickListener(new ArticleListRuleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes shown, which is the list the grid displays at the moment of the
                // click.
                ArticleListRule rule = shown.get(position);
                // A rule without a list url or a find_rule can't become a channel, so the screen
                // stays open and only a toast appears.
                if (StringUtil.isEmpty(rule.getUrl()) || StringUtil.isEmpty(rule.getFind_rule())) {
                    ToastMgr.shortBottomCenter(getApplicationContext(), "当前点击的规则为纯搜索引擎，无法切换频道");
                    return;
                }
                EventBus.getDefault().post(new OnPageChangedEvent(rule.getTitle()));
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        EditText search = new EditText(this);
        search.setHint("搜索规则");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.clear();
                for (ArticleListRule rule : typeRules) {
                    // Case-sensitive substring match on the title. An empty box matches every
                    // rule, so clearing it brings back the full list.
                    if (rule.getTitle().contains(s.toString())) {
                        shown.add(rule);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(recyclerView);
        setContentView(root);
    }
}
