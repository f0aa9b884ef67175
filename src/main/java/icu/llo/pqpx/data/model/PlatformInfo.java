/*
 * Gathers device and app details into one mutable bean that callers fill through setters and then
 * hand on whole. Every field except easemob is a String, so numbers such as versionCode travel as
 * text. No field is filled or checked here, so any value that is never set stays null, or 0 for
 * easemob.
 */
package icu.llo.pqpx.data.model;

/**
 * Device and app data sent with every request (as JSON under "platformInfo"). All values are
 * text except easemob.
 */
public class PlatformInfo {
    private String pid;
    private String imsi;
    private String oaid;
    private String w;
    private String h;
    /**
     * version and versionCode are both text. Comparing codes as strings puts "10" before "9", so
     * parse them before any ordering.
     */
    private String version;
    private String versionCode;
    private String phonetype;
    private String fid;
    private String product;
    /**
     * Network type and address are plain text, and nothing here checks their format.
     */
    private String netType;
    private String mobileIP;
    private String release;
    /**
     * platform, systemVersion, language and country are separate strings with no shared format
     * enforced between them.
     */
    private String platform;
    private String systemVersion;
    private String language;
    private String country;
    /**
     * The package name is kept as given and is not checked against the running app.
     */
    private String packageName;
    /**
     * The only non-text field. It reads 0 when never set, so 0 and "not provided" look the same.
     */
    private int easemob;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getMobileIP() {
        return mobileIP;
    }

    public void setMobileIP(String mobileIP) {
        this.mobileIP = mobileIP;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getEasemob() {
        return easemob;
    }

    public void setEasemob(int easemob) {
        this.easemob = easemob;
    }
}
