/*
 * Shows two pop-ups from static helpers: a bottom sheet of canned answers to a question-and-answer
 * message, and a centred dialog offering a free video call. Picking an answer dismisses the sheet
 * and submits the answer to the server. It also sends the answer as a chat message through the IM
 * client, deletes the original question message and posts events over EventBus. The call dialog
 * reports the accept or refuse choice to the server and, on accept, opens the free video invite
 * screen. The static pop_window holds the latest answer sheet so dismissDialog can close it from
 * elsewhere.
 */
package icu.llo.pqpx.common;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.im.model.SendMessageParam;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.customload.QaAnswerAdapter;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.CallVideo;
import icu.llo.pqpx.data.model.QaAnswer;
import icu.llo.pqpx.data.model.QaMessage;
import icu.llo.pqpx.data.model.QaMsg;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.event.ChatQAInterruptEvent;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.parcelable.MakeFreeVideoParcelable;
import icu.llo.pqpx.ui.video.MakeFreeVideoInviteActivity;

import org.greenrobot.eventbus.EventBus;

public class CustomDialogAboutOther {
    private static final String TAG = "CustomDialogAboutOther";
    /**
     * Only the most recent sheet is kept; a second qaMessageShow replaces the reference without
     * dismissing the first.
     */
    private static PopupWindow pop_window;

    /**
     * The list shows msg's answers, and a question whose content contains ".mp3" hides the text
     * line. The popup is built focusable but set non-focusable before it is shown at the bottom of
     * view.
     */
    public static void qaMessageShow(Context context, QaMessage msg, String userAccount, String guid, String UserIcon, String UserNickName, QaMsg qaMsg, View view) {
        View vv = LayoutInflater.from(context).inflate(R.layout.dialog_qa_receive, null);
        vv.setFocusable(false);
        // A one-element array lets the anonymous listener flip it; only the first tap passes, so a
        // double tap cannot submit twice.
        boolean[] isclick = {true};
        vv.setFocusableInTouchMode(false);
        PopupWindow window = new PopupWindow(vv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_window = window;
        TextView tvTxTx = vv.findViewById(R.id.dialog_qa_receive_tv_question);
        RecyclerView recyclerview = vv.findViewById(R.id.dialog_qa_receive_recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        QaAnswerAdapter qaAnswerAdapter = new QaAnswerAdapter(context, R.layout.qa_question_item);
        qaAnswerAdapter.bind(msg.getAnswers());
        if (msg.getQuestionContent().contains(".mp3")) {
            tvTxTx.setVisibility(View.GONE);
        } else {
            tvTxTx.setText(msg.getQuestionContent());
        }
        recyclerview.setAdapter(qaAnswerAdapter);

        qaAnswerAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder VH) {
                if (isclick[0]) {
                    isclick[0] = false;
                    window.dismiss();
                    EventBus.getDefault().post(new ChatQAInterruptEvent(guid));
                    // The tapped answer is submitted and then sent as a chat message; a null item
                    // still dismisses the sheet but sends nothing.
                    QaAnswer item = (QaAnswer) qaAnswerAdapter.getItemByPosition(position);
                    if (null != item) {
                        qaAnswerQuestion(item.getAnswerId(), item.getAnswer(),guid);
                        updateHuanXin(userAccount, item.getAnswer(), guid, UserIcon, UserNickName, qaMsg);
                    }
                }
            }
        });
        pop_window.setFocusable(false);
        pop_window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static void dismissDialog() {
        if (pop_window != null) {
            pop_window.dismiss();
        }
    }


    /**
     * Refuse is always wired, while accept is wired only when callVideo and its user exist;
     * otherwise tapping accept does nothing. Each button dismisses the dialog and reports through
     * isCallVideo, "2" for refuse and "1" for accept. Accept first starts
     * MakeFreeVideoInviteActivity with the caller's name, icon, video URL, account and guid.
     */
    public static void makeFreeCallShow(Context context, CallVideo callVideo) {
        Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        //设置对话框内容布局
        View vv = LayoutInflater.from(context).inflate(R.layout.dialog_make_free_call, null);
        bottomDialog.setContentView(vv);

        ImageView ivAvatar = vv.findViewById(R.id.dialog_make_free_call_iv_avatar);
        RelativeLayout rlRefuse = vv.findViewById(R.id.dialog_make_free_call_rl_refuse);
        RelativeLayout rlAccept = vv.findViewById(R.id.dialog_make_free_call_rl_accept);
        rlRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                UserBase user = callVideo != null ? callVideo.getCallVidelUser() : null;
                if (user != null) {
                    isCallVideo(UserPrefs.getUserId(), String.valueOf(user.getGuid()), "2");
                }
            }
        });
        if (null != callVideo) {
            UserBase user = callVideo.getCallVidelUser();
            if (null != user) {
                ImgUtils.load(context, user.getIconUrlMininum(), ivAvatar);
                rlAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserBase user = callVideo.getCallVidelUser();
                        if (user != null) {
                            bottomDialog.dismiss();
                            ActivityNavigator.getInstance().startActivity(context, MakeFreeVideoInviteActivity.class,
                                    new MakeFreeVideoParcelable(
                                            user.getNickName(),
                                            user.getIcon(),
                                            callVideo.getCallVidelUrl(),
                                            user.getAccount(),
                                            String.valueOf(user.getGuid())));
                            isCallVideo(UserPrefs.getUserId(), String.valueOf(user.getGuid()), "1");
                        }
                    }
                });
            }
        }
        dialogShow2(context, bottomDialog, vv, Gravity.CENTER);
    }

    private static String userIcon, userAccount, userNickName;
    private static int dionmadsNeed, momentNeed;
    private static String giftIcon = "", giftName = "", giftPrice = "", giftsId = "";

    /**
     * Reports the choice with tag "7" and the dialog type; both callbacks are empty, so the
     * outcome is ignored.
     */
    private static void isCallVideo(String homeUserId, String remoteUserId, String dialogType) {
        ServerApi.sendExtendTags(homeUserId, remoteUserId, "7", dialogType, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel bModel, boolean requestSource) {

            }

            @Override
            public void onError(String errorMsg, boolean requestSource) {

            }
        });
    }

    /**
     * Casts the params that setContentView attached to vv, then sets the content width to the
     * screen width minus 16 dp with an 8 dp bottom margin. E.g. a 1080px screen at density 3 gives
     * 1080 - 48 = 1032px and a 24px margin. Touch outside and back are both disabled, so only the
     * dialog's buttons close it.
     */
    private static void dialogShow2(Context context, Dialog bottomDialog, View vv, int type) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vv.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        layoutParams.bottomMargin = dp2px(context, 8.0f);
        vv.setLayoutParams(layoutParams);
        //点击外部没反应
        bottomDialog.setCanceledOnTouchOutside(false);
        //按返回键没反应
        bottomDialog.setCancelable(false);
        bottomDialog.getWindow().setGravity(type);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 8.5 dp at
     * density 2.75 is 23.375, returned as 23.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    private static void qaAnswerQuestion(String answerId, String answerContent, String guid) {
        ServerApi.submitAnswer(answerId, answerContent, guid, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel bModel, boolean requestSource) {
                // Only the server's success flag is logged; errors are ignored.
                Logger.d(TAG, "QA消息发送成功：" + bModel.getIsSucceed());
            }

            @Override
            public void onError(String errorMsg, boolean requestSource) {

            }
        });
    }

    private static void updateHuanXin(String userAccount, String msg, String guid, String icon, String nickname, QaMsg qaMsg) {
        // The chat message carries the trimmed answer text. The IM send, the deletion of the
        // question message by its id and the MessageArrive event only happen when
        // BaseApplication.imClient exists, while the server call below runs regardless.
        SendMessageParam sendMessageParam=new SendMessageParam(guid, userAccount, nickname, icon, UserPrefs.getUserId(), msg.trim(), 1, 2);
        //发送消息
        if (BaseApplication.imClient!=null) {
            BaseApplication.imClient.sendMessage(sendMessageParam);
            BaseApplication.imClient. deleteMessage(UserPrefs.getUserId(), qaMsg.getMsgId()) ;
            EventBus.getDefault().post(new MessageArrive(guid));
        }
        // Reports the answer text to the server with type "50"; the result is ignored.
        ServerApi.sendExtendContent(UserPrefs.getUserId(), userAccount, "50", "0", msg, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel bModel, boolean requestSource) {

            }

            @Override
            public void onError(String errorMsg, boolean requestSource) {

            }
        });
    }
}
