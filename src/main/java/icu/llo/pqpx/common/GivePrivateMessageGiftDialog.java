/*
 * Shows a bottom dialog asking the user to pay with a gift to unlock a private message of a given
 * type, then sends that gift to the other user as a chat message. The flow matches
 * GiftGivingDialog: the confirm button calls ServerApi.acceptGiftMessage, and on status 1 the gift
 * message is sent and the cached diamond balance updated. This version also labels the message
 * type, records the paid msgId through SharedPreferenceUtil, and reports errors with Toast using
 * the given context. The static sender fields are shared by all instances and overwritten on each
 * show.
 */
package icu.llo.pqpx.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.PicCache;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.HuanXinUser;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.ResultMessageType;
import icu.llo.pqpx.event.MessageArrive;

import org.greenrobot.eventbus.EventBus;

public class GivePrivateMessageGiftDialog {
    EditText et_msg;
    TextView tv_time_voice;
    ImageView iv_switch, iv_sound_voice;
    LinearLayout ll_dialog, ll_record_voice;
    Button btn_record;
    Button btn_sure;
    String[] giftIds;

    private Context context;
    private static String userAccount;
    private static String userIcon;
    private static String userNickName;
    /**
     * The giftId parameter of givePrivateMessageGiftShow has the same name, so the click handler
     * reads the parameter, not this field.
     */
    String giftId;


    public void givePrivateMessageGiftShow(final Context context, final String msgId, String giftId, final String remoteUid, final String account,
                                           final String nickName, final String iconUrl, int messageType) {
        this.context = context;
        userAccount = account;
        userIcon = iconUrl;
        userNickName = nickName;
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_give_private_message_gift, null);
        dialog.setContentView(inflate);
        TextView tv_private_type = (TextView) inflate.findViewById(R.id.tv_private_type);
        TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        Button btn_sure = (Button) inflate.findViewById(R.id.ask_for_gifts_btn_sure);
        TextView tv_gift_type = (TextView) inflate.findViewById(R.id.tv_gift_type);
        ImageView iv_cancel = (ImageView) inflate.findViewById(R.id.iv_cancel);
        ImageView iv_private_type = (ImageView) inflate.findViewById(R.id.iv_private_type);


        // The type picks the label: 2 voice, 3 picture, 4 video, and any other value, including 1
        // or 0, the text label.
        if (messageType == 2) {
            tv_private_type.setText(context.getString(R.string.user_detail_voice));
        } else if (messageType == 3) {
            tv_private_type.setText(context.getString(R.string.picture));
        } else if (messageType == 4) {
            tv_private_type.setText(context.getString(R.string.video_video));
        } else {
            tv_private_type.setText(context.getString(R.string.word));
        }
        // picInfo is used below without a null check, so giftId must already be present in
        // PicCache.
        final PicInfo picInfo = PicCache.getPicInfo(giftId);

        ImgUtils.load(context, picInfo.getPicIcon(),iv_private_type);
        tv_gift_type.setText(picInfo.getPicName());
        tv_price.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call is asynchronous, so the dialog closes before the payment result
                // is known.
                unlockGifts(msgId, giftId, remoteUid, picInfo.getPicName(), picInfo.getPicIcon(), context,account,nickName,iconUrl);
                dialog.dismiss();

            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogShow(context, dialog, inflate, Gravity.BOTTOM);
    }

    /**
     * Unlike GiftGivingDialog, status -1 only opens the purchase dialog, with no dismiss call.
     * Status 1 also writes a record for msgId. A null result or other status does nothing.
     */
    private void unlockGifts(String msgId, String giftId, String toUserOpenId, String picName, String picIcon, Context context, String userAccount, String userNickName, String userIcon) {
        ServerApi. acceptGiftMessage(msgId, giftId, toUserOpenId, new ResultCallback<ResultMessageType>() {
            @Override
            public void onResult(ResultMessageType t, boolean isShadow) {
                if (t != null) {
                    final int status = t.getBeanStatus();
                    if (status == -1) {//钻石不足
                        CustomDialogAboutPay.purchaseDiamondShow(context, 10);
                    } else if (status == 1) { //钻石充足,支付成功
                        sendGiftsMsg(toUserOpenId, giftId, "1", picName, picIcon, userAccount, userNickName, userIcon);
                        int beanCount = t.getBeanCount();
                        GiftCache.setDionmadsNum(beanCount);

                        // This runs only after a successful payment, so an attempt with too few
                        // diamonds or one that failed leaves no record for msgId.
                        SharedPreferenceUtil.setStringValue(context, msgId, msgId, toUserOpenId);
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String errMsg, boolean isShadow) {
                // The error toast uses the context passed in, falling back to the send-failed
                // string when the message is empty.
                String errorMsg = TextUtils.isEmpty(errMsg) ? context.getString(R.string.chat_send_failed) : errMsg;
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns without sending when the IM client is missing. The payload is Gson JSON of a PicInfo
     * with the literal "price" in its price slot and num as the count.
     */
    public void sendGiftsMsg(String toUserOpenId, String giftId, String num, String picName, String picIcon,String userAccount, String userNickName, String userIcon) {
        if(BaseApplication.imClient == null){
            return;
        }
        PicInfo picInfo = new PicInfo(giftId, picName, "price", num, picIcon);
        Gson gson = new Gson();
        SendMessageParam sendMessageParam = new SendMessageParam(toUserOpenId, userAccount, userNickName, userIcon, UserPrefs.getUserId(), gson.toJson(picInfo), 1, 2);
        BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                EventBus.getDefault().post(new MessageArrive(toUserOpenId));
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Failure reporting reads the context field set by the last
                // givePrivateMessageGiftShow call on this instance.
                Toast.makeText(context, TextUtils.isEmpty(errMsg) ? context.getString(R.string.chat_send_failed) : errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run after setContentView, because the inflated view has no layout params before it is
     * attached. The width is the screen width minus 16dp, with an 8dp bottom margin.
     */
    private static void dialogShow(Context context, Dialog dialog, View inflate, int botton) {
        //底部显示
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16);// 设置宽度充满
        layoutParams.bottomMargin = dp2px(context, 8);
        inflate.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(botton);//设置位置
        window.setWindowAnimations(R.style.BottomDialog_Animation);//设置动画
        dialog.show();
    }

    public static void saveDataToSqlit(String userId, String userOpenId, String account, String icon, String location, String signature, int isSignUserMate) {
        // A null or empty userOpenId skips building the record.
        if (!TextUtils.isEmpty(userOpenId)) {
            HuanXinUser huanXinUser = new HuanXinUser(userOpenId, userId, icon, account, "1", location, 0, signature, isSignUserMate);
        }
    }

    /**
     * Converts with the display density; the cast drops any fraction, e.g. 8dp at density 1.5
     * gives 12px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
