package com.web.ibook.entity;

/**
 * GET /novel_ip.json: {data: {base_url}} the reader server's base URL.
 */
public class BaseUrlEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String base_url;

        public String getBase_url() {
            return base_url;
        }
    }
}
