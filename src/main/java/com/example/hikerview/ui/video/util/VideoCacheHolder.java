/*
 * Static fields hold the settings in memory. initConfig reloads both from preferences and must run
 * before they are read; until then blackList is null and useProxy is false.
 */
package com.example.hikerview.ui.video.util;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.ui.Application;
import com.example.hikerview.utils.PreferenceMgr;

import java.util.List;

/**
 * The fast play settings that playback reads: whether to play through the caching proxy, and the
 * hosts never to play that way.
 */
public class VideoCacheHolder {
    public static boolean useProxy;
    public static List<String> blackList;

    public static void initConfig() {
        useProxy = PreferenceMgr.getBoolean(Application.getContext(), "useProxy", false);
        blackList = JSON.parseArray(PreferenceMgr.getString(Application.getContext(), "proxyBlackList", "[]"), String.class);
    }
}
