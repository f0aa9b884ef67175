/*
 * Extends BaseModel with two int counters, loginDays and iconUpTimes, and a list of UserVip
 * entries, each with a plain getter and setter.
 */
package icu.llo.pqpx.data.model;

import java.util.List;

public class GiveMobileModel extends BaseModel {
    /**
     * Primitive ints, so both counters read 0 until they are set.
     */
    private int loginDays;
    private int iconUpTimes;
    private List<UserVip> vipList;

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getIconUpTimes() {
        return iconUpTimes;
    }

    public void setIconUpTimes(int iconUpTimes) {
        this.iconUpTimes = iconUpTimes;
    }

    public List<UserVip> getVipList() {
        return vipList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVipList.
     */
    public void setVipList(List<UserVip> vipList) {
        this.vipList = vipList;
    }
}
