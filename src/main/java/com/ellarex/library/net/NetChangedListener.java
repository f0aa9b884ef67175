/*
 * Receives network-up events with a NetUtil.NetType, and network-down events.
 */
package com.ellarex.library.net;

public interface NetChangedListener {
    void onNetConnected(NetUtil.NetType type);

    void onNetDisConnected();
}
