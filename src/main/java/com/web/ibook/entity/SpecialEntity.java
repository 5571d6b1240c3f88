/*
 * Holds a topic's name and its books, each book with its category names, all through read-only
 * getters.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/special/{specialId}: {data: {name, detail: [{id, name, cover, description, author,
 * categories: [{name}]}]}}.
 */
public class SpecialEntity {
    /**
     * Null when the response had no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Null or empty when the topic lists no books.
         */
        private List<DetailBean> detail;

        public String getName() {
            return name;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * Has the same shape as BookList.BookSummary but is a separate type, so values are not
         * shared between the two.
         */
        public static class DetailBean {
            private String id;
            private String name;
            private String cover;
            private String description;
            private String author;
            private List<CategoriesBean> categories;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getDescription() {
                return description;
            }

            public String getAuthor() {
                return author;
            }

            public List<CategoriesBean> getCategories() {
                return categories;
            }

            /**
             * Keeps only the category name.
             */
            public static class CategoriesBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
