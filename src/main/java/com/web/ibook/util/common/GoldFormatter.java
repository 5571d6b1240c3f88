package com.web.ibook.util.common;

import java.util.Locale;

public class GoldFormatter {

    /** Gold coins for one yuan. */
    public static final int GOLD_PER_YUAN = 10000;

    /** The cash worth of the gold, e.g. "≈1.50元". */
    public static String toMoneyText(long gold) {
        return String.format(Locale.US, "≈%.2f元", gold / (double) GOLD_PER_YUAN);
    }
}
