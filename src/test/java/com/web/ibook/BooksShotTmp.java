package com.web.ibook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.web.ibook.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BooksShotTmp {
    @Test
    public void shots() throws Exception {
        AppTestSupport.startServer();
        shot(Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("book_id", "1")).setup().get(), "detail");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shot(s, "search");
        ((EditText) s.findViewById(R.id.search_editText)).setText("都市");
        s.findViewById(R.id.search_button).performClick();
        shot(s, "search2");
        shot(Robolectric.buildActivity(ClassifyActivity.class).setup().get(), "classify");
        shot(Robolectric.buildActivity(SpecialDetailActivity.class, new Intent().putExtra("specail_id", "1").putExtra("specail_title", "雨夜读言情")).setup().get(), "special");
        System.setProperty("mta.custom.xjreport", "on");
        com.web.ibook.common.config.AppConfig.REDIRECT_RECOMMEND = true;
        shot(Robolectric.buildActivity(HotRecommendActivity.class).setup().get(), "hot");
        shot(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "feedback");
        shot(Robolectric.buildActivity(ComicActivity.class, new Intent().putExtra(ComicActivity.URL_KEY, "https://x.test/")).setup().get(), "comic");
    }

    private static void shot(Activity a, String name) throws Exception {
        AppTestSupport.waitFor(() -> false, 2500);
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("/tmp/books-shots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
