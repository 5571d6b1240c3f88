/*
 * Holds a key string and its value string, both package-visible and mutable.
 */
package com.web.ibook.device.pair;

class KeyValuePair {
    String key;
    String value;

    KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
