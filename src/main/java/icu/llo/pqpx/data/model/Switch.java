/*
 * Holds the feature switches and their related texts in one flat object of 29 fields: 20 ints, 8
 * strings and one UserBase. Every field has only a getter and a setter, with no defaults or checks
 * beyond Java's own. An int that is never set therefore reads 0, not -1, and does not count as
 * off. Related values, such as a switch and its URL or a link and its description, are separate
 * fields that have to be read together.
 */
package icu.llo.pqpx.data.model;

/**
 * Reply model for the feature switches of the package. Most switches are ints where -1 means off
 * (hidden); the others are texts and links shown by the client.
 */
public class Switch extends BaseModel {
    /**
     * allpaySwitch, alipaySwitch and weixinpaySwitch are independent ints, so none of them
     * overrides another here. Whether allpaySwitch gates the other two is decided by the caller.
     */
    private int allpaySwitch;
    private int alipaySwitch;
    private int weixinpaySwitch;
    private int beanpaySwitch;
    private int vippaySwitch;
    /**
     * The wallet, rose, gift and square switches are independent ints. A switch that is absent
     * reads 0, which is not -1.
     */
    private int walletSwitch;
    private int roseSwitch;
    private int giftSwitch;
    private int squareSwitch;
    /**
     * refundHelpSwitch and refundHelpUrl are separate fields. The URL may be null even when the
     * switch is not -1, so check both before showing the link.
     */
    private int refundHelpSwitch;
    private String refundHelpUrl;
    /**
     * Both this switch and the two send switches below read 0 when absent.
     */
    private int closeMsgInterceptSwitch;
    private int sendVideoSwitch;
    private int sendVoiceSwitch;
    /**
     * pabTest and pay347 are plain ints with no meaning defined in this class. Keep the names as
     * they are, since the getters follow them.
     */
    private int pabTest;
    private int pay347;
    /**
     * isQuit is an int, not a boolean, and defaults to 0.
     */
    private int isQuit;
    /**
     * weixinpay is a field separate from weixinpaySwitch. Setting one leaves the other unchanged,
     * so read the one the caller means.
     */
    private int weixinpay;
    /**
     * alipaySort is an int with no ordering rule defined here.
     */
    private int alipaySort;
    /**
     * alipayTalk and weixinTalk are display texts, and either may be null when the reply leaves it
     * out.
     */
    private String alipayTalk;
    private String weixinTalk;
    /**
     * screenshots is an int flag that defaults to 0.
     */
    private int screenshots;
    private String phoneDesc;
    /**
     * h5Link and talkLink are separate link texts. talkLinkDesc belongs with talkLink, and nothing
     * here ensures that both are set.
     */
    private String h5Link;
    private String talkLink;
    private String talkLinkDesc;
    /**
     * isShowCustomer, vipCustomer and vipCustomerPhoneNum are independent fields. The customer may
     * be null even when the flag is set.
     */
    private int isShowCustomer;
    /**
     * A whole UserBase rather than an id, and null when the reply did not include one.
     */
    private UserBase vipCustomer;
    private String vipCustomerPhoneNum;

    public int getAllpaySwitch() {
        return allpaySwitch;
    }

    public void setAllpaySwitch(int allpaySwitch) {
        this.allpaySwitch = allpaySwitch;
    }

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public void setAlipaySwitch(int alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public void setWeixinpaySwitch(int weixinpaySwitch) {
        this.weixinpaySwitch = weixinpaySwitch;
    }

    public int getBeanpaySwitch() {
        return beanpaySwitch;
    }

    public void setBeanpaySwitch(int beanpaySwitch) {
        this.beanpaySwitch = beanpaySwitch;
    }

    public int getVippaySwitch() {
        return vippaySwitch;
    }

    public void setVippaySwitch(int vippaySwitch) {
        this.vippaySwitch = vippaySwitch;
    }

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public void setWalletSwitch(int walletSwitch) {
        this.walletSwitch = walletSwitch;
    }

    public int getRoseSwitch() {
        return roseSwitch;
    }

    public void setRoseSwitch(int roseSwitch) {
        this.roseSwitch = roseSwitch;
    }

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(int giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public int getSquareSwitch() {
        return squareSwitch;
    }

    public void setSquareSwitch(int squareSwitch) {
        this.squareSwitch = squareSwitch;
    }

    public int getRefundHelpSwitch() {
        return refundHelpSwitch;
    }

    public void setRefundHelpSwitch(int refundHelpSwitch) {
        this.refundHelpSwitch = refundHelpSwitch;
    }

    public String getRefundHelpUrl() {
        return refundHelpUrl;
    }

    public void setRefundHelpUrl(String refundHelpUrl) {
        this.refundHelpUrl = refundHelpUrl;
    }

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public void setCloseMsgInterceptSwitch(int closeMsgInterceptSwitch) {
        this.closeMsgInterceptSwitch = closeMsgInterceptSwitch;
    }

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    public void setSendVideoSwitch(int sendVideoSwitch) {
        this.sendVideoSwitch = sendVideoSwitch;
    }

    public int getSendVoiceSwitch() {
        return sendVoiceSwitch;
    }

    public void setSendVoiceSwitch(int sendVoiceSwitch) {
        this.sendVoiceSwitch = sendVoiceSwitch;
    }

    public int getPabTest() {
        return pabTest;
    }

    public void setPabTest(int pabTest) {
        this.pabTest = pabTest;
    }

    public int getPay347() {
        return pay347;
    }

    public void setPay347(int pay347) {
        this.pay347 = pay347;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public int getWeixinpay() {
        return weixinpay;
    }

    public void setWeixinpay(int weixinpay) {
        this.weixinpay = weixinpay;
    }

    public int getAlipaySort() {
        return alipaySort;
    }

    public void setAlipaySort(int alipaySort) {
        this.alipaySort = alipaySort;
    }

    public String getAlipayTalk() {
        return alipayTalk;
    }

    public void setAlipayTalk(String alipayTalk) {
        this.alipayTalk = alipayTalk;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public void setWeixinTalk(String weixinTalk) {
        this.weixinTalk = weixinTalk;
    }

    public int getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(int screenshots) {
        this.screenshots = screenshots;
    }

    public String getPhoneDesc() {
        return phoneDesc;
    }

    public void setPhoneDesc(String phoneDesc) {
        this.phoneDesc = phoneDesc;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getTalkLink() {
        return talkLink;
    }

    public void setTalkLink(String talkLink) {
        this.talkLink = talkLink;
    }

    public String getTalkLinkDesc() {
        return talkLinkDesc;
    }

    public void setTalkLinkDesc(String talkLinkDesc) {
        this.talkLinkDesc = talkLinkDesc;
    }

    public int getIsShowCustomer() {
        return isShowCustomer;
    }

    public void setIsShowCustomer(int isShowCustomer) {
        this.isShowCustomer = isShowCustomer;
    }

    public UserBase getVipCustomer() {
        return vipCustomer;
    }

    public void setVipCustomer(UserBase vipCustomer) {
        this.vipCustomer = vipCustomer;
    }

    public String getVipCustomerPhoneNum() {
        return vipCustomerPhoneNum;
    }

    public void setVipCustomerPhoneNum(String vipCustomerPhoneNum) {
        this.vipCustomerPhoneNum = vipCustomerPhoneNum;
    }
}
