/*
 * Shows the current home channel name and a button into the rule manager. channel starts as
 * SettingConfig.homeName, read when the activity is built. Each OnPageChangedEvent replaces it
 * with the event's title, such as the one ArticleListRuleSearchActivity posts. Both handlers run
 * on the main thread because they write to the view, and events can arrive only between the
 * register in onCreate and the unregister in onDestroy.
 */
package com.example.hikerview.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hikerview.event.OnPageChangedEvent;
import com.example.hikerview.event.home.OnRefreshPageEvent;
import com.example.hikerview.ui.setting.model.SettingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the current channel and the way into the rule manager.
 */
public class MainActivity extends AppCompatActivity {
    private TextView channelView;
    private String channel = SettingConfig.homeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        channelView = new TextView(this);
        channelView.setTextSize(20);
        channelView.setText(channel);
        Button ruleManager = new Button(this);
        ruleManager.setText("频道管理");
        ruleManager.setOnClickListener(v -> startActivity(new Intent(this, ArticleListRuleMagActivity.class)));
        root.addView(channelView);
        root.addView(ruleManager);
        setContentView(root);
        // Registration comes only after channelView exists, since both handlers write to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChanged(OnPageChangedEvent event) {
        channel = event.getTitle();
        channelView.setText(channel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(OnRefreshPageEvent event) {
        // Redraws the stored channel name without changing it.
        channelView.setText(channel);
    }
}
