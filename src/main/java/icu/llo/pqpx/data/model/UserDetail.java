/*
 * Gathers everything shown for one user: the UserBase record, the UserBean balances, HostInfo, the
 * UserMend extras, lists of photos, tags and video shows, and flags for the viewer such as follow,
 * greeting, distance and VIP state. It only holds these parts. Each object or list field is null
 * until set, so readers should check before use.
 */
package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Full data of a user: base data, balances, extra profile data, photos, tags and videos.
 */
public class UserDetail {
    private UserBase userBase;
    private UserBean userBean;
    private HostInfo hostInfo;
    private UserMend userMend;
    /**
     * Each list is stored as the reference passed in and returned the same way, so changes made
     * through a getter reach this object.
     */
    private List<UserPhoto> userPhotos;
    private List<UserTag> userTags;
    private List<TUserVideoShow> userVideoShows;
    /**
     * isFollow is text here, while isSayHello and VideoSquare's isFollow are ints, so the same
     * flag is read differently in the two models.
     */
    private String isFollow;
    private int isSayHello;
    /**
     * An int with no unit given in this class; it reads 0 when never set.
     */
    private int distance;
    /**
     * vipDays is text, while vipType and vipShow are ints that read 0 when unset.
     */
    private String vipDays;
    private int vipType;
    private int vipShow;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public void setUserMend(UserMend userMend) {
        this.userMend = userMend;
    }

    public List<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<UserPhoto> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    public List<TUserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }

    public void setUserVideoShows(List<TUserVideoShow> userVideoShows) {
        this.userVideoShows = userVideoShows;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getVipDays() {
        return vipDays;
    }

    public void setVipDays(String vipDays) {
        this.vipDays = vipDays;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipShow() {
        return vipShow;
    }

    public void setVipShow(int vipShow) {
        this.vipShow = vipShow;
    }
}
