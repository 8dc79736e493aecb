/*
 * A plain bean that fastjson fills from the require map. It pairs the url a module came from with
 * the absolute path of the file that RequireUtils cached it in.
 */
package com.example.hikerview.ui.rules.model;

/**
 * A remote module that a rule required, and the file it is cached in.
 */
public class RequireItem {
    private String url;
    private String file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
