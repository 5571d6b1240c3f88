/*
 * Runs a daily six-segment prize wheel that pays coins, cash or thirty minutes without ads.
 * startSpin picks the target segment from a daily counter and three one-shot stored overrides;
 * wheelSurfView animates to it and calls onRotateResult, which stores the prize, shows a dialog
 * and refreshes the balance labels. While no spin has been used that day the spin starts directly,
 * and later spins need a rewarded video whose reward listener calls startSpin. A full-screen video
 * is preloaded and shown instead of spinning while adLoading is set.
 */
package com.web.ibook.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.web.ibook.R;
import com.web.ibook.ad.RewardAdManager;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.config.OneDayTimesManager;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.NetworkUtils;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.utils.listener.RotateListener;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.widget.ADRemoveDialog;
import com.web.ibook.widget.DollarDialog;
import com.web.ibook.widget.GoldDialog;
import com.web.ibook.widget.RuleDialog;
import com.web.ibook.widget.VideoPromptDialog;
import com.web.ibook.widget.WheelSurfView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class WheelActivity extends BaseActivity {

    @BindView(R.id.rule)
    ImageView rule;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.wheelSurfView)
    WheelSurfView wheelSurfView;

    private String tag = WheelActivity.class.getSimpleName();
    /**
     * Blocks further taps while the wheel turns; set in startSpin, cleared 100 ms after a result
     * and on every onResume.
     */
    private boolean spinning;
    /**
     * Spins left today: decremented in startSpin and reloaded from OneDayTimesManager by
     * updateSpinCount.
     */
    private int remainingSpins;
    /**
     * Segment icons given to the wheel; onDestroy recycles them.
     */
    private List<Bitmap> bitmaps = null;
    private GoldDialog goldDialog;
    private DollarDialog dollarDialog;
    private ADRemoveDialog adRemoveDialog;
    /**
     * Cash amount of the latest cash prize; showMoneyResult sets it and saveMoneyRecord reads it.
     */
    private float money;
    private VideoPromptDialog videoPromptDialog;
    private RewardAdManager rewardAdManager;
    /**
     * Coins for the current result, set in onRotateResult just before saveCoinRecord stores and
     * shows it.
     */
    private int coinReward = 0;

    @BindView(R.id.money)
    TextView tvMoney;
    @BindView(R.id.coin)
    TextView tvCoin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wheel_layout;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        context = this;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        adNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        // Starts loading a full-screen video now; on success it lands in fullScreenAd, where
        // onRotateClick can show it.
        loadFullScreenAd("YOUR_FULLSCREEN_AD_CODE_ID", 1);
        back.setOnClickListener(this::onBackClick);
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleDialog ruleDialog = new RuleDialog(WheelActivity.this, R.string.wheel_rule_tip);
                ruleDialog.setCanceledOnTouchOutside(true);
                ruleDialog.show();
            }
        });
        rewardAdManager = RewardAdManager.getInstance(BaseApplication.getAppContext());
        initGoldDialog();
        initDollarDialog();
        initAdRemoveDialog();
        initVideoPromptDialog();
        String[] colors = getResources().getStringArray(R.array.colors);
        segmentColors = new Integer[colors.length];
        segmentNames = getResources().getStringArray(R.array.names);
        iconResIds = new int[]{R.mipmap.ic_coin_20, R.mipmap.ad, R.mipmap.ic_coin_50, R.mipmap.ad, R.mipmap.ic_coin_100, R.mipmap.money};
        bitmaps = new ArrayList<>();
        // The loop indexes iconResIds by position in colors, so the colors array must not be
        // longer than the six icons.
        for (int i = 0; i < colors.length; i++) {
            String color = colors[i];
            segmentColors[i] = new Integer(Color.parseColor(color));
            bitmaps.add(BitmapFactory.decodeResource(getResources(), iconResIds[i]));
        }
        // prepareBitmaps returns the list the wheel draws, and that list replaces the decoded one,
        // so onDestroy recycles whatever it returned.
        bitmaps = WheelSurfView.prepareBitmaps(bitmaps);
        WheelSurfView.Config config = new WheelSurfView.Config()
                .setColors(segmentColors)
                .setNames(segmentNames)
                .setBitmaps(bitmaps)
                .setRounds(1)
                .setSegments(6)
                .build();
        wheelSurfView.setConfig(config);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void onRotateUpdate(ValueAnimator animator) {
            }

            @Override
            public void onRotateResult(int rotateNum, String rotateName) {
                // Counts every finished spin in the WHEEL_TIMES_ONEDAY preference; this class only
                // increments it and never resets it.
                long wheelTimes = PrefUtils.getLong(WheelActivity.this, "WHEEL_TIMES_ONEDAY", 0L);
                wheelTimes++;
                PrefUtils.putLong(WheelActivity.this, "WHEEL_TIMES_ONEDAY", wheelTimes);
                AnalyticsManager.getInstance(WheelActivity.this).trackSimpleEvent("goto_wheel");
                // rotateNum is the segment the wheel stopped on: 1 gives 10 coins, 3 gives 888, 5
                // and 6 give 50, 2 pays the stored cash amount and 4 grants ad-free time.
                switch (rotateNum) {
                    case 1:
                        coinReward = 10;
                        LogUtil.info("WheelActivity", "coin " + coinReward);
                        saveCoinRecord();
                        break;
                    case 3:
                        coinReward = 888;
                        LogUtil.info("WheelActivity", "coin " + coinReward);
                        saveCoinRecord();
                        break;
                    case 5:
                    case 6:
                        coinReward = 50;
                        LogUtil.info("WheelActivity", "coin " + coinReward);
                        saveCoinRecord();
                        break;
                    case 2:
                        LogUtil.info("WheelActivity", "dollor");
                        // The cash amount comes from the conf_hasmoney_num preference and is 0
                        // when unset.
                        float money = PrefUtils.getFloat(WheelActivity.this, "conf_hasmoney_num", 0f);
                        showMoneyResult(money);
                        break;
                    case 4:
                        LogUtil.info("WheelActivity", "gift showInterstitial");
                        grantAdFreeTime();
                        break;
                }
                // remainingSpins was already decremented in startSpin, so the label shows the
                // count left after this spin.
                textNum.setText(getString(R.string.wheel_count, remainingSpins));
                // spinning stays true for 100 ms after the result, so taps in that window are
                // still ignored.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinning = false;
                    }
                }, 100);
            }

            @Override
            public void onRotateClick(ImageView startView) {
                if (spinning) {
                    return;
                }
                // While adLoading is set, a tap shows the preloaded full-screen video if one
                // exists, clears it and starts loading the next one; no spin happens on that tap.
                if (adLoading) {
                    ToastUtils.show("正在加载，请稍后！");
                    if (fullScreenAd != null) {
                        fullScreenAd.showFullScreenVideoAd(WheelActivity.this);
                        fullScreenAd = null;
                        loadFullScreenAd("YOUR_FULLSCREEN_AD_CODE_ID", 1);
                    }
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.network_error);
                    return;
                }
                // With spins left, the first spin of the day (remainingSpins equal to the daily
                // limit) starts at once; any later spin opens the video prompt, and the reward
                // from that video starts the spin.
                if (remainingSpins > 0) {
                    if (remainingSpins == OneDayTimesManager.getInstance().getBigTurnLimit()) {
                        startSpin();
                    } else {
                        if (videoPromptDialog != null && videoPromptDialog.isShowing()) {
                            videoPromptDialog.dismiss();
                        }
                        videoPromptDialog.show();
                    }
                } else {
                    ToastUtils.show(R.string.wheel_finish);
                }
            }
        });
        // Loads the day's remaining count into remainingSpins and the label before any tap can
        // arrive.
        updateSpinCount();
        spinning = false;
    }

    private void onBackClick(View v) {
        finish();
    }

    public void startSpin() {
        spinning = true;
        // Default target is the stored use count plus one; a count of 2 gives segment 3.
        int num = OneDayTimesManager.getInstance().getTimesStore().getCount() + 1;
        // clickNum is this spin's one-based position today; with a limit of 5 and 3 left it is 5 -
        // 3 + 1 = 3.
        int clickNum = OneDayTimesManager.getInstance().getBigTurnLimit() - remainingSpins + 1;
        // Each of these preferences holds the click number on which a special segment should land,
        // or -1 when none is pending.
        int index = PrefUtils.getInt(this, "conf_hasmoney_index", -1);
        int removeADIndex = PrefUtils.getInt(this, "conf_removead_index", -1);
        int beanIndex = PrefUtils.getInt(this, "conf_bigcoin_num", -1);
        // Checked in the order cash, remove-ad, big coin, so when two match the same click only
        // the first one applies.
        if (index == clickNum) {
            LogUtil.info("WheelActivity", "money Index == " + clickNum);
            num = 2;
            // Reset to -1 so this override lands only once.
            PrefUtils.putInt(this, "conf_hasmoney_index", -1);
        } else if (removeADIndex == clickNum) {
            LogUtil.info("WheelActivity", "remove ad Index == " + clickNum);
            num = 4;
            PrefUtils.putInt(this, "conf_removead_index", -1);
        } else if (beanIndex == clickNum) {
            LogUtil.info("WheelActivity", "big coin Index == " + clickNum);
            num = 3;
            PrefUtils.putInt(this, "conf_bigcoin_num", -1);
        } else if (clickNum == 1) {//转盘默认第一次奖励50
            num = 5;
        }
        // Segment 6 is never a target; it becomes 5, which pays the same 50 coins.
        num = num == 6 ? 5 : num;
        // The count drops and the use is recorded before the animation starts, so the spin is used
        // up even before any result arrives.
        remainingSpins--;
        OneDayTimesManager.getInstance().recordUse(1);
        wheelSurfView.spinTo(num);
    }

    public void updateSpinCount() {
        // remainingSpins is reloaded from getRemainingBigTurns only when isUsedUp(1) is false.
        // Otherwise the current value is kept.
        if (!OneDayTimesManager.getInstance().isUsedUp(1)) {
            remainingSpins = OneDayTimesManager.getInstance().getRemainingBigTurns();
        }
        textNum.setText(getString(R.string.wheel_count, remainingSpins));
    }

    /**
     * The prompt's action plays a rewarded video when one is ready; mRewardCoinListener then calls
     * startSpin, so the unlocked spin begins only after the reward.
     */
    private void initVideoPromptDialog() {
        videoPromptDialog = new VideoPromptDialog(this);
        videoPromptDialog.setListener(new VideoPromptDialog.Listener() {
            @Override
            public void onAction() {
                if (rewardAdManager.isAdReady()) {
                    AnalyticsManager.getInstance(WheelActivity.this).trackEventWithLabel(
                            "gold_to_play_reward", "视频存在");
                    rewardAdManager.addListener(mRewardCoinListener);
                    rewardAdManager.showAd(WheelActivity.this);
                } else {
                    AnalyticsManager.getInstance(WheelActivity.this).trackEventWithLabel(
                            "gold_to_play_reward", "视频不存在");
                    // Without a ready video nothing is spent: the spin count is unchanged and only
                    // a toast appears.
                    ToastUtils.show("激励视频加载中，请稍后重试");
                }
            }
        });
    }

    /**
     * Coin result dialog that back cannot dismiss; its action does nothing, and saveCoinRecord
     * also lets an outside touch close it.
     */
    private void initGoldDialog() {
        goldDialog = new GoldDialog(this);
        goldDialog.setDialogCancelable(false);
        goldDialog.setListener(new GoldDialog.Listener() {
            @Override
            public void onAction() {

            }
        });
    }

    /**
     * Cash result dialog whose action does nothing; it only shows the amount.
     */
    private void initDollarDialog() {
        dollarDialog = new DollarDialog(this);
        dollarDialog.setListener(new DollarDialog.Listener() {
            @Override
            public void onAction() {

            }
        });
    }

    private void initAdRemoveDialog() {
        adRemoveDialog = new ADRemoveDialog(this);
        adRemoveDialog.setDialogCancelable(false);
        adRemoveDialog.setListener(new ADRemoveDialog.Listener() {
            @Override
            public void onAction() {
                // Watching this video leads to mRewardMoneyListener, which pays the wheel's cash
                // amount once and shows the cash dialog.
                rewardAdManager.addListener(mRewardMoneyListener);
                rewardAdManager.showAd(WheelActivity.this);
            }
        });
    }

    // 免广告
    private void showAdRemoveDialog() {
        if (adRemoveDialog != null && adRemoveDialog.isShowing()) {
            adRemoveDialog.dismiss();
        }
        adRemoveDialog.setDialogCancelable(false);
        adRemoveDialog.show();
    }

    /**
     * Saves the cash in this.money as a type 2, status 1 entry. showMoneyResult sets money before
     * calling this.
     */
    private void saveMoneyRecord() {
        CoinEntity coinEntity = new CoinEntity();
        coinEntity.setAmount(money);
        coinEntity.setStatus(1);
        coinEntity.setType(2);
        // Time is stored as local text in yyyy-MM-dd HH:mm:ss form.
        coinEntity.setTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        CoinDataManager.getInstance().insert(coinEntity);
        // Refreshes the labels after the insert so the new cash is part of the shown total.
        refreshBalance();
    }

    /**
     * Saves coinReward as a type 6 earned gold record. The balance refreshes before the dialog
     * opens, so the totals already include it. No second dialog opens while one is showing.
     */
    private void saveCoinRecord() {
        GoldRecordBean record = new GoldRecordBean();
        record.setType(6);
        record.setGold(coinReward);
        record.setAcqConsume(0);
        record.setRecordTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        GoldDao.getInstance().insert(record);
        refreshBalance();
        if (goldDialog != null && !goldDialog.isShowing()) {
            goldDialog.setDialogCancelable(false);
            goldDialog.setDialogCanceledOnTouchOutside(true);
            goldDialog.setTitleText("转盘");
            goldDialog.setMessage("恭喜您获得" + coinReward + "金币");
            goldDialog.setCoinAmount("" + coinReward);
            goldDialog.show();
        }

    }

    /**
     * Logs the event, then grants 1800 seconds (thirty minutes) of ad-free time starting now, and
     * shows the ad-remove dialog if it is not already up.
     */
    private void grantAdFreeTime() {
        AnalyticsManager.getInstance(WheelActivity.this).trackSimpleEvent("wheel_ad_free_30");
        AdFreeManager.getInstance().setFreeSeconds(1800, System.currentTimeMillis());
        if (adRemoveDialog != null && !adRemoveDialog.isShowing()) {
            adRemoveDialog.setDialogCancelable(false);
            adRemoveDialog.setMessage("恭喜您获得免三十分钟广告");
            adRemoveDialog.show();
        }
    }

    /**
     * Logs the amount, saves it as a cash entry and shows the cash dialog; if the dialog is
     * already showing, the record is still saved but no dialog opens.
     */
    private void showMoneyResult(float money) {
        AnalyticsManager.getInstance(WheelActivity.this).trackEventWithLabel("wheel_money", "" + money);
        this.money = money;
        saveMoneyRecord();
        if (dollarDialog != null && !dollarDialog.isShowing()) {
            dollarDialog.setTitleText("恭喜您获得现金");
            dollarDialog.setMessage(money + "元");
            dollarDialog.show();
        }
    }

    /**
     * Created on the main thread with the activity, so it posts the 100 ms spinning reset there.
     */
    private Handler handler = new Handler();
    private TTAdNative adNative;
    private String[] segmentNames;
    private Integer[] segmentColors;
    private int[] iconResIds;
    /**
     * Read by onRotateClick and cleared when a full-screen video closes.
     */
    private boolean adLoading = false;
    /**
     * Preloaded full-screen video; null before a load succeeds and right after it is shown.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private Context context;

    /**
     * Requests a full-screen video for codeId; on success the ad is kept in fullScreenAd with
     * listeners that only log, except onAdClose, which also clears adLoading. On an error the
     * message is logged and fullScreenAd is left unchanged.
     */
    private void loadFullScreenAd(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative
                .FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                logAdEvent(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                logAdEvent("FullVideoAd loaded");
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                        .FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        logAdEvent("FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        logAdEvent("FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        logAdEvent("FullVideoAd close");
                        // Closing the video clears adLoading, so later taps go on to the network
                        // and spin checks.
                        adLoading = false;
                    }

                    @Override
                    public void onVideoComplete() {
                        logAdEvent("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        logAdEvent("FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                logAdEvent("FullVideoAd video cached");
            }
        });
    }

    /**
     * Receives every ad callback message and discards it.
     */
    private void logAdEvent(final String message) {
    }

    /**
     * Bitmaps are recycled after super.onDestroy, and then the wheel view is released. Both
     * reward listeners are removed from rewardAdManager here.
     */
    @Override
    protected void onDestroy() {//销毁时回收bitmap
        super.onDestroy();
        for (Bitmap bitmap : bitmaps) {
            // The isRecycled check keeps a bitmap from being recycled twice.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        wheelSurfView.release();
        // rewardAdManager is only null if initData never ran.
        if (rewardAdManager != null) {
            rewardAdManager.removeListener(mRewardCoinListener);
            rewardAdManager.removeListener(mRewardMoneyListener);
        }
    }

    /**
     * Runs when the rewarded video from the video prompt pays out, and starts the spin that video
     * unlocked.
     */
    RewardAdManager.RewardListener mRewardCoinListener = new RewardAdManager.RewardListener() {
        @Override
        public void onReward() {
            AnalyticsManager.getInstance(WheelActivity.this).trackEventWithLabel(
                    "gold_getcoin_after_reward", "转盘激励视频翻倍");
            LogUtil.debug("RewardCoinManager", "mRewardGoldListener onReward");
            startSpin();
        }
    };

    /**
     * Runs when the video opened from the ad-remove dialog pays out; it pays the conf_hasmoney_num
     * amount through showMoneyResult, which adds another cash entry.
     */
    RewardAdManager.RewardListener mRewardMoneyListener = new RewardAdManager.RewardListener() {
        @Override
        public void onReward() {
            AnalyticsManager.getInstance(WheelActivity.this).trackEventWithLabel(
                    "gold_getcoin_after_reward", "转盘现金激励视频翻倍");
            LogUtil.debug("RewardCoinManager", "mRewardDollarListener onReward");
            showMoneyResult(PrefUtils.getFloat(WheelActivity.this, "conf_hasmoney_num", 0f));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Clears spinning so a spin interrupted by leaving the screen cannot block taps, and
        // reloads both balance labels from their stores.
        spinning = false;
        refreshBalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the @OnClick handler to this activity after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Shows the gold total and the cash total; a nonzero cash total is rounded half-up to three
     * decimals, so 1.23456 shows as 1.235, while zero shows as plain 0 instead of 0.0.
     */
    private void refreshBalance() {
        long coinNum = GoldDao.getInstance().getGold();
        double moneyNum = CoinDataManager.getInstance().getMoney();
        if (moneyNum == 0) {
            tvMoney.setText("0");
        } else {
            BigDecimal bg = new BigDecimal(moneyNum);
            double rounded = bg.setScale(3, RoundingMode.HALF_UP).doubleValue();
            tvMoney.setText(rounded + "");
        }
        tvCoin.setText(coinNum + "");
    }

    /**
     * The three money views open DollarActivity and the three coin views open GoldActivity, each
     * logging that the wheel screen was the source.
     */
    @OnClick({R.id.money, R.id.money_icon, R.id.money_l, R.id.coin, R.id.coin_icon, R.id.coin_l})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money:
            case R.id.money_icon:
            case R.id.money_l:
                AnalyticsManager.getInstance(this).trackEventWithLabel("enter_money", "转盘");
                startActivity(new Intent(this, DollarActivity.class));
                break;
            case R.id.coin_icon:
            case R.id.coin_l:
            case R.id.coin:
                AnalyticsManager.getInstance(this).trackEventWithLabel("enter_coin", "转盘");
                startActivity(new Intent(this, GoldActivity.class));
                break;
        }
    }
}
