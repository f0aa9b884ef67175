/*
 * Extends BaseModel with two Strings, referer and webUrl, each with a plain getter and setter.
 */
package icu.llo.pqpx.data.model;

public class WeChatH5Pay extends BaseModel {

    private String referer;
    private String webUrl;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
