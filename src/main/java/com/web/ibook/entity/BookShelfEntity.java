package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/card/shelf_all/gender/{gender}: {data: [book]} the books a new shelf starts with.
 */
public class BookShelfEntity {
    private List<BookList.BookSummary> data;

    public List<BookList.BookSummary> getData() {
        return data;
    }
}
