/*
 * Holds one gold-record row as a plain mutable value: an empty constructor, one taking every field
 * in declaration order, and a getter and setter per field that store and return values as given,
 * with no range or format checks.
 */
package com.web.ibook.db.entity;

/**
 * A gold record (table GOLD_RECORD_BEAN): type is what it was for (0..15, see CoinItemProvider),
 * acqConsume 0 = earned, 1 = spent, gold is signed (negative for a spend), recordTime
 * "yyyy-MM-dd HH:mm:ss".
 */
public class GoldRecordBean {
    /**
     * Boxed so it can be null before the row has a key; every other numeric field is primitive and
     * defaults to 0.
     */
    private Long id;
    private int type;
    private int acqConsume;
    private long gold;
    private int obtainType;
    private String recordTime;

    public GoldRecordBean() {
    }

    /**
     * Argument order matches field order; any limits on type, acqConsume or the sign of gold must
     * be enforced by callers.
     */
    public GoldRecordBean(Long id, int type, int acqConsume, long gold, int obtainType, String recordTime) {
        this.id = id;
        this.type = type;
        this.acqConsume = acqConsume;
        this.gold = gold;
        this.obtainType = obtainType;
        this.recordTime = recordTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAcqConsume() {
        return acqConsume;
    }

    public void setAcqConsume(int acqConsume) {
        this.acqConsume = acqConsume;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public int getObtainType() {
        return obtainType;
    }

    public void setObtainType(int obtainType) {
        this.obtainType = obtainType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
