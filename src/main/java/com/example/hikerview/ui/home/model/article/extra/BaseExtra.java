/*
 * Holds per-item extra settings as plain mutable properties with no logic of its own: a window
 * flag and id, an id, rules text, cls, a page title with a title-inheritance flag, and a list of
 * long-click entries.
 */
package com.example.hikerview.ui.home.model.article.extra;

import java.util.List;

public class BaseExtra {
    private boolean newWindow;
    private String windowId;
    private String id;
    private String rules;
    private String cls;

    private String pageTitle;
    /**
     * Starts true, so an instance whose setter is never called reports title inheritance as on.
     */
    private boolean inheritTitle = true;

    /**
     * Stays null until setLongClick is called, and the getter returns the stored list itself, so
     * callers must handle null.
     */
    private List<LongClickExtra> longClick;

    public boolean isNewWindow() {
        return newWindow;
    }

    public void setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean isInheritTitle() {
        return inheritTitle;
    }

    public void setInheritTitle(boolean inheritTitle) {
        this.inheritTitle = inheritTitle;
    }

    public List<LongClickExtra> getLongClick() {
        return longClick;
    }

    public void setLongClick(List<LongClickExtra> longClick) {
        this.longClick = longClick;
    }
}
