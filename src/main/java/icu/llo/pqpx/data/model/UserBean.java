package icu.llo.pqpx.data.model;

/**
 * Balances of a user: diamonds (counts) and roses.
 */
public class UserBean {
    private int counts;
    private int rose;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getRose() {
        return rose;
    }

    public void setRose(int rose) {
        this.rose = rose;
    }
}
