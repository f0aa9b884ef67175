package com.ixdadex.payment.net;

import com.ixdadex.payment.model.BaseEntity;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @description Kalle 请求回调的基类
 */
public abstract class BaseCallback<T> extends Callback<T, BaseEntity> {

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onResponse(SimpleResponse<T, BaseEntity> response) {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public Type getSucceed() {
        // Reads T from the direct superclass, so a subclass must extend BaseCallback<SomeType>
        // directly, as in an anonymous class. A raw or deeper subclass fails this cast.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        // Error bodies are always parsed as BaseEntity.
        return BaseEntity.class;
    }

}
