package icu.llo.pqpx.data.api;

/**
 * Generic callback interface for API result delivery.
 */
public interface ResultCallback<T> {
    /**
     * Both methods pass an isFromCache flag along with the result or error.
     */
    void onResult(T result, boolean isFromCache);

    void onError(String errMsg, boolean isFromCache);
}
