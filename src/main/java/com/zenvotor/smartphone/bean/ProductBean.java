/*
 * Read-only holder for one catalogue driver entry: all six fields are Strings with getters only,
 * so values can arrive only by reflective filling, and any absent key leaves its field null.
 */
package com.zenvotor.smartphone.bean;

/**
 * A driver of the cloud catalogue (driver/query "drivers"):
 * {"id","name","productmodel","drivername","certified","createdtime"}
 */
public class ProductBean {
    private String id;
    private String name;
    private String productmodel;
    private String drivername;
    private String certified;
    /**
     * createdtime is kept as raw text, and no date parsing happens here.
     */
    private String createdtime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductmodel() {
        return productmodel;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getCertified() {
        return certified;
    }

    public String getCreatedtime() {
        return createdtime;
    }
}
