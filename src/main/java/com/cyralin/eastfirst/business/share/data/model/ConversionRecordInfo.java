package com.cyralin.eastfirst.business.share.data.model;

/**
 * A line of the share card's exchange records: what was exchanged, and when.
 */
public class ConversionRecordInfo {
    private String productName;
    private String time;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
