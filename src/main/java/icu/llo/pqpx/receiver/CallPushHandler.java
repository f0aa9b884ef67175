/*
 * Turns a JSON push payload into a Push and, depending on its type, either launches the call
 * plugin's incoming-call activity or sends the plugin an Intent describing a call notice or a
 * received gift. Invites go through startCallInvite. It drops the invite when a "Video" activity
 * is on top or the plugin is unavailable; otherwise it wakes the screen and starts the activity
 * through RePlugin. Notices and gifts go through sendIntentToPlugin. That method first tries the
 * plugin's binder connection, then falls back to reflectively calling a static method through the
 * plugin's class loader. The class loader it finds is stored on BaseApplication and reused on
 * later calls.
 */
package icu.llo.pqpx.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.callplugin.aidl.CallPluginConnection;
import com.velriren.CallHelper;
import com.velriren.constant.InviteType;
import com.velriren.constant.RoomType;
import com.ixdadex.payment.util.GsonUtils;
import com.online.library.util.Logger;
import com.qihoo360.replugin.RePlugin;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.model.Push;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 将通话相关的推送消息转发给通话插件
 */

public class CallPushHandler {

    /**
     * Shared instance, created by the first getInstance call; the handler keeps no other state.
     */
    private static CallPushHandler instance;

    public static CallPushHandler getInstance() {
        if (instance == null)
            instance = new CallPushHandler();
        return instance;
    }

    /**
     * A null or empty message is logged and ignored, and so is a null result from GsonUtils.
     */
    public void handlePushMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            Logger.d(" 收到的推送内容为null");
            return;
        }

        Push push = GsonUtils.fromJson(message, Push.class);
        if (push == null) {
            return;
        }
        // Push types not listed here fall through and nothing happens.
        switch (push.getType()) {
            // Each invite case picks the room type (video or voice) and the invite source:
            // RECEIVED_INVITE for a user's call, RECEIVED_SYS_INVITE for a system-strategy call.
            case Push.PUSH_TYPE_NEW_VIDEO_CALL_INVITE://收到1V1视频通话邀请
                startCallInvite(RoomType.VIDEO_CALL, push, InviteType.RECEIVED_INVITE);
                Logger.d("收到1V1视频通话邀请...");
                break;
            case Push.PUSH_TYPE_NEW_VOICE_CALL_INVITE://收到1V1语音通话邀请
                startCallInvite(RoomType.VOICE_CALL, push, InviteType.RECEIVED_INVITE);
                Logger.d("收到1V1语音通话邀请...");
                break;
            // Cancel, refuse and busy notices differ only in the "type" extra the plugin receives:
            // 14, 15 or 16.
            case Push.PUSH_TYPE_NEW_CANCEL_CALL_INVITE://呼叫方取消视频呼叫通知
                startCallNotice(push, 14);
                Logger.d("呼叫方取消视频呼叫通知...");
                break;
            case Push.PUSH_TYPE_NEW_REFUSE_CALL_INVITE://对方拒接视频通知
                startCallNotice(push, 15);
                Logger.d("对方拒接视频通知...");
                break;
            case Push.PUSH_TYPE_NEW_BUSYNESS_REFUSE_CALL_INVITE://对方忙碌中视频拒接通知
                startCallNotice(push, 16);
                Logger.d("对方忙碌中视频拒接通知...");
                break;

            case Push.PUSH_TYPE_NEW_SYSTEM_VIDEO_CALL_INVITE://系统策略收到1V1视频通话邀请
                startCallInvite(RoomType.VIDEO_CALL, push, InviteType.RECEIVED_SYS_INVITE);
                Logger.d("收到系统策略1V1视频通话邀请...");
                break;
            case Push.PUSH_TYPE_NEW_SYSTEM_VOICE_CALL_INVITE://系统策略收到1V1语音通话邀请
                startCallInvite(RoomType.VOICE_CALL, push, InviteType.RECEIVED_SYS_INVITE);
                Logger.d("收到系统策略1V1语音通话邀请...");
                break;
            // Gift messages skip startCallNotice because they also carry the room id and gift
            // details.
            case Push.PUSH_TYPE_NEW_GIVE_GIFT://收到礼物
                Intent intent = new Intent();
                HashMap<String, String> ext = push.getExt();
                // The gift intent uses "type" 19; the ext keys "nickName" and "icon" are renamed
                // to the extras "nickname" and "avatar".
                int type = 19;
                intent.putExtra("type", type);
                intent.putExtra("roomId", push.getRoomId());
                intent.putExtra("content", push.getText());
                if (ext != null) {
                    intent.putExtra("userId", ext.get("userId"));
                    intent.putExtra("nickname", ext.get("nickName"));
                    intent.putExtra("avatar", ext.get("icon"));
                    intent.putExtra("toUserNickname", ext.get("remoteUsernickName"));
                    intent.putExtra("toUserId", ext.get("toUserId"));
                    intent.putExtra("count", ext.get("giftCount"));//礼物数量
                    intent.putExtra("giftId", ext.get("giftId"));//礼物id
                    // isVip is added as an int only when present; a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException, which nothing here catches.
                    String isVip = ext.get("isVip");
                    if (!TextUtils.isEmpty(isVip)) {
                        intent.putExtra("isVip", Integer.valueOf(isVip));
                    }
                }
                // Unlike invites, a gift is delivered without waking the screen.
                sendIntentToPlugin(intent);
                break;
        }
    }

    /**
     * Returns in order: a Video screen on top, then an unavailable plugin (both also stop the
     * playing mp3), then missing ext or userId (which leaves the sound alone).
     */
    private void startCallInvite(int intentType, Push push, int pushFrom) {
        // A "Video" activity already in front means a call is on screen, so the new invite is not
        // shown.
        if (Util.isTopActivity("Video")) {
            Logger.d("receivedNewCallInvite Util.isTopActivity(\"Video\") return");
            Util.stopMp3();
            return;
        }
        if (!CallPluginHelper.checkCallPluginAvailable(false)) {
            Logger.d("checkCallPluginAvailable false return");
            Util.stopMp3();
            return;
        }
        // Without ext there is no caller to show, so the invite is dropped.
        HashMap<String, String> ext = push.getExt();
        if (ext != null) {
            String userId = ext.get("userId");
            String nickname = ext.get("nickName");
            String avatar = ext.get("icon");
            // userId is parsed with Long.valueOf below, so it must be a numeric string; a
            // non-numeric one throws NumberFormatException.
            if (TextUtils.isEmpty(userId))
                return;
            // The invite source chosen in handlePushMessage is passed as the pushFrom argument.
            Intent intent = CallHelper
                    .createCallIntentForPlugin(push.getRoomId(), intentType, Long.valueOf(userId), nickname, avatar, pushFrom, null);
            // The screen is woken before the activity starts so the call screen appears on a
            // locked or dark device.
            wakeScreen();
            // The activity is started from the application context, not from an activity.
            RePlugin.startActivity(BaseApplication.getAppContext(), intent);
            Logger.d("receivedNewCallInvite wakeUp CallActivity...");
        }
    }

    /**
     * 唤醒屏幕
     */
    private void wakeScreen() {
        // The keyguard is turned off through the deprecated KeyguardLock API and is not re-enabled
        // here.
        KeyguardManager keyguardManager = (KeyguardManager) BaseApplication
                .getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager
                .newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        PowerManager powerManager = (PowerManager) BaseApplication
                .getAppContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP switches the screen on at the moment of acquire.
        PowerManager.WakeLock wakelock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "bright");
        // Releasing right after acquire keeps the wake-up effect without holding the lock, so the
        // screen then follows its normal timeout.
        wakelock.acquire();
        wakelock.release();
    }

    /**
     * Notices always carry pushFrom 1 and no room id; the caller fields are added only when ext
     * exists.
     */
    private void startCallNotice(Push push, int intentType) {
        Intent intent = new Intent();
        HashMap<String, String> ext = push.getExt();
        int type = intentType;
        intent.putExtra("type", type);
        intent.putExtra("content", push.getText());
        int pushFrom = 1;
        intent.putExtra("pushFrom", pushFrom);//推送来源
        if (ext != null) {
            intent.putExtra("userId", ext.get("userId"));
            intent.putExtra("nickname", ext.get("nickName"));
            intent.putExtra("avatar", ext.get("icon"));
        }
        sendIntentToPlugin(intent);
    }

    /**
     * Binder delivery is tried first, and the reflective path runs only if that did not send; the
     * final log reports whether either path worked.
     */
    public void sendIntentToPlugin(Intent intent) {
        boolean isSend = false;
        try {
            // A null connection, meaning the binder was not found, leads to the fallback, not to
            // an error.
            CallPluginConnection connection = bindCallPlugin();
            if (connection != null) {
                // The Intent is turned into a URI string carrying its extras, because the binder
                // method takes a String.
                connection.sendMessage(intent.toUri(1));
                isSend = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
        }

        // A RemoteException above also leaves isSend false, so a dead binder still gets the
        // fallback.
        if (!isSend) {
            try {
                ClassLoader pluginClassLoader = loadCallPluginClassLoader();
                if (pluginClassLoader != null) {
                    // The plugin's App class must be loaded through the plugin's own class loader,
                    // because the host class loader cannot see it.
                    Class<?> clazz = pluginClassLoader.loadClass("com.ixdadex.callplugin.App");
                    if (clazz == null) {
                        return;
                    }
                    // The method must be declared on App itself and take exactly an Intent;
                    // inherited methods are not found by getDeclaredMethod.
                    Method method = clazz.getDeclaredMethod("messenger", Intent.class);
                    // The null receiver requires messenger to be static. A missing class or
                    // method, or any exception it throws, is caught below and leaves isSend false.
                    method.invoke(null, intent);
                    isSend = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(e.getMessage());
            }
        }
        Logger.d("aidl CallPluginConnection isSend " + isSend);
    }

    /**
     * 获取视频通话插件的连接
     */
    public CallPluginConnection bindCallPlugin() {
        // Returns null when the plugin or its binder is missing or any exception occurs, so
        // callers only need a null check.
        CallPluginConnection connection = null;

        try {

            // The binder is looked up by plugin name "callPlugin" and binder name
            // "callPluginConnection2"; both must match what the plugin registers.
            IBinder iBinder = RePlugin
                    .fetchBinder("callPlugin", "callPluginConnection2");
            Logger.log("get1v1PluginBinderConnection IBinder = " + iBinder);
            // asInterface wraps the raw binder in the AIDL proxy.
            if (iBinder != null) {
                connection = CallPluginConnection.Stub.asInterface(iBinder);
            }

            if (connection == null) {
                Logger.log("download get1v1PluginBinderConnection 音视频通话插件未找到");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("download get1v1PluginBinderConnection 插件connection " + connection);
        return connection;
    }

    /**
     * Returns the cached loader when one exists, otherwise asks RePlugin; the result is null if
     * neither has one.
     */
    private ClassLoader loadCallPluginClassLoader() {
        // The loader stored on BaseApplication is reused, so RePlugin is asked only when nothing
        // is cached.
        ClassLoader pluginClassLoader = BaseApplication.getPluginClassLoader();
        if (pluginClassLoader == null) {


            try {
                // Exceptions from RePlugin are swallowed and leave the loader null.
                pluginClassLoader = RePlugin.fetchClassLoader("callPlugin");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a non-null loader is stored, so a failed lookup is retried on the next call.
        if (pluginClassLoader == null) {
            Logger.log("download getCallPluginClassLoader 1v1插件没有找到");
        } else {
            // This also re-stores a loader that came from the cache.
            BaseApplication.setPluginClassLoader(pluginClassLoader);
        }
        Logger.log("download getCallPluginClassLoader " + pluginClassLoader);

        return pluginClassLoader;
    }
}
