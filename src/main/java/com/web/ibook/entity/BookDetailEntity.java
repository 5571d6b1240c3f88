/*
 * Holds one book's detail and its related books; every class is read-only through getters.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/detail/{bookId}: {data: {name, author, cover, description, finished,
 * recommendation: [{id, name, cover}]}}.
 */
public class BookDetailEntity {
    /**
     * Null when the response had no data; callers should check before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String author;
        private String cover;
        private String description;
        /**
         * Stays 0 when the key is absent.
         */
        private int finished;
        /**
         * Null when the key is absent, so callers should check it before looping over the related
         * books.
         */
        private List<RecommendationBean> recommendation;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getFinished() {
            return finished;
        }

        public List<RecommendationBean> getRecommendation() {
            return recommendation;
        }

        public static class RecommendationBean {
            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
