package com.web.ibook.db.entity;

/**
 * A cash record (table DOLLAR_RECORD_BEAN): amount in yuan (negative for a spend), its type and
 * category as the money list reads them, and the time "yyyy-MM-dd HH:mm:ss".
 */
public class CoinEntity {
    private Long id;
    private double amount;
    private int type;
    private int category;
    private int status;
    private String time;

    public CoinEntity() {
    }

    public CoinEntity(Long id, double amount, int type, int category, int status, String time) {
        this.id = id;
        this.amount = amount;
        this.type = type;
        this.category = category;
        this.status = status;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
