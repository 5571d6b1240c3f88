// Stand-in for the WeSDK native ad layout: the app's layout and ids
// for a native ad; createView makes the placeholder ad from them (the title reads 广告), or a plain
// view with the word 广告 for the small stock layout.
package com.we.sdk.core.api.ad.nativead.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;

public class NativeAdLayout {
    private int layoutId;
    private int titleId;
    private int callToActionId;

    public static NativeAdLayout getSmallLayout() {
        return new NativeAdLayout();
    }

    /** The placeholder ad view; a tap on its click area (all of it, or its call-to-action) runs onClick. */
    public View createView(Context context, InteractionArea area, View.OnClickListener onClick) {
        if (layoutId == 0) {
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(onClick);
            return view;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        View title = view.findViewById(titleId);
        if (title instanceof TextView) {
            ((TextView) title).setText("广告");
        }
        View action = area == InteractionArea.CALL_TO_ACTION ? view.findViewById(callToActionId) : null;
        (action != null ? action : view).setOnClickListener(onClick);
        return view;
    }

    public static class Builder {
        private final NativeAdLayout layout = new NativeAdLayout();

        public Builder setLayoutId(int layoutId) {
            layout.layoutId = layoutId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            layout.titleId = titleId;
            return this;
        }

        public Builder setCallToActionId(int callToActionId) {
            layout.callToActionId = callToActionId;
            return this;
        }

        public Builder setBodyId(int bodyId) {
            return this;
        }

        public Builder setAdChoicesLayoutId(int adChoicesLayoutId) {
            return this;
        }

        public Builder setMediaViewLayoutId(int mediaViewLayoutId) {
            return this;
        }

        public Builder setMediaImageScaleType(ImageView.ScaleType scaleType) {
            return this;
        }

        public NativeAdLayout build() {
            return layout;
        }
    }
}
