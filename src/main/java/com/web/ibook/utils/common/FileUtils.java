/*
 * Closes a stream without throwing, and formats a byte count for display.
 */
package com.web.ibook.utils.common;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    public static void close(Closeable closeable) {
        // A null stream is skipped, and an IOException from close is swallowed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** A byte count as B, KB, MB or GB. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example, 1536
        // bytes gives 1.50KB, and 2 TB stays in GB as 2048.00GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }
}
