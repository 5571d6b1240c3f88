package com.web.ibook.db.bean;

/**
 * A day's sign-in (table SIGN_BEAN), keyed by its date "yyyy-MM-dd": a day is signed when its row
 * exists.
 */
public class SignBean {
    private String date;

    public SignBean() {
    }

    public SignBean(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
