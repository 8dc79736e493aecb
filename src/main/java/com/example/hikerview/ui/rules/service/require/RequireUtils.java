/*
 * Keeps required module code on disk. cache writes the code to a .js file in the require folder
 * and appends an entry under the rule's title in map.json. readCache looks the url up among that
 * rule's entries and returns the file's text, and deleteRequireMap drops a rule's entries. Every
 * change loads the whole map, edits it and writes it back, and the static methods that do this are
 * synchronized on the class so two writers can't overwrite each other's entries. Module files and
 * map entries are removed by separate calls.
 */
package com.example.hikerview.ui.rules.service.require;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.hikerview.ui.Application;
import com.example.hikerview.ui.rules.model.RequireItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The require cache: the module files in the app's files dir, and a JSON map from rule title to
 * the modules that rule required.
 */
public class RequireUtils {
    /**
     * Creates the folder on each call if it is missing, so callers can write into it without
     * checking first.
     */
    private static File dir() {
        File dir = new File(Application.getContext().getFilesDir(), "require");
        dir.mkdirs();
        return dir;
    }

    private static synchronized Map<String, List<RequireItem>> loadMap() throws IOException {
        File file = new File(dir(), "map.json");
        // No map file yet means no rule has cached anything, which reads as an empty map rather
        // than an error.
        if (!file.exists()) {
            return new HashMap<>();
        }
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new TypeReference<Map<String, List<RequireItem>>>() {
                });
    }

    private static synchronized void saveMap(Map<String, List<RequireItem>> map) throws IOException {
        Files.write(new File(dir(), "map.json").toPath(), JSON.toJSONString(map).getBytes(StandardCharsets.UTF_8));
    }

    public static List<RequireItem> getRequireItems(String rule) {
        try {
            // Returns null both when the rule has no entries and when the map can't be read.
            return loadMap().get(rule);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes the module's file; the map entry goes with deleteRequireMap.
     */
    public static void deleteRequireItem(RequireItem item, boolean notify) {
        new File(item.getFile()).delete();
    }

    public static synchronized void deleteRequireMap(String rule) {
        try {
            Map<String, List<RequireItem>> map = loadMap();
            map.remove(rule);
            saveMap(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached code of the module that the rule required from url, or null.
     */
    public static String readCache(String rule, String url) throws IOException {
        List<RequireItem> items = getRequireItems(rule);
        // Entries are tried in order, and the first whose url matches and whose file still exists
        // wins. A match whose file is gone is passed over, and with no other match the result is
        // null.
        for (RequireItem item : items == null ? new ArrayList<RequireItem>() : items) {
            if (item.getUrl().equals(url) && new File(item.getFile()).exists()) {
                return new String(Files.readAllBytes(new File(item.getFile()).toPath()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * Stores the module's code in a file and records it for the rule.
     */
    public static synchronized void cache(String rule, String url, String code) throws IOException {
        // The name is the hex of the hash of rule plus url, so caching the same pair again writes
        // the same file; for example, a hash of 255 names the file ff.js.
        File file = new File(dir(), Integer.toHexString((rule + url).hashCode()) + ".js");
        Files.write(file.toPath(), code.getBytes(StandardCharsets.UTF_8));
        Map<String, List<RequireItem>> map = loadMap();
        RequireItem item = new RequireItem();
        item.setUrl(url);
        item.setFile(file.getAbsolutePath());
        map.computeIfAbsent(rule, k -> new ArrayList<>()).add(item);
        saveMap(map);
    }
}
