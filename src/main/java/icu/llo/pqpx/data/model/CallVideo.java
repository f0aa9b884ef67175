package icu.llo.pqpx.data.model;

/**
 * A free video call invitation: the calling user and the video shown.
 */
public class CallVideo {
    private UserBase callVidelUser;
    private String callVidelUrl;

    public UserBase getCallVidelUser() {
        return callVidelUser;
    }

    public void setCallVidelUser(UserBase callVidelUser) {
        this.callVidelUser = callVidelUser;
    }

    public String getCallVidelUrl() {
        return callVidelUrl;
    }

    public void setCallVidelUrl(String callVidelUrl) {
        this.callVidelUrl = callVidelUrl;
    }
}
