package com.web.ibook;

import android.content.Intent;

import com.web.ibook.db.entity.Book;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.utils.shelf.BookShelfManager;
import com.web.ibook.widget.page.PageLoader;
import com.web.ibook.widget.page.TxtPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void explore() throws Exception {
        Book book = new Book();
        book.setId("1");
        book.setTitle("云深不知归处");
        BookShelfManager.getInstance().setCurrentBook(book);
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.EXTRA_IS_COLLECTED, true)).setup();
        PageLoader pl = ReflectionHelpers.getField(c.get(), "pageLoader");
        AppTestSupport.waitFor(() -> pl.isOpened(), 5000);
        System.out.println("opened " + pl.isOpened() + " status " + pl.getStatus() + " pages " + pl.getPages());
        for (int i = 0; i < 6; i++) {
            System.out.println("next " + pl.nextPage() + " ch " + pl.getChapterIndex() + " " + pl.getCurrentPage() + " st " + pl.getStatus());
            AppTestSupport.waitFor(() -> false, 300);
        }
        for (int i = 0; i < 6; i++) {
            System.out.println("prev " + pl.prevPage() + " ch " + pl.getChapterIndex() + " " + pl.getCurrentPage() + " st " + pl.getStatus());
            AppTestSupport.waitFor(() -> false, 300);
        }
    }
}
