package com.milarel.model.entity;

/**
 * One chosen filter entry: the key is the id that is sent, the value the name that is shown.
 */
public class KeyValue {
    String key;
    String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
