package icu.llo.pqpx.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ellarex.library.util.ToastUtil;
import com.online.library.util.ContextHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.view.dialog.DialogHelper;
import icu.llo.pqpx.view.dialog.GiftDialogCallback;

import app.ui.dialog.GiftDialogActivity;
import app.ui.dialog.PurchaseDialogActivity;

/**
 * Gift giving from the Gen-B in-app video call: the app's gift picker (DialogHelper) sends the
 * chosen gift to the user (ServerApi.sendGift, paid in diamonds) and tells them by IM; a refusal
 * (too few diamonds) opens the purchase dialog, as GiftDialogActivity does for a call room.
 */
public final class CallHelper {

    private CallHelper() {
    }

    /**
     * @param source where the gift was given from (kept for the caller's bookkeeping; the gift is
     *               sent the same way from everywhere)
     */
    public static void openGiftDialog(final Activity activity, final String userId, String account, final String avatar,
                                      final String nickname, int source, boolean loadData, int from) {
        final long remoteUid;
        try {
            remoteUid = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            ToastUtil.show(R.string.params_error);
            return;
        }
        DialogHelper.showGiftDialog(activity, nickname, avatar, loadData, new GiftDialogCallback() {
            @Override
            public void onGiftGiven(final Gift gift, final int count) {
                ServerApi.sendGift(remoteUid, gift.getGiftId(), count, new ResultCallback<BaseResult>() {
                    @Override
                    public void onResult(BaseResult result, boolean isFromCache) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(activity.getString(R.string.gift_send_success));
                                GiftDialogActivity.sendGiftMessage(userId, gift, String.valueOf(count), userId, nickname, avatar);
                            }
                        });
                    }

                    @Override
                    public void onError(final String errMsg, final boolean isFromCache) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("" + errMsg);
                                if (!isFromCache) {
                                    ContextHolder.getContext().startActivity(new Intent(ContextHolder.getContext(),
                                            PurchaseDialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onDialogDismissed(Dialog dialog) {
            }
        });
    }
}
