/*
 * Holds a book's chapter list; the list order is the reading order.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/chapters/{bookId}: {data: {chapters: [{id, name}]}} in reading order.
 */
public class IBookChaptersEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent; each entry keeps only an id and a name.
         */
        private List<ChaptersBean> chapters;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public static class ChaptersBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
