/*
 * Holds the daily limits used by OneDayTimesManager, with defaults of 10 reading-gold claims, 20
 * big-wheel turns and 3 shares, plus a fixed sign-in gold constant.
 */
package com.web.ibook.config;

import com.web.ibook.common.config.AppConfig;

/**
 * 次数限制配置
 */
public class TimesConfig {

    /* 每日签到金币 */
    public static final int SIGN_GOLD = 20;

    /* 领取阅读金币每日限制 */
    private int readGoldLimit = 10;
    /* 大转盘每日限制 */
    private int bigTurnLimit = 20;
    /* 分享领取金币每日限制 */
    private int shareLimit = 3;

    public int getReadGoldLimit() {
        return readGoldLimit;
    }

    public int getBigTurnLimit() {
        // A positive AppConfig.bigTurnLimit overrides the default; 0 or less keeps 20.
        if(AppConfig.bigTurnLimit>0){
            return AppConfig.bigTurnLimit;
        }
        return bigTurnLimit;
    }

    public int getShareLimit() {
        return shareLimit;
    }


}
