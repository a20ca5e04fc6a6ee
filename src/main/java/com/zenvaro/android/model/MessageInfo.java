/*
 * Holds the four display values of one message entry, two image ids and two texts, set together by
 * the constructor; each one is readable and replaceable through its own getter and setter.
 */
package com.zenvaro.android.model;

public class MessageInfo {
    /**
     * bigImageId and smallImageId are plain ints with no check, so any value, including 0, is
     * stored as given.
     */
    private int bigImageId;
    private String profitMessage;
    private int smallImageId;
    private String smallText;

    public MessageInfo(int bigImageId, String profitMessage, int smallImageId, String smallText) {
        this.bigImageId = bigImageId;
        this.profitMessage = profitMessage;
        this.smallImageId = smallImageId;
        this.smallText = smallText;
    }

    public int getBigImageId() {
        return this.bigImageId;
    }

    public void setBigImageId(int bigImageId) {
        this.bigImageId = bigImageId;
    }

    public String getProfitMessage() {
        return this.profitMessage;
    }

    public void setProfitMessage(String profitMessage) {
        this.profitMessage = profitMessage;
    }

    public int getSmallImageId() {
        return this.smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public String getSmallText() {
        return this.smallText;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }
}
