// Stand-in for Tencent MTA StatConfig: the online custom
// properties come from the Java system property "mta.custom.<key>", else the default.
package com.tencent.stat;

public class StatConfig {
    public static String getCustomProperty(String key, String defaultValue) {
        return System.getProperty("mta.custom." + key, defaultValue);
    }
}
