/*
 * Shows the bookshelf as two pager pages with a tab strip, a search button, a sign-in task button
 * and a promotional ad entry. initData wires the buttons, starts an endless pulse on the task
 * button and builds the pages. It then sets up the strip, opening on the second page, and starts
 * the ad entry's pulse and a handler loop that blinks its tips image. A stored preference decides
 * whether the task button is shown. Both animator sets are cancelled in onDestroyView, and the
 * blink loop's pending posts are removed in onDestroy.
 */
package com.web.ibook.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.utils.common.NetworkUtils;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.ui.adapter.TabPagerAdapter;
import com.web.ibook.ui.activity.H5AdActivity;
import com.web.ibook.ui.activity.SearchActivity;
import com.web.ibook.ui.activity.SignActivity;
import com.web.ibook.widget.ColorTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 书架模块的两个模块
 */
public class BookShelfFragment extends BaseFragment {


    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.sign)
    ImageView mTask;
    @BindView(R.id.book_shelf_MagicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.bookShelf)
    ViewPager viewPager;

    @BindArray(R.array.book_shelf_title)
    String[] bookShelfTitle;

    @BindView(R.id.doumeng_hongbao_imageView)
    ImageView doumengHongbaoImageView;

    @BindView(R.id.doumeng_tips_imageView)
    ImageView doumengTipsImageView;

    @BindView(R.id.doumeng_desc_imageView)
    ImageView doumengDescImageView;

    @BindView(R.id.doumeng_enter_imageView)
    ImageView doumengEnterImageView;

    @BindView(R.id.doumeg_ad_root_layout)
    ConstraintLayout doumegAdRootLayout;

    @BindColor(R.color.indicator_title_select_color)
    int indicator_title_select_color;
    @BindColor(R.color.indicator_title_unselect_color)
    int indicator_title_unselect_color;

    /**
     * Created in initFragments: position 0 is recent reading and position 1 is the library,
     * matching the title array order.
     */
    private List<Fragment> fragments;
    /**
     * Main-thread handler that the blink runnable reposts itself on; kept so onDestroy can remove
     * its pending posts.
     */
    private Handler tipsHandler;
    /**
     * Both animator sets are kept so onDestroyView can cancel them.
     */
    private AnimatorSet doumengAnimator;
    private AnimatorSet taskAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelg_layout;
    }

    @Override
    protected void initData() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // The preference defaults to true, so unless it was stored as false the task button is
        // hidden and the search icon is replaced. The hidden button still gets its listener and
        // its animation below.
        if (PrefUtils.getBoolean(getContext(), "organic", true)) {
            mTask.setVisibility(View.GONE);
            search.setImageResource(R.mipmap.search);
        }
        mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, only a toast is shown; the analytics event is logged only on
                // the path that opens the sign page.
                if (NetworkUtils.isNetworkAvailable()) {
                    AnalyticsManager.getInstance(getContext())
                            .trackEventWithLabel("enter_sign", "书架");
                    Intent intent = new Intent(getContext(), SignActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(R.string.network_error);
                }
            }
        });
        startTaskAnimation();
        initFragments();
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), bookShelfTitle, fragments));
        // With two pages, a limit of 2 keeps both alive at all times.
        viewPager.setOffscreenPageLimit(2);

        setupIndicator();
        startDoumengAnimation();
    }

    private void startDoumengAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // X scales 0.85 to 1 to 0.85 and Y 0.8 to 1 to 0.8, so the image swells a little more
        // vertically. With REVERSE and infinite repeats, each pass runs the same symmetric path
        // backwards, so the pulse has no jumps.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(doumengEnterImageView, "scaleX", 0.85f, 1f, 0.85f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(doumengEnterImageView, "scaleY", 0.8f, 1f, 0.8f);
        objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorX.setRepeatCount(Animation.INFINITE);
        objectAnimatorY.setRepeatCount(Animation.INFINITE);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The set's 500 ms duration is applied to both child animators, so each repeat of each
        // child lasts 500 ms.
        animatorSet.setDuration(500);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
        doumengAnimator = animatorSet;

        // Blinks the tips image every 220 ms
        tipsHandler = new Handler(Looper.getMainLooper());
        tipsHandler.postDelayed(new Runnable() {
            // tick starts even, so the first run at 220 ms hides the image, the run at 440 ms
            // shows it, and the run at 660 ms hides it again; one full hide-show cycle takes 440
            // ms.
            int tick = 2;

            @Override
            public void run() {
                if (tick % 2 == 0) {
                    doumengTipsImageView.setVisibility(View.GONE);
                } else {
                    doumengTipsImageView.setVisibility(View.VISIBLE);
                }
                tick++;
                // The runnable reposts itself on every run, so the loop ends only when onDestroy
                // removes the handler's callbacks.
                tipsHandler.postDelayed(this, 220);
            }
        }, 220);

        // A tap anywhere on the ad root layout opens the ad page.
        doumegAdRootLayout.setOnClickListener((view) -> this.openDouMengAd(view));
    }


    private void openDouMengAd(View view) {
        // Logs the entry point with the label bookshelf, then opens the fixed ad URL in
        // H5AdActivity.
        AnalyticsManager.getInstance(getContext())
                .trackEventWithLabel("dou_meng_enter_from", "bookshelf");
        Intent intent = new Intent(getActivity(), H5AdActivity.class);
        intent.putExtra(H5AdActivity.URL_KEY,
                "https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&from=H5&1=1");
        startActivity(intent);

    }


    private void startTaskAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each 1500 ms cycle scales 0.9 to 1 to 1.1 and back to 0.9. RESTART then jumps to the
        // first value, which is the same 0.9, so no jump is visible.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mTask, "scaleX", 0.9f, 1f, 1.1f, 0.9f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mTask, "scaleY", 0.9f, 1f, 1.1f, 0.9f);
        objectAnimatorX.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorX.setRepeatCount(Animation.INFINITE);
        objectAnimatorY.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorY.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(1500);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
        taskAnimator = animatorSet;
    }

    private void setupIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // Returns 0 before initFragments has run, so the strip shows no tabs instead of
                // failing on null.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTitleView = new ColorTitleView(context);
                // The title array is indexed by page index, so it needs at least two entries for
                // the two pages.
                colorTitleView.setText(bookShelfTitle[index]);
                colorTitleView.setNormalColor(indicator_title_unselect_color);
                colorTitleView.setSelectedColor(indicator_title_select_color);
                colorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colorTitleView.setOnClickListener((view) -> this.onTitleClick(index, view));
                return colorTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dpToPx(22));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(indicator_title_select_color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Called after ViewPagerHelper.bind, so the strip follows this jump and highlights the
        // second tab, the library page.
        viewPager.setCurrentItem(1);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new RecentReadFragment());
        fragments.add(new LibraryFragment());
    }

    @Override
    public void onDestroyView() {
        // Both pulses repeat without end, so they stop with the views they animate; initData
        // starts them again for a new view.
        doumengAnimator.cancel();
        taskAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler, which stops the
        // self-reposting blink loop.
        tipsHandler.removeCallbacksAndMessages(null);
    }
}
