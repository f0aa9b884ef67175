package icu.llo.pqpx.data.model;

/**
 * Reply model for all login calls: the session token and the user detail.
 */
public class Login extends BaseModel {
    private String msg;
    private String userToken;
    private UserDetail userDetail;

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

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
