/*
 * Plain key/value pair of strings, as returned in DebugPrinter.getEntries; both fields stay null
 * until they are set.
 */
package com.pingan.common.core.debug.model;

public class DebugEntry {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
