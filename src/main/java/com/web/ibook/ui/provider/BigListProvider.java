/*
 * Binds type-7 rows, each showing a single book: cover, name, description, author, word count and
 * a finished or serializing tag. A row's heading appears only when its item carries a label, which
 * TopicFragment gives to the first row of each split section. Tapping the row sends three
 * analytics events tagged with the source and opens BookDetailActivity for the book id.
 */
package com.web.ibook.ui.provider;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.widget.NavigationLayout;

import java.util.HashMap;
import java.util.Map;

public class BigListProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    private String wordCountFormat;
    /**
     * Used in every analytics event and in the book_from extra as "<sourceTag>—bigList".
     */
    private String sourceTag;

    public BigListProvider(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * 绑定数据
     */
    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean entity, int position) {
        if (entity.getType() != 7) return;//type为7,才继续

        NavigationLayout navigationLayout = helper.getView(R.id.navigationLayout_big_list);
        LinearLayout big_list_layout = helper.getView(R.id.big_list_layout);

        String label = entity.getLabel();//设置标题
        // A null label hides the whole heading layout, so only a section's first row shows a
        // title.
        if (label != null) {
            navigationLayout.setLeftText(label);
            big_list_layout.setVisibility(View.VISIBLE);
        } else {
            big_list_layout.setVisibility(View.GONE);
        }
        wordCountFormat = BaseApplication.getAppContext().getResources().getString(R.string.word_count_format);
        // Reads only the first detail; TopicFragment gives each type-7 row a one-element list.
        BookCityEntity.DataBean.DetailBean bookBean = entity.getDetail().get(0);//书籍

        ImageView imageView = helper.getView(R.id.extract_child_main_imageView);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + bookBean.getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                .into(imageView);
        // replaceAll("\\s*", "") strips every whitespace character from the description. The word
        // count is divided by 10000f, so 1234567 becomes 123.4567 before formatting.
        helper.setText(R.id.extract_child_bookName_textView, bookBean.getName().trim())
                .setText(R.id.extract_child_about_textView, bookBean.getDescription().replaceAll("\\s*", ""))
                .setText(R.id.extract_child_author_textView, bookBean.getAuthor().trim())
                .setText(R.id.extract_child_wordCount_textView, String.format(wordCountFormat, bookBean.getWord_count() / 10000f));

        TextView tvStatus = helper.getView(R.id.extract_child_stats_textView);
        updateStatusText(tvStatus, bookBean);

        // The listener captures this bind's book and position, replacing any listener from an
        // earlier bind of the recycled view.
        helper.getView(R.id.list_root_layout).setOnClickListener(v -> onBookClick(helper, bookBean, position, v));
    }

    private void onBookClick(BaseViewHolder holder, BookCityEntity.DataBean.DetailBean bean, int position, View v) {
        openBookDetail(holder, bean.getId(), bean.getName(), position);
    }

    private void updateStatusText(TextView tvStatus, BookCityEntity.DataBean.DetailBean detailBean) {
        // Only finished == 1 counts as finished; any other value gets the serializing text, colour
        // and background.
        if (detailBean.getFinished() == 1) {
            tvStatus.setText(R.string.finish);
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.common_h2));
            tvStatus.setBackgroundResource(R.drawable.shape_tag_finish_bg);
        } else {
            tvStatus.setText(R.string.serialize);
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.serial_tag_bg));
            tvStatus.setBackgroundResource(R.drawable.shape_tag_serial_bg);
        }
    }

    private void openBookDetail(BaseViewHolder helper, String id, String bookName, int position) {
        // Two maps with the same content feed two events. The third event uses the same
        // "<sourceTag>—bigList" string as its label, as does the book_from extra.
        Map<String, String> trackPara = new HashMap<>();
        trackPara.put("BookName", bookName);
        trackPara.put("BookFrom", sourceTag + "—" + "bigList");
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("stat_to_book_detail_position", trackPara);
        Map<String, String> trackPara2 = new HashMap<>();
        trackPara2.put("BookName", bookName);
        trackPara2.put("BookFrom", sourceTag + "—" + "bigList");
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_book_detail_new", trackPara2);
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithLabel("book_city_to_book_detail", sourceTag + "—" + "bigList");
        Intent intent = new Intent(helper.itemView.getContext(), BookDetailActivity.class);
        intent.putExtra("book_id", id);
        intent.putExtra("book_from", sourceTag + "—" + "bigList");
        helper.itemView.getContext().startActivity(intent);
    }

    @Override
    public int getItemViewType() {
        return 7;//根据type渲染
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_big_list_layout;
    }
}
