/*
 * Builds a form in code with one EditText per FIELDS key, filled from the rule JSON that arrives
 * in the intent's "rule" extra. Saving copies every field's text back into that same JSON object,
 * converts it to ArticleListRule and saves it through LitePal. It then posts
 * OnArticleListRuleChangedEvent so the manager reloads, and only after that closes the screen.
 */
package com.example.hikerview.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hikerview.event.OnArticleListRuleChangedEvent;
import com.example.hikerview.ui.home.model.ArticleListRule;

import org.greenrobot.eventbus.EventBus;

/**
 * A form for a rule's fields; 保存 stores them in the rule's row.
 */
public class ArticleListRuleEditActivity extends AppCompatActivity {
    /**
     * Each entry is a JSON property name of the rule. Its index pairs it with inputs[i] and sets
     * the order of fields in the form.
     */
    private static final String[] FIELDS = {"title", "group", "type", "url", "find_rule", "search_url"};

    public static void editRule(Context context, String ruleJson, boolean edit) {
        // The rule travels as a JSON string in the "rule" extra, which onCreate parses.
        context.startActivity(new Intent(context, ArticleListRuleEditActivity.class).putExtra("rule", ruleJson));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("编辑规则");
        // Requires the "rule" extra to hold a JSON object, since every field below reads from it.
        JSONObject rule = JSON.parseObject(getIntent().getStringExtra("rule"));
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText[] inputs = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            inputs[i] = new EditText(this);
            inputs[i].setHint(FIELDS[i]);
            // A key missing from the JSON gives null, which shows as an empty field.
            inputs[i].setText(rule.getString(FIELDS[i]));
            form.addView(inputs[i]);
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            for (int i = 0; i < FIELDS.length; i++) {
                // Every field is written back as a string, even one left untouched; an empty field
                // stores "" instead of removing the key.
                rule.put(FIELDS[i], inputs[i].getText().toString());
            }
            // Keys outside FIELDS remain in the JSON object from the intent and carry through
            // toJavaObject into the saved object.
            rule.toJavaObject(ArticleListRule.class).save();
            // Posted only after save returns, so subscribers that reload from the database see the
            // new values.
            EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
            finish();
        });
        form.addView(save);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        setContentView(scrollView);
    }
}
