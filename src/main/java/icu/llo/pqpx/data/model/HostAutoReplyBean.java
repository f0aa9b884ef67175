package icu.llo.pqpx.data.model;

/**
 * Reply model for the auto-reply list and for adding an auto reply.
 */
public class HostAutoReplyBean extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
