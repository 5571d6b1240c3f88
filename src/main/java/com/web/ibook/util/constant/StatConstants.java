package com.web.ibook.util.constant;

/**
 * Analytics event ids.
 */
public class StatConstants {

    /** Gold exchanged for a day without ads. */
    public static final String EVENT_GOLD_EXCHANGE = "stat_mineGold_exchange";
}
