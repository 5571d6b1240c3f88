/*
 * An ImageView that wraps every image it is given, whether a resource id, Drawable or Bitmap, in a
 * BorderBitmapDrawable built with the current border color, border width and circle flag.
 * Attributes from round_imageview set those three values at construction, and an android:src image
 * is re-applied with them. Changing a value later through a setter affects only images set
 * afterwards, since the shown drawable is not rebuilt.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.web.ibook.R;

/**
 * 圆形带边框ImageView
 */
public class RoundImageView extends ImageView {

	// 这个类需要设置两个变量： 边框颜色、边框厚度

	private int borderColor;
	private int borderWidth;
	private boolean circle = false;

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs);
	}
	/**
	 * Defaults are 0, 0 and false.
	 */
	private void loadAttributes(Context context, AttributeSet attrs) {
		try {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.round_imageview);
			borderColor = typedArray.getColor(R.styleable.round_imageview_border_color, 0);
			borderWidth = (int) typedArray.getDimension(R.styleable.round_imageview_border_width, 0.0F);
			circle = typedArray.getBoolean(R.styleable.round_imageview_circle, false);
			typedArray.recycle();

			// Check for the src attribute; a view made in code may have no attributes.
			int srcId = attrs == null ? -1 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
			// The base ImageView constructor has already set android:src through the overridden
			// setImageDrawable while these fields were still 0 and false, so the image is set
			// again here with the loaded values.
			if (srcId != -1) {
				setResourceWithBorder(srcId, borderColor, borderWidth, circle);
			}
		}
		catch (Error e) {
			// Only Errors are caught; exceptions thrown above reach the caller.
			e.printStackTrace();
		}
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, leaving
		// the old color.
		this.borderColor = Color.parseColor(color);
	}

	public void setBorderColor(int color) {
		this.borderColor = color;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int w) {
		this.borderWidth = w;
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	@Override
	public void setImageResource(int resId) {
		setResourceWithBorder(resId, borderColor, borderWidth, circle);
	}

	public void setResourceWithBorder(int resId, int color, int border, boolean circle) {
		Resources r = getResources();
		Drawable d = r.getDrawable(resId);
		setDrawableWithBorder(d, color, border, circle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		setDrawableWithBorder(drawable, borderColor, borderWidth, circle);
	}

	public void setDrawableWithBorder(Drawable drawable, int color, int border, boolean circle) {
		Bitmap bm = toBitmap(drawable);
		setBitmapWithBorder(bm, color, border, circle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setBitmapWithBorder(bm, borderColor, borderWidth, circle);
	}
	public void setBitmapWithBorder(Bitmap bm, int color, int border, boolean circle) {
		// Calling the overridden setImageDrawable here would recurse back into this method, so the
		// base method is called directly.
		super.setImageDrawable(new BorderBitmapDrawable(bm, color, border, circle));
	}

	/**
	 * 
	 * Convert a Drawable to a Bitmap
	 * 
	 * @param drawable
	 * 
	 * @return Bitmap
	 * 
	 */
	private static Bitmap toBitmap(Drawable drawable) {

		// A null drawable gives a null bitmap; any other drawable must be a BitmapDrawable, or the
		// cast throws ClassCastException.
		return (drawable == null) ? null : ((BitmapDrawable) drawable).getBitmap();
	}

}
