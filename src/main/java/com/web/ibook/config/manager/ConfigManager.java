package com.web.ibook.config.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.web.ibook.config.TimesConfig;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads a settings file shipped with the app (assets/NAME.json).
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The daily limits in assets/NAME.json; the built-in defaults when it cannot be read. */
    public TimesConfig loadAppConfig(Context context, String name) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(name + ".json"), "UTF-8")) {
            TimesConfig config = new Gson().fromJson(reader, TimesConfig.class);
            if (config != null) {
                return config;
            }
        } catch (Exception ignored) {
        }
        return new TimesConfig();
    }
}
