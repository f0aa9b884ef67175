/*
 * Hosts the gift picker inside its own activity; startGiftDialog adds FLAG_ACTIVITY_NEW_TASK,
 * which lets a non-activity Context start it. onCreate reads the recipient and room from the
 * intent, shows the picker through DialogHelper, and on a chosen gift calls
 * ServerApi.sendGiftToRoom. A successful send posts a gift IM message and refetches the user's own
 * info; an error that is not a network error opens the purchase activity. The activity finishes
 * when the ids are missing and when the picker is dismissed or closed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextHolder;
import com.ellarex.library.util.ToastUtil;
import icu.llo.pqpx.common.ResourceHelper;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.PicInfoData;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.view.dialog.DialogHelper;
import icu.llo.pqpx.view.dialog.GiftDialogCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 礼物
 */

public class GiftDialogActivity extends FragmentActivity {

    /**
     * @param context context类型
     * @param nickName  对方的名字
     * @param avatar    对方的头像
     * @param userId    用户ID
     * @param roomId    房间ID
     */
    public static void startGiftDialog(Context context, String nickName, String avatar, long userId, long roomId) {
        // The extras use plain string keys that onCreate reads back under the same names; userId
        // and roomId are stored as longs.
        Intent intent = new Intent(context, GiftDialogActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userId", userId);
        intent.putExtra("roomId", roomId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent arguments = getIntent();
        String nickName = arguments.getStringExtra("nickName");
        String avatar = arguments.getStringExtra("avatar");
        long userId = arguments.getLongExtra("userId", 0L);
        long roomId = arguments.getLongExtra("roomId", 0L);
        // 0 is the default of getLongExtra, so a missing or zero value for either id shows an
        // error toast and closes the activity without showing the picker.
        if (userId==0||roomId==0){
            ToastUtil.show(R.string.params_error);
            finish();
        }else {
            DialogHelper.showGiftDialog(GiftDialogActivity.this, nickName, avatar, false, new GiftDialogCallback() {
                @Override
                public void onGiftGiven(final Gift gift, final int count) {
                    ServerApi.sendGiftToRoom(userId, gift.getGiftId(), count, roomId, new ResultCallback() {
                        @Override
                        public void onResult(Object obj, boolean isCache) {
                            final BaseResult result = (BaseResult) obj;
                            // runOnUiThread runs the block at once on the main thread and
                            // otherwise posts it there, so the toast and the follow-up calls
                            // always happen on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(getString(R.string.gift_send_success));
                                    // The recipient id is passed both as the conversation id and
                                    // as the user id of the IM message.
                                    sendGiftMessage(String.valueOf(userId), gift, String.valueOf(count), String.valueOf(userId), nickName, avatar);
                                    //刷新用户信息
                                    refreshUserInfo();

                                }
                            });

                        }

                        @Override
                        public void onError(final String msg, boolean isNet) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Concatenating with an empty string turns a null message into
                                    // the text "null" rather than failing.
                                    ToastUtil.show("" + msg);
                                    // Only errors not flagged as network errors open the purchase
                                    // activity. It starts from ContextHolder's Context with the
                                    // new-task flag, which a non-activity Context requires.
                                    if (!isNet) {
                                        //弹出充值对话框
                                        ContextHolder.getContext().startActivity(new Intent(ContextHolder.getContext(), PurchaseDialogActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }

                                }
                            });
                        }
                    });
                }

                // Reached through the gift dialog's own dismissal path; it opens the wallet screen
                // and then closes this host.
                @Override
                public void onDialogDismissed(Dialog dialog) {
                    //跳转至我的钱包
                    ActivityNavigator.getInstance().startActivity(GiftDialogActivity.this, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                    finish();
                }
            }, dialog -> dismissAndFinish(dialog));
        }

    }

    /**
     * Dismisses the dialog when one is given and finishes in every case, so a null dialog still
     * closes the host.
     */
    private void dismissAndFinish(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    //刷新用户信息
    private void refreshUserInfo() {
        // Refetches the current user's info after a gift so that the cached diamond count and the
        // VIP flag match the server. Errors are ignored, and the caches keep their old values.
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object obj, boolean isCache) {
                MyInfo info = (MyInfo) obj;
                // Each level of the response may be null and is skipped when it is.
                if (info != null) {
                    UserDetail detail = info.getUserDetail();
                    if (detail != null) {
                        UserBean user = detail.getUserBean();
                        if (user != null) {
                            GiftCache.setDionmadsNum(user.getCounts());
                        }
                        String vipDays = detail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)) {
                            // vipDays must be a decimal integer string, since parseInt throws
                            // otherwise. A non-zero value turns VIP on, while zero leaves the
                            // stored flag unchanged rather than clearing it.
                            if (Integer.parseInt(vipDays) != 0) {
                                UserPrefs.setVip(true);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(String msg, boolean isNet) {

            }
        });
    }

    //发送礼物的IM消息
    public static void sendGiftMessage(final String conversationId, final Gift giftMessage, final String sendTimes, String userId, String nickName, String avatar) {
        // Without an IM client nothing is sent, and the local copy below is not written either.
        if (BaseApplication.imClient == null){
            return;
        }
        // PicInfo bundles the gift's id, name and image URL with the send count as text; Gson
        // turns it into the JSON body of the custom message.
        PicInfo picInfo = new PicInfo(giftMessage.getGiftId(), giftMessage.getGiftName(), "price", sendTimes, giftMessage.getGiftUrl());
        //构建自定义消息
        SendMessageParam sendMessageParam = new SendMessageParam(conversationId, userId, nickName, avatar, UserPrefs.getUserId(), new Gson().toJson(picInfo), 1, 2);
        // On success, a MessageArrive event for the conversation is posted so that subscribers can
        // refresh it. On failure, the returned message is shown, or a default text when that
        // message is empty.
        BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {

            @Override
            public void onSuccess(MessageInterceptBean result) {
                EventBus.getDefault().post(new MessageArrive(conversationId));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceHelper.getString(R.string.chat_send_failed) : msg);
            }
        });

        //将礼物消息存储到本地
        PicInfoData picInfoData = new PicInfoData(0, picInfo);
        // The local copy is written whether onSuccess or onFailure fires.
        UserPrefs.setSendGiftMsg(new Gson().toJson(picInfoData));
    }


}
