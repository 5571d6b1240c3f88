package com.web.ibook.entity;

/**
 * GET /api/appupdate: {data: {version_code, url, description}} of the newest app version.
 */
public class AppUpdate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version_code;
        private String url;
        private String description;

        public int getVersion_code() {
            return version_code;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
