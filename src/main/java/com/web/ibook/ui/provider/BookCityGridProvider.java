/*
 * Binds a book-city section of type 6 as a titled grid of up to eight book tiles in two rows of
 * four, and turns a tap on any tile into analytics events plus a launch of the book detail screen.
 * convert checks the section type and size, writes the section label into the header, and binds
 * slots one to four. It binds slots five to eight only when at least eight entries exist. Each
 * tile's click listener goes through a per-slot handler into openBookDetail, which uses the
 * pageFrom given to the constructor to tag where the tap came from.
 */
package com.web.ibook.ui.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.widget.NavigationLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCityGridProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    /**
     * Source prefix set once in the constructor; every tag built here joins it with "—Grid" and
     * sometimes the row position.
     */
    private String pageFrom;

    public BookCityGridProvider(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    /**
     * Records the tap and opens the detail screen. position is the adapter position of the whole
     * grid row, not of the tile, so all eight tiles of a row report the same value. With pageFrom
     * "Home" and position 3, the position event and the book_from extra both carry "Home—Grid-3",
     * while the to_book_detail_new map and the book_city_to_book_detail label carry only
     * "Home—Grid".
     */
    private void openBookDetail(BaseViewHolder helper, String bookId, String bookName, int position) {
        Map<String, String> mapBean = new HashMap<>();
        mapBean.put("BookName", bookName);
        mapBean.put("BookFrom", pageFrom + "—Grid-" + position);
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("stat_to_book_detail_position", mapBean);

        Map<String, String> map = new HashMap<>();
        map.put("BookName", bookName);
        map.put("BookFrom", pageFrom + "—Grid");
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_book_detail_new", map);
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithLabel("book_city_to_book_detail", pageFrom + "—Grid");
        Intent intent = new Intent(helper.itemView.getContext(), BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_from", pageFrom + "—Grid-" + position);
        helper.itemView.getContext().startActivity(intent);
    }

    @Override
    public int getItemViewType() {
        // convert compares each section's type against this value and draws nothing for any other
        // type.
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_page_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean item, int position) {
        // A section of another type returns here before any view is touched.
        if (item.getType() != getItemViewType()) {
            return;
        }
        List<BookCityEntity.DataBean.DetailBean> list = item.getDetail();
        // The first row reads entries 0 to 3 unconditionally, so fewer than four entries skip the
        // whole bind.
        if (list.size() < 4) {
            return;
        }
        NavigationLayout navigationLayout = helper.getView(R.id.navigationLayout_page_grid);
        navigationLayout.setLeftText(item.getLabel());

        // First pass at the second row's visibility: shown for five or more entries. The size
        // check after slot four hides it again below eight. With 6 entries it is made visible here
        // and then gone there; with 4 it is gone here; only with 8 or more does it stay visible.
        if (list.size() > 4) {
            helper.getView(R.id.extract_horizontal_root_layout_2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.extract_horizontal_root_layout_2).setVisibility(View.GONE);
        }
        //first image  item
        BookCityEntity.DataBean.DetailBean firstBookBean = list.get(0);
        ImageView firstImageView = helper.getView(R.id.extract_horizontal_first_imageView_1);
        TextView firstTextView = helper.getView(R.id.extract_horizontal_first_textView_1);
        // The cover field is a path appended to IMAGE_BASE_URL; slot one uses ic_book_loading_v as
        // placeholder while slots two to four use ic_book_loading_h.
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + firstBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into(firstImageView);
        firstTextView.setText(firstBookBean.getName());
        // The lambda captures this row's bean and position, and setting it replaces any listener
        // left from the holder's previous binding.
        firstImageView.setOnClickListener((view) -> onItem1Click(helper, firstBookBean, position, view));

        //second image  item
        BookCityEntity.DataBean.DetailBean secondBookBean = list.get(1);
        ImageView secondImageView = helper.getView(R.id.extract_horizontal_second_imageView_1);
        TextView secondTextView = helper.getView(R.id.extract_horizontal_second_textView_1);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + secondBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(secondImageView);
        secondTextView.setText(secondBookBean.getName());
        secondImageView.setOnClickListener((view) -> onItem2Click(helper, secondBookBean, position, view));

        //third image  item
        BookCityEntity.DataBean.DetailBean thirdBookBean = list.get(2);
        ImageView thirdImageView = helper.getView(R.id.extract_horizontal_third_imageView_1);
        TextView thirdTextView = helper.getView(R.id.extract_horizontal_third_textView_1);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + thirdBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(thirdImageView);
        thirdTextView.setText(thirdBookBean.getName());
        thirdImageView.setOnClickListener((view) -> onItem3Click(helper, thirdBookBean, position, view));

        //fourth image  item
        BookCityEntity.DataBean.DetailBean fourthBookBean = list.get(3);
        ImageView fourthImageView = helper.getView(R.id.extract_horizontal_fourth_imageView_1);
        TextView fourthTextView = helper.getView(R.id.extract_horizontal_fourth_textView_1);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + fourthBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(fourthImageView);
        fourthTextView.setText(fourthBookBean.getName());
        fourthImageView.setOnClickListener((view) -> onItem4Click(helper, fourthBookBean, position, view));

        // The second row is all or nothing: with 4 to 7 entries it is hidden and entries five to
        // seven are never shown. Entries past the eighth are ignored in every case.
        if (list.size() < 8) {
            helper.getView(R.id.extract_horizontal_root_layout_2).setVisibility(View.GONE);
            return;
        }

        //first image  item
        BookCityEntity.DataBean.DetailBean fifthBookBean = list.get(4);
        ImageView fifthImageView = helper.getView(R.id.extract_horizontal_first_imageView_2);
        TextView fifthTextView = helper.getView(R.id.extract_horizontal_first_textView_2);
        // Slot five mirrors slot one, including its ic_book_loading_v placeholder.
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + fifthBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into(fifthImageView);
        fifthTextView.setText(fifthBookBean.getName());
        fifthImageView.setOnClickListener((view) -> onItem5Click(helper, fifthBookBean, position, view));

        //second image  item
        BookCityEntity.DataBean.DetailBean sixthBookBean = list.get(5);
        ImageView sixthImageView = helper.getView(R.id.extract_horizontal_second_imageView_2);
        TextView sixthTextView = helper.getView(R.id.extract_horizontal_second_textView_2);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + sixthBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(sixthImageView);
        sixthTextView.setText(sixthBookBean.getName());
        sixthImageView.setOnClickListener((view) -> onItem6Click(helper, sixthBookBean, position, view));

        //third image  item
        BookCityEntity.DataBean.DetailBean seventhBookBean = list.get(6);
        ImageView seventhImageView = helper.getView(R.id.extract_horizontal_third_imageView_2);
        TextView seventhTextView = helper.getView(R.id.extract_horizontal_third_textView_2);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + seventhBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(seventhImageView);
        seventhTextView.setText(seventhBookBean.getName());
        seventhImageView.setOnClickListener((view) -> onItem7Click(helper, seventhBookBean, position, view));

        //fourth image  item
        BookCityEntity.DataBean.DetailBean eighthBookBean = list.get(7);
        ImageView eighthImageView = helper.getView(R.id.extract_horizontal_fourth_imageView_2);
        TextView eighthTextView = helper.getView(R.id.extract_horizontal_fourth_textView_2);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + eighthBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(eighthImageView);
        eighthTextView.setText(eighthBookBean.getName());
        eighthImageView.setOnClickListener((view) -> onItem8Click(helper, eighthBookBean, position, view));

    }

    /**
     * Each of the eight handlers forwards the tapped bean's id and name to openBookDetail; neither
     * the slot index nor the clicked view is passed on, so the events cannot tell tiles of one row
     * apart.
     */
    private void onItem1Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem2Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem3Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem4Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);

    }

    private void onItem5Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem6Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem7Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }

    private void onItem8Click(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBookDetail(helper, item.getId(), item.getName(), position);
    }


}
