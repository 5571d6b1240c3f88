/*
 * Holds the plain keyword strings in response order.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * GET /v1/hot_search: {data: [keyword]}.
 */
public class HotWord {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
