/*
 * Provides listener hooks for RestClient requests, each a no-op by default.
 */
package com.ixdadex.payment.net;

import com.ixdadex.payment.model.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @description 请求回调的基类（RestClient 在主线程上调用）
 */
public abstract class BaseCallback<T> {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onResponse(SimpleResponse<T, BaseEntity> response) {
    }

    public void onException(Exception e) {
    }

    public void onCancel() {
    }

    public Type getSucceed() {
        // Reads T from the direct generic superclass, so the runtime class must extend
        // BaseCallback with a concrete type argument, as new BaseCallback<X>() {} does.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getFailed() {
        return BaseEntity.class;
    }

}
