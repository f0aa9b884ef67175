package icu.llo.pqpx.data.model;

/**
 * Reply model for the audit state of the own profile and whether it is shown.
 */
public class CheckStatus extends BaseModel {
    private int auditStatus;
    private int showStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public String toString() {
        return "CheckStatus{" +
                "isSucceed=" + getIsSucceed() +
                ", auditStatus=" + auditStatus +
                ", showStatus=" + showStatus +
                '}';
    }
}
