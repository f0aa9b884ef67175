/*
 * Holds the profile values a user edits before a profile update. Every field is a String, age and
 * sign included, so numbers travel as text and unset fields stay null rather than 0.
 */
package icu.llo.pqpx.data.model;

/**
 * Profile fields sent with a profile update (as JSON under "uploadInfoParams").
 */
public class UploadInfoParams {
    private String nickName;
    /**
     * Text here, while UserBase keeps age as an int, so a caller moving values between the two
     * must convert.
     */
    private String age;
    private String height;
    private String weight;
    private String ownWords;
    private String relationshipId;
    /**
     * Text here, though UserBase holds sign as an int.
     */
    private String sign;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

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

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
