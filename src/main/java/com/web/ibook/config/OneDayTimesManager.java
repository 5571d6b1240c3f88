/*
 * Counts the daily uses of three reward actions (reading gold, the big wheel and sharing), keeping
 * each count both in memory and in preferences. Each count is compared with a limit from a
 * TimesConfig loaded through ConfigManager. Every check first runs checkDate, which compares
 * today's device date with the saved one. On a new date it zeroes the counts, resets the shared
 * TimesStore, reloads the limits and reports wallet statistics. Callers ask isUsedUp before an
 * action and call recordUse after it.
 */
package com.web.ibook.config;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.config.manager.ConfigManager;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.util.common.TimesStore;
import com.web.ibook.stat.AnalyticsManager;

/**
 * 每日次数控制
 */
public class OneDayTimesManager {


    private static OneDayTimesManager instance;
    /**
     * Loaded at creation and again at each daily reset, so new limits apply from then on.
     */
    private static TimesConfig config;
    /**
     * Static and only created in createInstance, so getTimesStore returns null before the first
     * getInstance.
     */
    private static TimesStore timesStore;

    /**
     * The last date computed by checkDate, in yyyy-MM-dd form.
     */
    private String today = "null";
    /* 领取阅读金币次数 */
    private int readGoldTimes = 0;
    /* 大转盘次数 */
    private int bigTurnTimes = 0;
    /* 分享领取金币次数 */
    private int shareTimes = 0;

    /**
     * Holds the class lock for both the check and the creation, so only one instance and one
     * TimesStore are made.
     */
    public static OneDayTimesManager getInstance() {
        synchronized (OneDayTimesManager.class) {
            if (instance == null) {
                createInstance();
            }
        }
        return instance;
    }

    private static void createInstance() {
        synchronized (OneDayTimesManager.class) {
            if (instance == null) {
                // Must exist before the constructor runs, because the constructor's checkDate may
                // reset and call timesStore.reset.
                timesStore = new TimesStore();
                instance = new OneDayTimesManager();
                // Assigned after construction, so it replaces any config that a reset in the
                // constructor loaded.
                config = ConfigManager.getInstance().loadAppConfig(BaseApplication.getAppContext(),"dayTimesConfig");
            }
        }
    }

    private OneDayTimesManager() {
        // Saved counts are restored only on the same date; on a new date, checkDate has already
        // zeroed them.
        if (checkDate()) {
            readGoldTimes = PrefUtils.getInt(BaseApplication.getAppContext(), "readgoldtimes", 0);
            bigTurnTimes = PrefUtils.getInt(BaseApplication.getAppContext(), "bigturntimes", 0);
            shareTimes = PrefUtils.getInt(BaseApplication.getAppContext(), "sharetimes", 0);
        }
    }

    private void resetTimes() {
        readGoldTimes = 0;
        bigTurnTimes = 0;
        shareTimes = 0;
        PrefUtils.putInt(BaseApplication.getAppContext(), "readgoldtimes", readGoldTimes);
        PrefUtils.putInt(BaseApplication.getAppContext(), "bigturntimes", bigTurnTimes);
        PrefUtils.putInt(BaseApplication.getAppContext(), "sharetimes", shareTimes);
        // Resets the shared TimesStore at the same moment as the three counters.
        timesStore.reset(BaseApplication.getAppContext());
        config = ConfigManager.getInstance().loadAppConfig(BaseApplication.getAppContext(),"dayTimesConfig");
        //钱包相关统计数据上报
        reportWalletStats();
    }

    private void reportWalletStats(){
        //统计用户每日大转盘的次数
        long wheelStatValue = PrefUtils.getLong(BaseApplication.getAppContext(), "WHEEL_TIMES_ONEDAY", 0L);
        if(wheelStatValue>0){
            AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("play_wheel_times_umeng", PrefUtils.longToString(wheelStatValue));
        }
        // Zeroed after reading, so the next reset reports only the plays counted after this one.
        PrefUtils.putLong(BaseApplication.getAppContext(), "WHEEL_TIMES_ONEDAY", 0L);

        //统计用户下当前金币值
        long goldValue = GoldDao.getInstance().getGold();
        // Only balances above 10000 are reported; for example, 25000 falls in the 20000-30000
        // bucket and 90000 is sent as its exact value.
        if(goldValue>10000){
            if(goldValue<=20000){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("gold_num", "10000-20000之间");
            }else if(goldValue<=30000){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("gold_num","20000-30000之间");
            }else if(goldValue<=50000){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("gold_num","30000-50000之间");
            }else if(goldValue<=80000){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("gold_num","50000-80000之间");
            }else{
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("gold_num","金币值 "+goldValue);
            }
        }

        //统计用户当前钱包值
        double coinValue = CoinDataManager.getInstance().getMoney();
        // Upper bounds are inclusive, so 3.0 goes to the 2-3 bucket and 3.01 to 3-4. Anything
        // above 9 is sent as the exact amount, and 2 or less is not reported.
        if(coinValue>2){
            if(coinValue<=3){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","2-3元之间");
            }else if(coinValue<=4){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","3-4元之间");
            }else if(coinValue<=5){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","4-5元之间");
            }else if(coinValue<=6){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","5-6元之间");
            }else if(coinValue<=7){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","6-7元之间");
            }else if(coinValue<=8){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","7-8元之间");
            }else if(coinValue<=9){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","8-9元之间");
            }else if(coinValue>9){
                AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("stat_mine_money_num","元为 "+coinValue);
            }
        }

    }



    private boolean isReadGoldUsedUp() {
        checkDate();
        LogUtil.debug("OneDayTimesManager","mReadGoldTimes:"+readGoldTimes);
        // Example: with a limit of 10, the tenth recordUse(0) makes this true.
        return readGoldTimes >= config.getReadGoldLimit();
    }

    private boolean isBigTurnUsedUp() {
        checkDate();
        return bigTurnTimes >= config.getBigTurnLimit();
    }

    private boolean isShareUsedUp() {
        checkDate();
        return shareTimes >= config.getShareLimit();
    }

    private void incReadGold() {
        // Each increment is written to preferences at once, so the count survives a restart within
        // the same day.
        readGoldTimes++;
        PrefUtils.putInt(BaseApplication.getAppContext(), "readgoldtimes", readGoldTimes);
    }

    private void incBigTurn() {
        bigTurnTimes++;
        PrefUtils.putInt(BaseApplication.getAppContext(), "bigturntimes", bigTurnTimes);
    }

    private void incShare() {
        shareTimes++;
        PrefUtils.putInt(BaseApplication.getAppContext(), "sharetimes", shareTimes);
    }


    /**
     * 每日清零
     */
    private boolean checkDate() {
        String savedToday = PrefUtils.getString(BaseApplication.getAppContext(), "check_today", "null");
        // Any change in the device date string, forward or back, triggers a reset.
        today = DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd");
        // On first run the saved value is the "null" default, which never equals a date, so the
        // counts start from a reset.
        if (!savedToday.equals(today)) {
            PrefUtils.putString(BaseApplication.getAppContext(), "check_today", today);
            resetTimes();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 使用前检查
     *
     * @param type 0 阅读金币；1 大转盘；2 分享
     * @return true 今日次数已用完; false 还有剩余次数;
     */
    public boolean isUsedUp(int type) {
        boolean result;
        switch (type) {
            case 0:
                result = isReadGoldUsedUp();
                break;
            case 1:
                result = isBigTurnUsedUp();
                break;
            case 2:
                result = isShareUsedUp();
                break;
            // Unknown types are never used up.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 操作后自增1
     *
     * @param type 0 阅读金币；1 大转盘；2 分享
     */
    public void recordUse(int type) {
        // Does not check the date itself. Calling isUsedUp first makes a new day's reset happen
        // before the count.
        switch (type) {
            case 0:
                incReadGold();
                break;
            case 1:
                incBigTurn();
                break;
            case 2:
                incShare();
                break;
            default:
                // Unknown types are ignored.
                break;
        }
    }

    public int getRemainingBigTurns() {
        // Can go below zero if the count passes a lowered limit.
        checkDate();
        return config.getBigTurnLimit() - bigTurnTimes;
    }

    public int getBigTurnLimit() {
        // Does not run checkDate, so it reports the limit from the last load.
        return config.getBigTurnLimit();
    }

    public static TimesStore getTimesStore() {
        return timesStore;
    }

}
