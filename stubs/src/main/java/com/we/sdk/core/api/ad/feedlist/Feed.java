// Stand-in for one WeSDK feed ad: its placeholder view.
package com.we.sdk.core.api.ad.feedlist;

import android.view.View;

public class Feed {
    private final View view;

    Feed(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
