/*
 * Walks the local-book path end to end. Three files are written to a folder on external storage,
 * and the shelf's first row opens LocalBookActivity. Inside the folder only the two .txt files are
 * listed, and one of them is added to the shelf. The reader then splits it into chapters and
 * pages. Launch waiting and intent draining follow BookShelfTest, and the reader's private loader
 * and chapters are read by reflection.
 */
package com.web.ibook;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.ibook.entity.LocalFile;
import com.web.ibook.ui.activity.LocalBookActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.ui.adapter.LocalFileAdapter;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.widget.page.Chapter;
import com.web.ibook.widget.page.PageLoader;
import com.web.ibook.widget.page.TxtPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LocalBookTest {
    private static final String PARA = "山高水长，道阻且长，行则将至。";

    @Test
    public void txtFilesAreListedAddedToTheShelfAndRead() throws Exception {
        AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "小说");
        dir.mkdirs();
        StringBuilder text = new StringBuilder("第一章 出发\n");
        // Sixty repeated paragraphs make chapter one long enough to fill more than one page.
        for (int i = 0; i < 60; i++) text.append(PARA).append('\n');
        File novel = write(new File(dir, "山河.txt"), text + "第二章 归来\n" + PARA);
        File story = write(new File(dir, "短篇.txt"), PARA);
        // Written but must not appear in the folder's list.
        write(new File(dir, "notes.md"), PARA);

        PrefUtils.putBoolean(app, "first_stall", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> false, 300);
        while (AppTestSupport.next() != null) ;
        RecyclerView shelf = main.get().findViewById(R.id.library_recyclerView);
        // With no books on the shelf, row 0 is the entry that opens the file browser.
        click(shelf, 0);
        LocalBookActivity activity = Robolectric.buildActivity(LocalBookActivity.class, AppTestSupport.next()).setup().get();
        RecyclerView list = activity.findViewById(R.id.local_rv_files);
        LocalFileAdapter adapter = (LocalFileAdapter) list.getAdapter();
        // The folder's position in the browser list, clicked below to enter it.
        int novels = adapter.getFiles().indexOf(dir);
        // A folder the app may not read lists no entries.
        File locked = new File(dir.getParentFile(), "锁") {
            @Override
            public String[] list() {
                return null;
            }
        };
        locked.mkdirs();
        // Appended last so the folder's index stays valid; its row must still show a sub count of
        // 0.
        adapter.addData(Collections.singletonList(new LocalFile(locked)));
        TextView count = AppTestSupport.row(list, adapter.getItemCount() - 1).findViewById(R.id.file_tv_sub_count);
        assertEquals(activity.getString(R.string.file_sub_count, 0), count.getText().toString());
        click(list, novels);
        assertEquals(Arrays.asList(novel, story), adapter.getFiles());
        // Selecting the first file shows (1) on the add button. Adding toasts the count and leaves
        // one file selectable.
        click(list, 0);
        TextView add = activity.findViewById(R.id.local_tv_add);
        assertEquals(activity.getString(R.string.local_book_add) + "(1)", add.getText().toString());
        add.performClick();
        assertEquals(activity.getString(R.string.local_book_added, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapter.getSelectableCount());

        activity.finish();
        main.pause().resume();
        // Resuming reloads the shelf: the local book with the built-in local cover, plus the
        // trailing entry.
        assertTrue(AppTestSupport.waitFor(() -> shelf.getChildCount() == 2, 3000));
        ImageView cover = shelf.getChildAt(0).findViewById(R.id.img_book_cover);
        assertEquals(R.mipmap.ic_base_local_book, shadowOf(cover.getDrawable()).getCreatedFromResId());
        click(shelf, 0);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, AppTestSupport.next()).setup().get();
        PageLoader loader = ReflectionHelpers.getField(reader, "pageLoader");
        // Waits up to 8 s until the loader is opened and has finished.
        assertTrue(AppTestSupport.waitFor(() -> loader.isOpened() && loader.getStatus() == PageLoader.STATUS_FINISH, 8000));
        List<Chapter> chapters = ReflectionHelpers.getField(loader, "chapters");
        assertEquals("第二章 归来", chapters.get(1).getTitle());
        List<TxtPage> pages = loader.getPages();
        assertTrue(pages.size() > 2);
        // Page 1 starts with chapter one's title; each paragraph line is indented six spaces and
        // keeps its newline.
        assertEquals("第一章 出发", pages.get(1).lines.get(0));
        assertEquals("      " + PARA + "\n", pages.get(1).lines.get(1));
    }

    /**
     * Writes the text as UTF-8 and returns the file so callers can compare it with the adapter's
     * list.
     */
    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static void click(RecyclerView list, int position) throws Exception {
        AppTestSupport.row(list, position).performClick();
    }
}
