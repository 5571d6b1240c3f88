/*
 * Reads and writes the reader's text size, page mode, night mode, theme and colour settings
 * through PrefUtils. Each setting has its own key and default in the shared preferences file.
 */
package com.web.ibook.utils.prefs;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.utils.common.PrefUtils;

/**
 * The reader's stored settings.
 */
public class ConfigUtils {

    public static int getTextSize() {
        // The default is 18sp converted to pixels at read time, so both stored and default values
        // are in pixels. For example, at scaled density 3 the default is 54.
        return PrefUtils.getInt(BaseApplication.getAppContext(), "read_text_size", DensityUtil.spToPx(18));
    }

    public static void setTextSize(int textSize) {
        PrefUtils.putInt(BaseApplication.getAppContext(), "read_text_size", textSize);
    }

    public static int getPageMode() {
        // When nothing is stored, page mode 0 is used.
        return PrefUtils.getInt(BaseApplication.getAppContext(), "read_page_mode", 0);
    }

    public static void setPageMode(int pageMode) {
        PrefUtils.putInt(BaseApplication.getAppContext(), "read_page_mode", pageMode);
    }

    public static boolean isNightMode() {
        return PrefUtils.getBoolean(BaseApplication.getAppContext(), "read_night_mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        PrefUtils.putBoolean(BaseApplication.getAppContext(), "read_night_mode", nightMode);
    }

    /** Index into Theme.values(); 0 is the night theme, 1 the default day theme. */
    public static int getThemeIndex() {
        // With nothing stored, the default day theme at index 1 is used.
        return PrefUtils.getInt(BaseApplication.getAppContext(), "read_theme_index", 1);
    }

    /** Plain colours instead of the themes' background images. */
    public static boolean isPlainColor() {
        // Off by default, so the themes' images are used until this flag is set.
        return PrefUtils.getBoolean(BaseApplication.getAppContext(), "read_plain_color", false);
    }
}
