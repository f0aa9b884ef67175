package icu.llo.pqpx.data.model;

/**
 * Reply model for binding a phone number to the account.
 */
public class Binding extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
