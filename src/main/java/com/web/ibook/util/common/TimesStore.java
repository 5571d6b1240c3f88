package com.web.ibook.util.common;

import android.content.Context;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.utils.common.PrefUtils;

/**
 * A per-day count kept in preferences; OneDayTimesManager resets it when the date changes.
 */
public class TimesStore {

    private static final String KEY = "times_store_count";

    public int getCount() {
        return PrefUtils.getInt(BaseApplication.getAppContext(), KEY, 0);
    }

    public void reset(Context context) {
        PrefUtils.putInt(context, KEY, 0);
    }
}
