package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/latest_status?ids=: {data: [{id, last_chapter_name}]} the newest chapter of each book.
 */
public class BookLatest {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String last_chapter_name;

        public String getId() {
            return id;
        }

        public String getLast_chapter_name() {
            return last_chapter_name;
        }
    }
}
