/*
 * A title bar made of a left icon, left text and right text, inflated into this RelativeLayout and
 * configured from NavigationLayout XML attributes. The constructor inflates, binds the child views
 * through ButterKnife, reads the attributes into fields and then pushes the texts and colors to
 * the views with updateViews. Clicks on the left icon are forwarded to an optional
 * ImageClickListener, and setLeftText changes the left label later.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.web.ibook.R;
import com.web.ibook.utils.common.DensityUtil;

public class NavigationLayout extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.leftIcon_imageView)
    ImageView leftIconImageView;
    @BindView(R.id.leftText_textView)
    TextView leftTextTextView;
    @BindView(R.id.rightText_textView)
    TextView rightTextTextView;

    private String leftText;
    private float leftTextSize;
    private int leftTextColor;
    private String rightText;
    private float rightTextSize;
    private int rightTextColor;
    private ImageClickListener imageClickListener;
    private float leftIconMargin;
    private float rightIconMargin;
    private Context context;

    public NavigationLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The children must exist before ButterKnife.bind looks them up, and the fields must be
        // bound before updateViews uses them.
        LayoutInflater.from(context).inflate(R.layout.widget_nnavigation_layout, this, true);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationLayout);
        // getString yields null for an unset attribute, and TextView shows null as empty text.
        leftText = typedArray.getString(R.styleable.NavigationLayout_leftText);
        rightText = typedArray.getString(R.styleable.NavigationLayout_rightText);

        leftTextColor = typedArray.getColor(R.styleable.NavigationLayout_leftTextColor, Color.BLACK);
        rightTextColor = typedArray.getColor(R.styleable.NavigationLayout_rightTextColor, Color.BLACK);

        // Unset sizes default to 10sp and the margins to 6dp and 8dp, converted to pixels by
        // DensityUtil.
        leftTextSize = typedArray.getDimension(R.styleable.NavigationLayout_leftTextSize, DensityUtil.spToPx(10.0F));
        rightTextSize = typedArray.getDimension(R.styleable.NavigationLayout_rightTextSize, DensityUtil.spToPx(10.0F));

        leftIconMargin = typedArray.getDimension(R.styleable.NavigationLayout_leftIconMargin, DensityUtil.dpToPx(6));
        rightIconMargin = typedArray.getDimension(R.styleable.NavigationLayout_rightIconMargin, DensityUtil.dpToPx(  8));
        typedArray.recycle();
        updateViews();
    }

    private void updateViews() {
        leftTextTextView.setText(leftText);
        leftTextTextView.setTextColor(leftTextColor);

        rightTextTextView.setText(rightText);
        rightTextTextView.setTextColor(rightTextColor);

        leftIconImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left icon has this listener attached; with no ImageClickListener set, the click
        // is ignored.
        if (v == leftIconImageView) {
            if (imageClickListener != null) {
                imageClickListener.onImageClick(v);
            }
        }
    }

    public void setLeftText(String text) {
        // The field is kept in step with the view so both hold the same text.
        this.leftText = text;
        leftTextTextView.setText(text);
    }

    public void setOnImageViewClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public interface ImageClickListener {
        void onImageClick(View v);
    }
}
