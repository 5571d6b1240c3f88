package com.web.ibook.widget.page;

import com.web.ibook.db.entity.BookChapterBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chapters of a local text file. The file is read once (UTF-8, else GBK) and split at chapter
 * headings such as "第十二章 ..."; a file without headings is one chapter named after the book.
 * Text before the first heading becomes a chapter of its own.
 */
public class LocalPageLoader extends PageLoader {
    private static final Pattern HEADING = Pattern.compile(
            "^[ \\t\\u3000]*(第[0-9零一二三四五六七八九十百千万两〇]+[章节回卷集部篇].*|Chapter\\s*\\d+.*)$",
            Pattern.MULTILINE);
    private List<String> texts;

    public LocalPageLoader(PageView pageView) {
        super(pageView);
    }

    /**
     * The list from the database is not used: the chapters come from the book's file, split in
     * the background while the page shows the parsing state.
     */
    @Override
    public void setChapters(List<BookChapterBean> beans) {
        status = STATUS_PARING;
        refreshPage();
        final String path = book.getPath();
        Observable.fromCallable(() -> split(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    status = STATUS_LOADING;
                    if (listener != null) listener.onChaptersLoaded(chapters);
                }, e -> {
                    status = STATUS_PARSE_ERROR;
                    refreshPage();
                });
    }

    private boolean split(String path) throws Exception {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
        } finally {
            in.close();
        }
        String text = new String(bytes, "UTF-8");
        if (text.indexOf('\uFFFD') >= 0) text = new String(bytes, "GBK");

        List<Chapter> list = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        Matcher m = HEADING.matcher(text);
        int start = 0;
        String title = book.getTitle();
        while (m.find()) {
            String body = text.substring(start, m.start());
            if (start > 0 || body.trim().length() > 0) {
                add(list, bodies, title, body);
            }
            title = m.group(1).trim();
            start = m.end();
        }
        add(list, bodies, title, text.substring(start));
        texts = bodies;
        chapters = list;
        return true;
    }

    private void add(List<Chapter> list, List<String> bodies, String title, String body) {
        Chapter chapter = new Chapter();
        chapter.bookId = book.getId();
        chapter.chapterId = String.valueOf(list.size());
        chapter.chapterPos = list.size();
        chapter.title = title;
        list.add(chapter);
        bodies.add(body);
    }

    @Override
    protected List<TxtPage> loadChapterPages(int index) {
        if (texts == null || index < 0 || index >= texts.size()) return null;
        return parseChapter(chapters.get(index), new BufferedReader(new StringReader(texts.get(index))));
    }
}
