/*
 * A LitePal model stored as one row per key. Only value has a getter, so callers find a row by
 * querying the key column.
 */
package com.example.hikerview.model;

import org.litepal.crud.LitePalSupport;

/**
 * A long text value stored under a key.
 */
public class BigTextDO extends LitePalSupport {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
