/*
 * Hosts the four book-city pages in a ViewPager with a scrollable tab strip, plus top buttons for
 * the category list and search. initData builds the page list first, because the pager adapter,
 * the tab count and the page listener all read it. The title array from resources supplies each
 * tab's label by index. Each page selection is posted on the default EventBus as a
 * BookCityPageChangeEvent carrying the new position, so other components can react to the visible
 * page.
 */
package com.web.ibook.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.event.BookCityPageChangeEvent;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.ui.adapter.TabPagerAdapter;
import com.web.ibook.ui.activity.ClassifyActivity;
import com.web.ibook.ui.activity.SearchActivity;
import com.web.ibook.widget.ColorTitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 书城模块的四个模块
 */
public class BookCityFragment extends BaseFragment {
    @BindView(R.id.book_city_MagicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.bookClassify)
    ViewPager viewPager;
    @BindView(R.id.classify)
    ImageView mClassify;
    @BindView(R.id.search)
    ImageView search;

    @BindArray(R.array.book_city_title)
    String[] bookCityTitle;

    @BindColor(R.color.indicator_title_select_color)
    int indicator_title_select_color;
    @BindColor(R.color.indicator_title_unselect_color)
    int indicator_title_unselect_color;

    /**
     * Created in initFragments; its order fixes page positions 0 to 3 and must match the order of
     * the title array.
     */
    private List<Fragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.fragemnt_bookcity_layout;
    }

    @Override
    protected void initData() {
        bindClickListeners();
        initFragments();
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), bookCityTitle, fragments));
        // A limit of 3 keeps up to three pages on each side of the current one alive, so all four
        // pages stay created while switching.
        viewPager.setOffscreenPageLimit(3);

        setupIndicator();


    }

    private void setupIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The selected title is kept a quarter of the way across the strip when the strip scrolls.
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
                // The title array is indexed by page index, so it needs at least as many entries
                // as there are fragments, or this throws ArrayIndexOutOfBoundsException.
                colorTitleView.setText(bookCityTitle[index]);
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
                // The 22 dp width and 3 dp offset are both converted to pixels for the current
                // screen density, one through DensityUtil and one through the library helper.
                indicator.setLineWidth(DensityUtil.dpToPx(22));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(indicator_title_select_color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip's selection and scroll in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private BookCityPageChangeEvent pageChangeEvent;
            // Sized from fragments when the listener is built, so initFragments must run before
            // setupIndicator or this throws on null.
            private long[] pageTimes = new long[fragments.size()];

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.debug("BookCityFragment", "onPageSelected/position:--->" + position);

                // One event object is created lazily and reused for every selection with only its
                // position changed, so a subscriber that keeps an earlier event will see the
                // latest position.
                if (this.pageChangeEvent == null) {
                    this.pageChangeEvent = new BookCityPageChangeEvent();
                }
                this.pageChangeEvent.setPosition(position);
                EventBus.getDefault().post(this.pageChangeEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void bindClickListeners() {
        mClassify.setOnClickListener((view) -> this.openClassify(view));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void openClassify(View view) {
        startActivity(new Intent(getContext(), ClassifyActivity.class));
    }

    /**
     * Each call creates new fragment instances, and initData hands this list to the pager adapter.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SelectFragment());
        fragments.add(new FemaleFragment());
        fragments.add(new MaleFragment());
        fragments.add(new TopicFragment());
    }
}
