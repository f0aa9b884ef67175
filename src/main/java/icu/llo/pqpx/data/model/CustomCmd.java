package icu.llo.pqpx.data.model;

/**
 * A chat command from the peer; type 2 means the peer is talking, otherwise typing.
 */
public class CustomCmd {
    private String sendUserAccount;
    private int type;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
