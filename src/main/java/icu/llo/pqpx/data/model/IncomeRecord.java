/*
 * Records one entry of an income history: a type code, an amount, a time stamp and, for gift
 * income, the gift id and quantity. toString prints all five fields for logs.
 */
package icu.llo.pqpx.data.model;

/**
 * An income record: type, amount, time and for gifts the gift id and quantity.
 */
public class IncomeRecord {
    private int type;
    /**
     * A float keeps fractions but only about seven significant digits, so large amounts are
     * rounded.
     */
    private float beanAmount;
    /**
     * A long time stamp whose unit this class does not state.
     */
    private long addTime;
    /**
     * giftId and quantity stay null and 0 when a record carries no gift.
     */
    private String giftId;
    private int quantity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getBeanAmount() {
        return beanAmount;
    }

    public void setBeanAmount(float beanAmount) {
        this.beanAmount = beanAmount;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "IncomeRecord{" +
                "type=" + type +
                ", beanAmount=" + beanAmount +
                ", addTime=" + addTime +
                ", giftId=" + giftId +
                ", quantity=" + quantity +
                '}';
    }
}
