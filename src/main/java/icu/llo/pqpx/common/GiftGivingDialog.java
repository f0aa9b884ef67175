/*
 * Shows a bottom dialog for one gift, charges the user for it on the server, and then sends the
 * gift as a chat message through the IM client. givePrivateMessageGiftShow fills the dialog from
 * PicCache and the cached diamond balance. Its send button calls unlockGifts, which calls
 * ServerApi.acceptGiftMessage. Only when that returns status 1 does sendGiftsMsg run, after which
 * the new balance is written back to GiftCache. The three static sender fields are shared by every
 * instance, and each show call overwrites them.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.PicCache;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.ResultMessageType;
import icu.llo.pqpx.event.MessageArrive;

import org.greenrobot.eventbus.EventBus;

public class GiftGivingDialog {


    private Context context;
    /**
     * Static, so a show call on any instance replaces the values seen by all others.
     */
    private static String userAccount;
    private static String userIcon;
    private static String userNickName;

    public  void givePrivateMessageGiftShow(final Context context, final String msgId, final String giftId, final String remoteUid, final String account,
                                                 final String nickName, final String iconUrl, int messageType) {
        this.context = context;
        userAccount = account;
        userIcon = iconUrl;
        userNickName = nickName;
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gift_giving, null);
        dialog.setContentView(inflate);
        TextView tvPrice = (TextView) inflate.findViewById(R.id.tv_price);
        TextView tvBalance = (TextView) inflate.findViewById(R.id.tv_balance);
        TextView send = (TextView) inflate.findViewById(R.id.tv_send);
        ImageView iv_picture = (ImageView) inflate.findViewById(R.id.iv_picture);
        ImageView iv_cancel = (ImageView) inflate.findViewById(R.id.iv_cancel);

        // The lines below read picInfo without a null check, so giftId must already have an entry
        // in PicCache.
        final PicInfo picInfo = PicCache.getPicInfo(giftId);
        ImgUtils.load(context, picInfo.getPicIcon(), iv_picture);
        // Price and unit string are joined into one label, e.g. a price of 20 followed by the
        // localized unit text.
        tvPrice.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));
        // Appending an empty string turns the balance into text before it reaches setText.
        tvBalance.setText(GiftCache.getDionmadsNum() + "");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unlockGifts only starts an asynchronous server call, so the dialog is dismissed
                // here before any reply arrives.
                unlockGifts(msgId, giftId, remoteUid, picInfo.getPicName(), picInfo.getPicIcon(), context, dialog,account,nickName,iconUrl);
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
     * Results are handled by status: -1 opens the diamond purchase dialog, and 1 sends the message
     * and stores the balance from the response. A null result or any other status does nothing
     * visible. The parameters userAccount, userNickName and userIcon shadow the static fields of
     * the same names.
     */
    private void unlockGifts(String msgId, String giftId, String toUserOpenId, String picName, String picIcon, Context context, Dialog dialog, String userAccount, String userNickName, String userIcon) {
        ServerApi. acceptGiftMessage(msgId, giftId, toUserOpenId, new ResultCallback<ResultMessageType>(){
            @Override
            public void onResult(ResultMessageType t, boolean isShadow) {
                if (t != null) {
                    final int status = t.getBeanStatus();
                    if (status == -1) {//钻石不足
                        // The dialog was already dismissed on click, so the dismiss that follows
                        // has no visible effect.
                        CustomDialogAboutPay.purchaseDiamondShow(context, 10);
                        dialog.dismiss();
                    } else if (status == 1) { //钻石充足,支付成功
                        // The count is always the string "1" here, one gift per payment.
                        sendGiftsMsg(toUserOpenId, giftId, "1", picName, picIcon, userAccount, userNickName, userIcon);
                        // The server's remaining balance replaces the cached one rather than being
                        // subtracted locally.
                        int beanCount = t.getBeanCount();
                        GiftCache.setDionmadsNum(beanCount);
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String errMsg, boolean isShadow) {
                // A null or empty server message falls back to the generic send-failed string.
                String errorMsg = TextUtils.isEmpty(errMsg) ? ResourceHelper.getString(R.string.chat_send_failed) : errMsg;
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * Returns silently when the IM client is not set up, so a payment that succeeded is not
     * followed by a message. The gift is sent as Gson JSON of a PicInfo whose price slot holds the
     * literal "price" and whose count slot holds num. The trailing 1 and 2 are passed through as
     * they stand.
     */
    public  void sendGiftsMsg(String toUserOpenId, String giftId, String num, String picName, String picIcon,String userAccount, String userNickName, String userIcon) {
        if(BaseApplication.imClient == null){
            return;
        }
        PicInfo picInfo = new PicInfo(giftId, picName, "price", num, picIcon);
        Gson gson = new Gson();
        SendMessageParam sendMessageParam = new SendMessageParam(toUserOpenId, userAccount, userNickName, userIcon, UserPrefs.getUserId(), gson.toJson(picInfo), 1, 2);
        BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                // MessageArrive carries the recipient's id once the IM server accepts the message.
                // Send failures are shown to the user as a toast.
                EventBus.getDefault().post(new MessageArrive(toUserOpenId));
            }

            @Override
            public void onFailure(int code, String errMsg) {
                String errorMsg = TextUtils.isEmpty(errMsg) ? ResourceHelper.getString(R.string.chat_send_failed) : errMsg;
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * This must run after setContentView. A view inflated with a null parent has no layout params
     * until it is attached. The width is the screen width minus 16dp, e.g. 1080px at density 3
     * gives 1080 − 48 = 1032px, with a bottom margin of 8dp = 24px.
     */
    private static void dialogShow(Context context, Dialog dialog, View inflate, int botton) {
        //底部显示
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16);// 设置宽度充满
        layoutParams.bottomMargin = dp2px(context, 8);
        inflate.setLayoutParams(layoutParams);
        // Taps outside the dialog are ignored, so it closes through the cancel icon, the send
        // button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(botton);//设置位置
        window.setWindowAnimations(R.style.BottomDialog_Animation);//设置动画
        dialog.show();
    }


    /**
     * Converts using the display density and truncates toward zero, e.g. 16dp at density 2.625 is
     * 42px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
