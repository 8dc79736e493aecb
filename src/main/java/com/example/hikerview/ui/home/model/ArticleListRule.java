/*
 * A LitePal model: each non-transient field maps to a column of the rule table, and save or find
 * calls read and write rows. Shown callers match rules by title and switch channels only when url
 * and find_rule are both set. They also pass whole rules as JSON through the LAN rule API, where
 * fastjson reads and writes these fields through the getters and setters.
 */
package com.example.hikerview.ui.home.model;

import org.litepal.crud.LitePalSupport;

/**
 * A channel rule: its list url and find_rule make the channel, search_url its search.
 */
public class ArticleListRule extends LitePalSupport {
    private String title;
    private String url;
    private String type;
    private String icon;
    private String group;
    private String find_rule;
    private String search_url;
    /**
     * Batch-deletion selection state, not rule content; its default false means not selected.
     */
    private transient boolean batchDeleting;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The underscored accessor names carry through to the JSON property names that fastjson
     * derives from getters, here find_rule and search_url.
     */
    public String getFind_rule() {
        return find_rule;
    }

    public void setFind_rule(String find_rule) {
        this.find_rule = find_rule;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public boolean isBatchDeleting() {
        return batchDeleting;
    }

    public void setBatchDeleting(boolean batchDeleting) {
        this.batchDeleting = batchDeleting;
    }
}
