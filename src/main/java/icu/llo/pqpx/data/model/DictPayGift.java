/*
 * Holds one priced gift entry of the dictionary as plain getters and setters, with the id kept as
 * text and the price as a whole number.
 */
package icu.llo.pqpx.data.model;

/**
 * A gift of the gift dictionary with its price.
 */
public class DictPayGift {
    /**
     * Held as text, while the dictionary reply lists asked gift ids as int arrays, so matching one
     * against the other needs a conversion.
     */
    private String giftId;
    private String giftName;
    private int price;
    private String giftUrl;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
