package icu.llo.pqpx.data.model;

/**
 * Reply model for a withdrawal request.
 */
public class WithdrawBean extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
