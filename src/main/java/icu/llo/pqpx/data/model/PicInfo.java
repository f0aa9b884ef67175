/*
 * Holds one gift entry as five text fields. It can be built either empty and filled through the
 * setters, or in one step through the full constructor.
 */
package icu.llo.pqpx.data.model;

/**
 * A gift as sent in a chat message (serialized to JSON as the message body) and as cached by
 * PicCache. All values are text.
 */
public class PicInfo {
    private String picId;
    private String picName;
    /**
     * Price and count are strings. A total such as a price of "5" times a count of "3" = 15 needs
     * both values parsed first.
     */
    private String picPrice;
    private String picNum;
    private String picIcon;

    /**
     * The empty constructor lets the object be created first and filled field by field afterwards.
     */
    public PicInfo() {
    }

    /**
     * Arguments are taken in field order: id, name, price, count, icon. Swapping two strings
     * compiles without complaint, so keep the order when calling.
     */
    public PicInfo(String picId, String picName, String picPrice, String picNum, String picIcon) {
        this.picId = picId;
        this.picName = picName;
        this.picPrice = picPrice;
        this.picNum = picNum;
        this.picIcon = picIcon;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getPicIcon() {
        return picIcon;
    }

    public void setPicIcon(String picIcon) {
        this.picIcon = picIcon;
    }
}
