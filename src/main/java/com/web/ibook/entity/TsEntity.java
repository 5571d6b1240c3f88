package com.web.ibook.entity;

/**
 * GET /v1/current_ts: {code (0 = ok), data: {ts (server time, epoch ms)}}.
 */
public class TsEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long ts;

        public long getTs() {
            return ts;
        }
    }
}
