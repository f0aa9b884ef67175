/*
 * Holds one withdrawal entry as listed by WithdrawRecordList: the amount, the time of the record
 * and an int audit state.
 */
package icu.llo.pqpx.data.model;

/**
 * A withdrawal record: amount, time and audit state.
 */
public class WithdrawRecord {
    /**
     * A float, so amounts are approximate binary fractions rather than exact decimals.
     */
    private float withdrawBeanAmount;
    private long recordTime;
    private int auditStatus;

    public float getWithdrawBeanAmount() {
        return withdrawBeanAmount;
    }

    public void setWithdrawBeanAmount(float withdrawBeanAmount) {
        this.withdrawBeanAmount = withdrawBeanAmount;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
