/*
 * A TextView that passes each text it is given through DateUtils.convertText unless PrefUtils
 * reports the default language, so text from XML attributes and later setText calls are both shown
 * converted.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.web.ibook.common.util.DateUtils;
import com.web.ibook.utils.common.PrefUtils;

public class LanguageTextView extends AppCompatTextView {

    public LanguageTextView(Context context) {
        super(context);
    }

    public LanguageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The preference is read on each call, so a language change only affects text set
        // afterwards; text already shown is not converted again.
        if (text == null || PrefUtils.isDefaultLanguage()) {
            super.setText(text, type);
        } else {
            // toString() drops any spans or styling.
            String convertText = DateUtils.convertText(text.toString());
            super.setText(convertText, type);
        }
    }
}
