/*
 * Holds the category list, one id and name per entry.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/categories: {data: [{id, name}]}.
 */
public class BookClassify {
    /**
     * Null when the response had no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
