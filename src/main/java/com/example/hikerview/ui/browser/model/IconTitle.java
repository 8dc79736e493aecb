/*
 * An immutable pair of an int icon value and a title, both fixed by the constructor.
 */
package com.example.hikerview.ui.browser.model;

public class IconTitle {
    private final int icon;
    private final String title;

    public IconTitle(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
