package com.web.ibook.widget.page;

import android.os.Looper;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.util.ByteCodec;
import com.web.ibook.db.entity.BookChapterBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Chapters of a server book. A chapter's text is kept in a cache file; a missing file is
 * downloaded through ReaderApi.content. On a worker thread the download runs in place; on the main
 * thread it runs in the background, null is returned, and the chapter is opened when it arrives.
 */
public class NetPageLoader extends PageLoader {

    private Disposable downloadDisposable;

    public NetPageLoader(PageView pageView) {
        super(pageView);
    }

    @Override
    public void setChapters(List<BookChapterBean> beans) {
        chapters = new ArrayList<>();
        for (BookChapterBean bean : beans) {
            Chapter chapter = new Chapter();
            chapter.bookId = book.getId();
            chapter.chapterId = bean.getId();
            chapter.title = bean.getTitle();
            chapter.chapterPos = chapters.size();
            chapters.add(chapter);
        }
        if (listener != null) {
            listener.onChaptersLoaded(chapters);
        }
    }

    @Override
    protected List<TxtPage> loadChapterPages(final int index) {
        if (chapters == null || index < 0 || index >= chapters.size()) return null;
        final Chapter chapter = chapters.get(index);
        File file = chapterFile(chapter);
        if (!file.exists()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                if (!download(chapter)) return null;
            } else {
                downloadDisposable = Observable.fromCallable(() -> download(chapter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ok -> {
                            if (chapterIndex != index) return;
                            if (ok) {
                                if (getPages() == null || status == STATUS_LOADING) openBook();
                            } else {
                                setLoadError();
                            }
                        }, e -> setLoadError());
                return null;
            }
        }
        try {
            return parseChapter(chapter, new BufferedReader(new FileReader(file)));
        } catch (IOException e) {
            return null;
        }
    }

    /** A download still running when the book is closed no longer opens it. */
    @Override
    public void closeAndSave(boolean cancel) {
        super.closeAndSave(cancel);
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
    }

    private File chapterFile(Chapter chapter) {
        return new File(BaseApplication.getAppContext().getCacheDir(), "chapters/" + chapter.bookId + "/" + chapter.chapterId);
    }

    /**
     * Fetches and stores one chapter; returns false when it could not be fetched. The reply is
     * decoded only when its headers say it is encoded. The file appears whole or not at all.
     */
    private synchronized boolean download(Chapter chapter) {
        File file = chapterFile(chapter);
        if (file.exists()) return true;
        try {
            retrofit2.Response<ResponseBody> reply = HttpManager.getInstance().createApi(ReaderApi.class)
                    .content(chapter.bookId, chapter.chapterId).blockingFirst();
            if (!reply.isSuccessful()) return false;
            byte[] bytes = reply.body().bytes();
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(ByteCodec.isEncoded(reply.headers()) ? ByteCodec.decode(bytes) : bytes);
            } finally {
                out.close();
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            return false;
        }
    }
}
