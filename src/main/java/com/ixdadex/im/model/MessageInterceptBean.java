package com.ixdadex.im.model;

/**
 * The server's answer to a pay-intercept check or a send. isSucceed "1" means the request was
 * handled; payIntercept 0 means the message went out, 6 that its content was filtered, any other
 * value that it was intercepted (msg says why). rose is the sender's rose count after the send.
 */
public class MessageInterceptBean {

    private String isSucceed;
    private int code;
    private String msg;
    private int payIntercept;
    private int rose;
    private ResultMessage resultMessage;

    public boolean isSucceed() {
        return "1".equals(isSucceed);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public int getRose() {
        return rose;
    }

    /**
     * The message as the server stored it; null when nothing was sent.
     */
    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        return "MessageInterceptBean{" +
                "isSucceed='" + isSucceed + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", payIntercept=" + payIntercept +
                ", rose=" + rose +
                ", resultMessage=" + resultMessage +
                '}';
    }
}
