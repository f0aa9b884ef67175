/*
 * Builds the Intent that opens the call screen. It can target the screen inside the calling app's
 * own package or inside a separately named plugin package. Both methods put the same seven extras
 * under the same keys and set the new-task flag. They differ only in how the target component is
 * resolved, so the screen reading these keys works with either one.
 */
package com.velriren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velriren.constant.RoomType;

import java.io.Serializable;

public class CallHelper {

    /**
     * Fully qualified class name of the call screen, used as the class part of the target by both
     * methods.
     */
    private static final String CALL_ACTIVITY_PATH = "com.ixdadex.callplugin.ui.CallActivity";


    /**
     * 应用内主动呼出
     */
    public static Intent createCallIntentForModule(
            Context context, long roomId, @RoomType int roomType, long remoteUid, String remoteNickname, String remoteAvatar, int inviteCallType,
            Serializable ext) {

        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomType", roomType);
        intent.putExtra("remoteUid", remoteUid);
        intent.putExtra("remoteNickname", remoteNickname);
        intent.putExtra("remoteAvatar", remoteAvatar);
        intent.putExtra("inviteCallType", inviteCallType);
        intent.putExtra("ext", ext);
        // The new-task flag lets the Intent be started from a non-Activity Context, such as the
        // Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package comes from the given Context, so the class must exist in the calling app's
        // own package.
        intent.setClassName(context.getPackageName(), CALL_ACTIVITY_PATH);
        return intent;
    }


    public static Intent createCallIntentForPlugin(long roomId, @RoomType int roomType, long remoteUid, String remoteNickname, String remoteAvatar, int inviteCallType,
                                                   Serializable ext) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomType", roomType);
        intent.putExtra("remoteUid", remoteUid);
        intent.putExtra("remoteNickname", remoteNickname);
        intent.putExtra("remoteAvatar", remoteAvatar);
        intent.putExtra("inviteCallType", inviteCallType);
        intent.putExtra("ext", ext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package is the fixed name "callPlugin" rather than the app's package, which is why
        // no Context is needed.
        intent.setComponent(new ComponentName("callPlugin", CALL_ACTIVITY_PATH));
        return intent;
    }
}
