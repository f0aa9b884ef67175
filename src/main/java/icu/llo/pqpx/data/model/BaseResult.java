package icu.llo.pqpx.data.model;

/**
 * Reply of the gift and call endpoints. Unlike BaseModel these carry a numeric code:
 * 1 is success, 1100 means not enough diamonds, 1304 means VIP is required.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
