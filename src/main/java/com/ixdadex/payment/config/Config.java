/*
 * Holds immutable settings for the payment SDK: the API host, the token sent as a request header,
 * the platform name sent with each order, and a debug flag. Instances come only from Builder,
 * which rejects a null or empty host, token or platform before any Config exists. RestClient reads
 * these values on every request. Building a Config also switches the process-wide logger on or
 * off.
 */
package com.ixdadex.payment.config;

import android.text.TextUtils;

import com.ixdadex.payment.util.PaymentLogger;

/**
 * @description 基本配置信息类
 */
public class Config {

    /**
     * 接口的主机地址
     */
    private final String host;

    /**
     * 请求头中携带的验证 Token
     */
    private final String token;

    /**
     * 支付平台
     */
    private final String platform;

    /**
     * 是否是调试模式，用于输出日志
     */
    private final boolean isDebug;

    private Config(String host, String token, String platform, boolean isDebug) {
        this.host = host;
        this.token = token;
        this.platform = platform;
        this.isDebug = isDebug;

        // The logger flag is static, so the most recently built Config decides whether logging
        // happens, even for clients made from an earlier Config.
        PaymentLogger.setDebug(isDebug);
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public String toString() {
        return "Config{" +
                "host='" + host + '\'' +
                ", token='" + token + '\'' +
                ", platform='" + platform + '\'' +
                ", isDebug=" + isDebug +
                '}';
    }

    public static class Builder {
        private final String host;
        private final String token;
        private final String platform;
        private boolean isDebug = false;

        public Builder(String host, String token, String platform) {
            this.host = host;
            this.token = token;
            this.platform = platform;

            // TextUtils.isEmpty treats null and "" alike, so a blank value throws
            // IllegalArgumentException here and no builder is returned.
            checkNotNull(host);
            checkNotNull(token);
            checkNotNull(platform);
        }

        /**
         * Debug stays false unless this is called before build().
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        private void checkNotNull(String param) {
            if (TextUtils.isEmpty(param)) {
                throw new IllegalArgumentException("The parameter can not be null!");
            }
        }

        public Config build() {
            return new Config(host, token, platform, isDebug);
        }
    }

}
