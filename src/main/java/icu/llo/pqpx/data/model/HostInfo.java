/*
 * Holds an anchor's prices, earnings and counts of sent texts, photos and videos as plain getters
 * and setters filled from a reply.
 */
package icu.llo.pqpx.data.model;

/**
 * Prices, income and counters of an anchor (host).
 */
public class HostInfo {
    /**
     * price is a double while audioPrice is an int, so the two prices differ in precision and in
     * how they print.
     */
    private double price;
    private int audioPrice;
    private double totalIncome;
    /**
     * Balances use float, which keeps about seven significant digits, so 1234567.89 is held as
     * 1234567.9; totalIncome is a double and keeps more.
     */
    private float incomeBalance;
    /**
     * monthlyIncome is a long and holds whole numbers only.
     */
    private long monthlyIncome;
    private float balance;
    private float balanceCash;
    /**
     * The three counters are plain ints, and nothing in this class bounds or increments them.
     */
    private int totalSendText;
    private int totalSendPhoto;
    private int totalSendVideo;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public void setAudioPrice(int audioPrice) {
        this.audioPrice = audioPrice;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(float incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(long monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public void setBalanceCash(float balanceCash) {
        this.balanceCash = balanceCash;
    }

    public int getTotalSendText() {
        return totalSendText;
    }

    public void setTotalSendText(int totalSendText) {
        this.totalSendText = totalSendText;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public void setTotalSendPhoto(int totalSendPhoto) {
        this.totalSendPhoto = totalSendPhoto;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }

    public void setTotalSendVideo(int totalSendVideo) {
        this.totalSendVideo = totalSendVideo;
    }
}
