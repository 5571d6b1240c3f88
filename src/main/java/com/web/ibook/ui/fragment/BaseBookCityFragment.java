/*
 * Builds the shared pieces of the book-city pages: a row of four entry buttons and a detached
 * banner widget. The first button opens either a comic web page or the category list, depending on
 * a JSON custom property read from StatConfig. Subclasses keep their titles, card data, adapter
 * and presenter in the public fields here. The fragment registers with the default EventBus in
 * onCreate and unregisters in onDestroy, so it can receive posted events from creation until
 * destruction.
 */
package com.web.ibook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;

import com.tencent.stat.StatConfig;
import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.reader.CityPresenter;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.ui.adapter.BookCityAdapter;
import com.web.ibook.ui.activity.BookFinishActivity;
import com.web.ibook.ui.activity.BookNewActivity;
import com.web.ibook.ui.activity.BookRankActivity;
import com.web.ibook.ui.activity.ClassifyActivity;
import com.web.ibook.ui.activity.ComicActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBookCityFragment extends BaseFragment {
    public List<String> titles = new ArrayList<>();

    public int scrollOffset;


    public BookCityAdapter adapter;

    public CityPresenter presenter;

    public List<BookCityEntity.DataBean> books = new ArrayList<>();

    /**
     * Path template with two %s slots that String.format fills in order; for example, the values a
     * and b give v2/card/gender/a/picked/b.
     */
    public String cardUrlFormat = "v2/card/gender/%s/picked/%s";

    @BindString(R.string.word_count_format)
    String wordCount;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so one instance stays registered for exactly
        // the span between the two lifecycle calls.
        EventBus.getDefault().register(this);
    }

    /**
     * 分类4个，排行。新书。完本
     */
    private String comicEnable;
    /**
     * Both comic fields are rewritten on each call of createItemListView and read later by the
     * first button's click handler, so a click uses whatever the most recent call stored.
     */
    private String comicUrl;

    protected View createItemListView() {
        // The property is expected to be a JSON object with the string keys enable and url; the
        // empty default makes the parse below throw.
        String comicConfig = StatConfig.getCustomProperty("comicConfig", "");
        Log.d("BaseBookCityFragment", "getItemListView: " + comicConfig);
        // Defaults are set before parsing so a missing or malformed config leaves the comic entry
        // on with the built-in URL. If enable parses but url is absent, getString throws after
        // comicEnable was replaced, so the configured switch is kept with the default URL.
        comicEnable = "on";
        comicUrl = "https://m.manhuadao.cn/?cpid=YOUR_CP_ID";
        try {
            JSONObject jsonObject = new JSONObject(comicConfig);
            comicEnable = jsonObject.getString("enable");
            comicUrl = jsonObject.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Inflated with no parent, so the caller decides where the row goes and the layout's root
        // parameters are not resolved against a parent here.
        View itemList = LayoutInflater.from(getActivity()).inflate(R.layout.extract_item_list_layout, null);
        itemList.findViewById(R.id.book_city_classify_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string on turns the first entry into the comic entry; any other
                // value, such as off or On, falls back to the category list.
                if (comicEnable.equals("on")) {
                    AnalyticsManager.getInstance(getActivity()).trackSimpleEvent("click_comic_by_choiceness");
                    Intent intent = new Intent(getActivity(), ComicActivity.class);
                    intent.putExtra(ComicActivity.URL_KEY, comicUrl);
                    startActivity(intent);
                } else {
                    AnalyticsManager.getInstance(getActivity()).trackSimpleEvent("click_classify_by_choiceness");
                    startActivity(new Intent(getActivity(), ClassifyActivity.class));
                }

            }
        });

        itemList.findViewById(R.id.book_city_rank_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance(getActivity()).trackSimpleEvent("click_rank_by_choiceness");
                startActivity(new Intent(getActivity(), BookRankActivity.class));
            }
        });

        itemList.findViewById(R.id.book_city_new_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance(getActivity()).trackSimpleEvent("click_new_by_choiceness");
                startActivity(new Intent(getActivity(), BookNewActivity.class));
            }
        });

        itemList.findViewById(R.id.book_city_finish_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance(getActivity()).trackSimpleEvent("click_finish_by_choiceness");
                startActivity(new Intent(getActivity(), BookFinishActivity.class));
            }
        });
        return itemList;
    }


    /**
     * 加载布局
     */
    protected Banner createBannerView(int type) {
        // Only type 1 produces a banner; any other type returns null, so callers must check the
        // result.
        Banner banner = null;
        switch (type) {
            case 1:
                // Inflated with the application context rather than the activity, so the banner's
                // context does not hold the activity.
                ViewGroup bannerView = (ViewGroup) LayoutInflater.from(BaseApplication.getAppContext())
                        .inflate(R.layout.extract_banner_view_layout, null);
                banner = bannerView.findViewById(R.id.book_city_banner);
                // Removing the children detaches the banner from its inflated wrapper, so the
                // caller can add it to another parent without an already-has-a-parent error; the
                // wrapper itself is then discarded.
                bannerView.removeAllViews();
                break;
        }

        return banner;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate and stops further event delivery to this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
    }
}
