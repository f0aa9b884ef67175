/*
 * Holds one user's base record: an id, login account and password, type and status, nickname, age
 * and gender, avatar addresses, a self-description, location, spoken language, mobile and sign. It
 * is a plain getter/setter model with no logic. UserDetail, VideoRecord and VideoSquare embed it
 * to name the user they describe.
 */
package icu.llo.pqpx.data.model;

/**
 * Basic data of a user.
 */
public class UserBase {
    /**
     * A long, so ids beyond the int range fit; it reads 0 when never set.
     */
    private long guid;
    private String account;
    private String password;
    /**
     * userType, gender and sign are int codes whose meanings are not defined in this class; unset,
     * they read 0.
     */
    private int userType;
    /**
     * status is text, unlike the int userType beside it.
     */
    private String status;
    private String nickName;
    private int age;
    private int gender;
    /**
     * icon is a separate value from the three iconUrl fields, which follow the same plain, Middle
     * and Mininum pattern as UserPhoto's file addresses.
     */
    private String icon;
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String ownWords;
    /**
     * Location is kept as three separate texts, and none of them is checked here.
     */
    private String country;
    private String state;
    private String city;
    private String spokenLanguage;
    private String mobile;
    /**
     * An int here, while UploadInfoParams sends sign as a String.
     */
    private int sign;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(String spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
