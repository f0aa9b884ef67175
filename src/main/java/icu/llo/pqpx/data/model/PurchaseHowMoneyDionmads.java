package icu.llo.pqpx.data.model;

/**
 * Reply model for the purchase info of a user; payIntercept 2 means paying is needed.
 */
public class PurchaseHowMoneyDionmads extends BaseModel {
    private int payIntercept;

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }
}
