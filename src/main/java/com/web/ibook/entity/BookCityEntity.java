/*
 * Holds a book-city response as a list of cards, each with a type, a label and its items. Only the
 * card class has setters; the item class is read-only through getters.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * A book-city page or the topic list: {data: [{type, label, detail: [book]}]}; type picks the
 * card's provider.
 */
public class BookCityEntity {
    /**
     * Null when the response had no data; callers should check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An unset type stays 0, so 0 never marks a card as present.
         */
        private int type;
        private String label;
        private List<DetailBean> detail;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * May be null when a card has no items.
         */
        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /** A book of the card, or a topic when is_special is 1. */
        public static class DetailBean {
            private String id;
            private String name;
            private String cover;
            private String description;
            private String author;
            private String subtitle;
            /**
             * int fields that are not set stay 0, so a missing word_count, finished or is_special
             * reads as 0.
             */
            private int word_count;
            private int finished;
            /**
             * Any value other than 1 makes the item a book and not a topic.
             */
            private int is_special;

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

            public String getSubtitle() {
                return subtitle;
            }

            public int getWord_count() {
                return word_count;
            }

            public int getFinished() {
                return finished;
            }

            public int getIs_special() {
                return is_special;
            }
        }
    }
}
