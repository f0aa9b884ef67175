/*
 * Turns an HTTP status code and response text into a SimpleResponse holding either data of the
 * caller's type or a BaseEntity describing the error. RestClient calls it on the network thread
 * with the type from BaseCallback.getSucceed.
 */
package com.ixdadex.payment.net;

import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.payment.model.BaseEntity;

import java.lang.reflect.Type;

/**
 * @description 订单接口回复的 JSON 解析器
 */
public class GsonConverter {

    @SuppressWarnings("unchecked")
    public <S> SimpleResponse<S, BaseEntity> convert(Type succeed, int statusCode, String json) {
        BaseEntity entity = new BaseEntity();
        S succeedData = null;
        // server successful
        if (statusCode >= 200 && statusCode < 300) {
            try {
                entity = GsonUtils.fromJson(json, BaseEntity.class);
            } catch (Exception e) {
                // The -999 code also keeps the code == 1 branch below from running.
                entity = new BaseEntity();
                entity.setCode(-999);
                entity.setMessage("Server data parsing exception!");
                e.printStackTrace();
            }
            if (entity.getCode() == 1) {
                try {
                    succeedData = GsonUtils.fromJson(json, succeed);
                    entity = null;
                } catch (Exception e) {
                    entity.setCode(-999);
                    entity.setMessage("Server data parsing exception！");
                    e.printStackTrace();
                }
            } else {
                entity.setMessage("Operation failure!");
            }
        }
        // client error
        else if (statusCode >= 400 && statusCode < 500) {
            entity.setCode(statusCode);
            entity.setMessage("Unknown exception!");
        }
        // server error
        else if (statusCode >= 500) {
            entity.setCode(statusCode);
            entity.setMessage("Server error!");
        } else
            entity = null;
        return new SimpleResponse<>(statusCode, succeedData, entity);
    }

}
