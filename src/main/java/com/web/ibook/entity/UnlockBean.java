package com.web.ibook.entity;

/**
 * GET /v1/global_config: {data: {free_chapters}} how many chapters of a book are free.
 */
public class UnlockBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int free_chapters;

        public int getFree_chapters() {
            return free_chapters;
        }
    }
}
