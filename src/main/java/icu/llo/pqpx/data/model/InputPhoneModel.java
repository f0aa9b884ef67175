package icu.llo.pqpx.data.model;

/**
 * Reply model for submitting the phone number that receives the phone-fee gift.
 */
public class InputPhoneModel extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
