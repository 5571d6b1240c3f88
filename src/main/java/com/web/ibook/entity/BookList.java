/*
 * Holds a list of book summaries shared by several listing endpoints, each summary with its
 * category names.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * Book lists (category, rank, new, finished, search): {data: [{id, name, cover, description,
 * author, categories: [{name}]}]}.
 */
public class BookList {
    /**
     * Null when the response had no data, not an empty list.
     */
    private List<BookSummary> data;

    public List<BookSummary> getData() {
        return data;
    }

    public static class BookSummary {
        private String id;
        private String name;
        private String cover;
        private String description;
        private String author;
        /**
         * May be null or empty; each entry carries only a name.
         */
        private List<Categories> categories;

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

        public List<Categories> getCategories() {
            return categories;
        }
    }

    /**
     * Top-level nested type, not inside BookSummary, so it can be referred to as
     * BookList.Categories.
     */
    public static class Categories {
        private String name;

        public String getName() {
            return name;
        }
    }
}
