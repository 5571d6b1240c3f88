package com.web.ibook.utils.shelf;

import com.web.ibook.db.entity.Book;

/**
 * Holds the book being opened, handed from the caller to the reader.
 */
public class BookShelfManager {

    private static final BookShelfManager INSTANCE = new BookShelfManager();
    private Book currentBook;

    public static BookShelfManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentBook(Book book) {
        currentBook = book;
    }

    public Book getCurrentBook() {
        return currentBook;
    }
}
