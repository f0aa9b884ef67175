/*
 * Adds a ResultMessage, an integer payIntercept and a text msg to the BaseModel success flag, each
 * through a plain getter and setter.
 */
package icu.llo.pqpx.data.model;

public class CheckTextModel extends BaseModel {
    private ResultMessage resultMessage;
    /**
     * Primitive int, so it reads 0 until setPayIntercept is called.
     */
    private int payIntercept;
    private String msg;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
