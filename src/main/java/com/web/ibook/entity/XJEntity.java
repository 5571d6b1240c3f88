package com.web.ibook.entity;

import java.util.List;

/**
 * The recommender's request and answer shapes: recall takes a RecommendItemReq and answers a
 * JSON array of RecommendItem; the action log takes a ReportActionReq.
 */
public class XJEntity {

    public static class RecommendItem {
        private String item_id;
        private String title;
        private String cover_url;
        private String context;

        public String getItem_id() {
            return item_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getContext() {
            return context;
        }

        @Override
        public String toString() {
            return "RecommendItem{item_id=" + item_id + ", title=" + title + "}";
        }
    }

    /** The recall body: the item and user to recommend for (null for the hot list) and the page. */
    public static class RecommendItemReq {
        public String itemId;
        public String userId;
        public int page;

        public RecommendItemReq(String itemId, String userId, int page) {
            this.itemId = itemId;
            this.userId = userId;
            this.page = page;
        }
    }

    public static class ReportActionReq {
        public String date;
        public List<ReportAction> actions;
    }

    public static class ReportAction {
        public String itemId;
        public long actionTime;
        public String action;
        public String userId;
        public String itemSetId;
        public String sceneId;
        public String lib;
        public String duration;
        public String context;
    }
}
