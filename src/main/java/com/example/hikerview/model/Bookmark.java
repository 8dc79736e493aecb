/*
 * An immutable bookmark entry. The dir flag marks a folder rather than a link, and the bookmark
 * comparators sort by dir, title or url.
 */
package com.example.hikerview.model;

public class Bookmark {
    private final String title;
    private final String url;
    private final String icon;
    private final boolean dir;

    public Bookmark(String title, String url, String icon, boolean dir) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.dir = dir;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isDir() {
        return dir;
    }
}
