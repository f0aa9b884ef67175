/*
 * Holds the registration reply as a message text, a session token and the new user. It exposes
 * these only through getters and setters.
 */
package icu.llo.pqpx.data.model;

/**
 * Reply model for registration: the session token and the new user.
 */
public class Register extends BaseModel {
    private String msg;
    private String userToken;
    /**
     * A UserBase, whereas the Login reply carries a UserDetail. Code that handles both replies
     * reads the user from different types.
     */
    private UserBase userBase;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
