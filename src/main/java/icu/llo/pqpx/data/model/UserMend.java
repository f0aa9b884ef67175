/*
 * Plain holder of four profile extras that UserDetail carries; every field starts null, and
 * nothing here parses or checks them.
 */
package icu.llo.pqpx.data.model;

/**
 * Extra profile data of a user. The values are kept as text.
 */
public class UserMend {
    private String height;
    private String weight;
    /**
     * Matches the relationshipId that UploadInfoParams sends.
     */
    private String relationshipId;
    /**
     * isLogin is a String flag, not a boolean, so callers compare its text.
     */
    private String isLogin;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }
}
