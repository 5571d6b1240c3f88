// Stand-in for youth Banner 1.4 ImageLoader: makes each page's view and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);

    public abstract ImageView createImageView(Context context);
}
