/*
 * Loads the host list from the proxyBlackList preference as JSON and lets the user add or remove
 * hosts. After each change it writes the list back and reloads VideoCacheHolder, so playback sees
 * the change at once. The adapter shows the same list object that add and remove change, which is
 * why each edit is followed by notifyDataSetChanged. The views are built in code and added to the
 * popup with its gravity.
 */
package com.example.hikerview.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.ui.home.view.LongOperationAdapter;
import com.example.hikerview.ui.video.util.VideoCacheHolder;
import com.example.hikerview.utils.PreferenceMgr;
import com.example.hikerview.utils.StringUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * The fast play black list: 添加 adds the typed host, a click on a host removes it.
 */
public class VideoCacheWhiteListPopup extends CenterPopupView {
    public VideoCacheWhiteListPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // fastjson returns a mutable list here, which add and remove need; the default "[]" gives
        // an empty one.
        List<String> hosts = JSON.parseArray(PreferenceMgr.getString(getContext(), "proxyBlackList", "[]"), String.class);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        EditText input = new EditText(getContext());
        input.setHint("域名，如 www.example.com");
        Button add = new Button(getContext());
        add.setText("添加");
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LongOperationAdapter adapter = new LongOperationAdapter(getContext(), hosts);
        adapter.setOnItemClickListener(new LongOperationAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from the clicked holder, so it indexes this same hosts list.
                hosts.remove(position);
                save(hosts);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        add.setOnClickListener(v -> {
            String host = input.getText().toString().trim();
            // Input is trimmed, so " a.com " is stored as "a.com". Blank input and hosts already
            // listed are ignored, so the list holds no duplicates and the box keeps its text when
            // an entry is rejected.
            if (StringUtil.isNotEmpty(host) && !hosts.contains(host)) {
                hosts.add(host);
                save(hosts);
                adapter.notifyDataSetChanged();
                input.setText("");
            }
        });
        box.addView(input);
        box.addView(add);
        box.addView(recyclerView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    private void save(List<String> hosts) {
        PreferenceMgr.put(getContext(), "proxyBlackList", JSON.toJSONString(hosts));
        // Rereads the saved preference into VideoCacheHolder rather than assigning this list, so
        // the holder reflects exactly what was stored.
        VideoCacheHolder.initConfig();
    }
}
