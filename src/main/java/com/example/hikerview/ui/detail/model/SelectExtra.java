/*
 * An immutable description of a selection prompt, built once and read only through getters.
 */
package com.example.hikerview.ui.detail.model;

import java.util.List;

/**
 * Options to choose from; js runs with the chosen option as input.
 */
public class SelectExtra {
    private final String title;
    private final List<String> options;
    private final int col;
    private final String js;

    public SelectExtra(String title, List<String> options, int col, String js) {
        this.title = title;
        // The list is stored as given, not copied, so later changes by the caller show up through
        // getOptions.
        this.options = options;
        this.col = col;
        this.js = js;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getCol() {
        return col;
    }

    public String getJs() {
        return js;
    }
}
