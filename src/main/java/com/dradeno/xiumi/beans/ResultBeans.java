/*
 * JSON shape of a response whose data field is a single string.
 */
package com.dradeno.xiumi.beans;

/**
 * Result of delete and recover: data is "Deleted" or "Recovered".
 */
public class ResultBeans {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
