package com.ixdadex.im.net;

import com.ixdadex.im.model.MessageInterceptBean;

/**
 * Answer of ImClient.sendMessage, called on the main thread.
 */
public interface MessageInterceptCallback {

    /**
     * The server answered. getPayIntercept() tells whether the message went out: 0 sent, 6 sent
     * content was filtered, any other value means the send was intercepted (see getMsg()).
     */
    void onSuccess(MessageInterceptBean data);

    /**
     * The server refused the send (its code and msg), or the request failed (code -1).
     */
    void onFailure(int code, String msg);
}
