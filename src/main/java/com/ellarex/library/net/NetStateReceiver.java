/*
 * Fans out a locally broadcast connectivity-change action to listeners kept in a static list.
 * Callers register the shared receiver instance with LocalBroadcastManager through
 * registerNetworkStateReceiver and add listeners with setNetChangedListener. On each matching
 * broadcast, onReceive asks NetUtil whether a network is available and of which type, then calls
 * each listener's connected or disconnected method. Receiver and listeners are static, so they
 * stay in place until they are unregistered or removed.
 */
package com.ellarex.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class NetStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetStateReceiver";
    /**
     * Custom action name. Registration is local, so only intents sent through
     * LocalBroadcastManager with this action reach the receiver.
     */
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.paopao.CONNECTIVITY_CHANGE";

    private static NetStateReceiver mNetStateReceiver;
    private static List<NetChangedListener> mNetChangedListeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is matched ignoring case, and a null or empty action is ignored.
        if (!TextUtils.isEmpty(action) && ANDROID_NET_CHANGE_ACTION.equalsIgnoreCase(action)) {
            boolean isConnected = NetUtil.isNetworkAvailable(context);
            // The type is read even when the network is down, but it is only passed on in the
            // connected case.
            NetUtil.NetType netType = NetUtil.getNetType(context);
            if (mNetChangedListeners != null) {
                for (NetChangedListener listener : mNetChangedListeners) {
                    if (listener != null) {
                        if (isConnected) {
                            listener.onNetConnected(netType);
                        } else {
                            listener.onNetDisConnected();
                        }
                    }
                }
            }
        }
    }

    public static NetStateReceiver getInstance() {
        if (null == mNetStateReceiver) {
            synchronized (NetStateReceiver.class) {
                mNetStateReceiver = new NetStateReceiver();
            }
        }
        return mNetStateReceiver;
    }

    public static void registerNetworkStateReceiver(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ANDROID_NET_CHANGE_ACTION);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(getInstance(), filter);
    }

    public static void unregisterNetworkStateReceiver(Context context) {
        if (null != mNetStateReceiver) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(mNetStateReceiver);
        }
    }

    /**
     * Appends rather than replaces, so adding the same listener twice makes it called twice per
     * broadcast. A null listener still creates the empty list.
     */
    public static void setNetChangedListener(NetChangedListener listener) {
        if (mNetChangedListeners == null) {
            mNetChangedListeners = new ArrayList<>();
        }
        if (listener != null) {
            mNetChangedListeners.add(listener);
        }
    }

    public static void removeNetChangedListener(NetChangedListener listener) {
        if (listener != null && mNetChangedListeners != null && mNetChangedListeners.contains(listener)) {
            mNetChangedListeners.remove(listener);
        }
    }

}
