/*
 * Renders incoming chat rows, and centred system notices, in a RecyclerView list. isViewType
 * decides which messages this provider takes, and convert passes each one to bindLeftMessage,
 * which switches the row's sub-views so that the view for that message kind is shown. The kinds
 * are withdrawn messages, gift cards, voice question cards, mp3 clips, timed call invites, locked
 * and unlocked private photos and videos, and plain or link text. Row clicks reach ServerApi, the
 * call plugin, the IM client, dialogs and EventBus. Rows are reused, so each branch must set every
 * view it depends on. The lastClickTime field debounces call buttons across all rows.
 */
package app.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.SharedPreferenceUtil;
import com.ellarex.library.util.DeviceUtil;
import com.ellarex.library.util.DateTimeUtil;
import com.ellarex.library.util.ToastUtil;
import icu.llo.pqpx.common.ResourceHelper;
import com.ellarex.library.widget.ChatImageView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.CustomDialogAboutPay;
import icu.llo.pqpx.common.GivePrivateMessageGiftDialog;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.common.Util;
import app.data.user.GiftCache;
import app.data.user.PicCache;
import app.data.user.SwitchCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.PicInfoData;
import icu.llo.pqpx.data.model.QaMessage;
import icu.llo.pqpx.data.model.QaMsg;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.event.QAEvent;
import icu.llo.pqpx.event.SeeDetailEvent;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.parcelable.PrivateMessageParcelable;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.view.dialog.DialogHelper;
import icu.llo.pqpx.view.dialog.GiftDialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless apart from the debounce timestamp, so one instance serves every left-side row of an
 * adapter; the message list must be the same list the adapter binds by position.
 */
public class LeftChatItemProvider implements ItemViewProvider {
    /**
     * Used for strings, drawables, image loading, dialogs and starting activities; click listeners
     * and timers created during binding keep a reference to it.
     */
    private Context context;
    /**
     * Loaded into the avatar slot of every incoming row; bindLeftMessage never reads
     * message.getFromAvatar() for that slot.
     */
    private String selfAvatar;
    /**
     * Only read as a null check in sendVideoInvite: when it is null, outgoing call invites are
     * silently skipped.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Shared by the accept and call-back buttons of all rows, so a tap on one row blocks taps on
     * any other row for 2 seconds.
     */
    private long lastClickTime = 0;
    /**
     * Read only to fetch the message at position - 1 for the time-header gap, so positions passed
     * to bindLeftMessage must index into this list.
     */
    private List<com.ixdadex.im.db.Message> messageList;

    /**
     * Stores the references as given; nothing is copied, so later changes to messageList are
     * visible to later binds.
     */
    public LeftChatItemProvider(Context context, String selfAvatar, androidx.fragment.app.FragmentManager fragmentManager, List<com.ixdadex.im.db.Message> messageList) {
        this.context = context;
        this.selfAvatar = selfAvatar;
        this.fragmentManager = fragmentManager;
        this.messageList = messageList;
    }

    /**
     * The item is cast without a check, so the adapter must only feed Message objects to this
     * provider.
     */
    @Override
    public boolean isViewType(Object item, int position) {
        // Delegates to isLeftMessage; the position argument is passed along but not used there.
        return isLeftMessage((com.ixdadex.im.db.Message) item, position);
    }

    /**
     * Every left-side kind shares this one layout, which is why bindLeftMessage hides and shows
     * sub-views instead of inflating different ones.
     */
    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_left;
    }

    /**
     * Same unchecked cast as isViewType; every rendering decision happens in bindLeftMessage.
     */
    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindLeftMessage((com.ixdadex.im.db.Message) item, position, holder);
    }

    /**
     * True when the message is type 1, type 4 or extendType 3 and its flag is 0, or when it is
     * type 10, whatever its flag. For example type 1 with flag 1 is rejected, while type 10 with
     * flag 1 is accepted and later drawn as a centred notice.
     */
    public boolean isLeftMessage(com.ixdadex.im.db.Message message, int position) {
        return ((message.getType() == 1 || message.getExtendType() == 3 || message.getType() == 4)
                && message.getFlag() == 0) || message.getType() == 10;
    }

    /**
     * Chooses one display mode from withdraw, type, extendType and content and hides the others.
     * Branches depend on each other: the gift-JSON test runs first, then the voice checks, then
     * the extendType 5 / 2,4 / 3 / else chain, and a row can pass through more than one of these.
     */
    public void bindLeftMessage(com.ixdadex.im.db.Message message, int position, final RecyclerViewHolder holder) {
        // The message is stored as the revocation view's tag so a delayed runnable can later check
        // that the recycled holder still shows this message.
        holder.getView(R.id.item_chat_text_revocation).setTag(message);

        // The text is changed inside the message object itself, so the replaced text stays for
        // later binds and any other reader of the list.
        if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s")) {
            message.setContent(message.getContent().replaceAll("%s", "对方"));
        }

        // Type 10 rows show only the content in the time slot, with avatar, invite card and text
        // hidden, and skip every other branch.
        if (message.getType() == 10) {
            holder.setText(R.id.item_chat_text_time_left, message.getContent());
            holder.setVisibility(R.id.item_chat_send_video_left, false);
            holder.setVisibility(R.id.item_chat_text_avatar_left, false);
            holder.setVisibility(R.id.item_chat_text_left, false);
            holder.setVisibility(R.id.item_chat_text_time_left, true);
        } else {
            // Avatar and invite container are shown first; later branches hide the invite
            // container again for every kind except call invites.
            holder.setVisibility(R.id.item_chat_send_video_left, true);
            holder.setVisibility(R.id.item_chat_text_avatar_left, true);

            //渲染用户头像
            ImageView item_chat_text_avatar_left = holder.getView(R.id.item_chat_text_avatar_left);
            //处理消息撤回
            int withdraw = message.getWithdraw();
            // Withdrawn messages are hidden either at once or, the first time this message id is
            // seen, after a short random delay during which the row still looks normal.
            if (withdraw == 1) {
                int sec = 0;
                // Marks the id at once, so only this first bind gets the delay; every later bind
                // falls through with sec 0 and shows the notice straight away.
                if (UserPrefs.isFirstIntoChat(message.getMsgId())) {
                    UserPrefs.setFirstIntoChat(message.getMsgId());
                    // nextInt(4) yields 0 to 3, so sec is 2 to 5 seconds. Setting withdraw to 2
                    // lets the later withdraw != 1 checks show the text bubble during that delay.
                    sec = new Random().nextInt(4) + 2;
                    ImgUtils.loadCircle(context, selfAvatar, item_chat_text_avatar_left);
                    //隐藏
                    withdraw = 2;
                }
                // sec is still 0 when the message was already marked, so the notice replaces the
                // avatar, invite card and text immediately.
                if (sec == 0) {
                    //隐藏 头像
                    holder.setVisibility(R.id.item_chat_text_revocation, true);
                    holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));
                    item_chat_text_avatar_left.setVisibility(View.GONE);
                    holder.setVisibility(R.id.item_chat_send_video_left, false);
                    holder.setVisibility(R.id.item_chat_text_left, false);
                } else {
                    // The runnable captures this holder; if the holder is rebound before sec *
                    // 1000 ms pass, the tag check below makes it do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is reset on every bind, so a different message means the row
                            // was recycled and must not be hidden.
                            if (holder.getView(R.id.item_chat_text_revocation).getTag() != message) {
                                return;
                            }
                            //隐藏 头像
                            holder.setVisibility(R.id.item_chat_text_revocation, true);
                            holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));
                            item_chat_text_avatar_left.setVisibility(View.GONE);
                            holder.setVisibility(R.id.item_chat_send_video_left, false);
                            holder.setVisibility(R.id.item_chat_text_left, false);
                        }

                    }, sec * 1000);
                }


            } else {
                // A non-withdrawn row must clear the notice and restore the avatar, because a
                // reused holder may still show both from a withdrawn message.
                holder.setVisibility(R.id.item_chat_text_revocation, false);
                if (item_chat_text_avatar_left != null) {
                    item_chat_text_avatar_left.setVisibility(View.VISIBLE);
                    ImgUtils.loadCircle(context, selfAvatar, item_chat_text_avatar_left);
                }
            }

            //语音邀请
            TextView mInviteWaitTv = holder.getView(R.id.item_chat_send_video_tv_countdown_left);
            // Each getView lookup is done on every bind; the local variables are captured by the
            // listeners and timers below, which then act on this holder's views.
            ImageView mCallVoiceIv = holder.getView(R.id.item_chat_send_video_iv_left);
            TextView mPriceTv = holder.getView(R.id.item_chat_send_video_tv_price_left);
            TextView mTvCharge = holder.getView(R.id.item_chat_send_video_tv_charge_left);
            TextView mRefuseTv = holder.getView(R.id.item_chat_send_video_tv_refuse_left);
            TextView mCallBackTv = holder.getView(R.id.item_chat_send_video_tv_callback_left);
            TextView mInviteTv = holder.getView(R.id.item_chat_send_video_tv_accept_left);
            TextView mInviteTypeTv = holder.getView(R.id.item_chat_send_video_tv_left);

            // Views for gift prompts, private media cards and voice clips; each branch below shows
            // only the ones it needs.
            ImageView iv_private_message_gift = holder.getView(R.id.item_chat_private_message_iv_left);
            ImageView iv_send_text_gift = holder.getView(R.id.iv_send_text);
            TextView tv_private_message_gift = holder.getView(R.id.item_chat_private_message_tv_left);
            TextView tv_send_text_gift_type = holder.getView(R.id.tv_send_type);
            TextView tv_send_text_gift_click = holder.getView(R.id.tv_send_text_click);
            TextView tv_private_message_gift_callback_left = holder.getView(R.id.item_chat_private_message_tv_callback_left);
            // ChatImageView holds private photos; private_image_left is its clickable container.
            ChatImageView chat_left_img = holder.getView(R.id.item_chat_image_left);
            RelativeLayout private_image_left = holder.getView(R.id.item_chat_private_image_left);
            ImageView private_video_lock_iv_left = holder.getView(R.id.private_video_lock_iv_left);
            RelativeLayout item_chat_private_video_unlock_rel_left = holder.getView(R.id.item_private_video_unlock_left);
            ImageView chat_left_voice = holder.getView(R.id.item_chat_voice_left);
            TextView chat_left_voice_time = holder.getView(R.id.item_chat_voice_left_duration);
            LinearLayout ll_chat_voice_left = holder.getView(R.id.item_chat_voice_left_ll);
            // Fetched but not used anywhere in this method.
            View bottom = holder.getView(R.id.item_chat_view_bottom);
            //礼物信息
            LinearLayout chat_ll_gifts_left = holder.getView(R.id.item_chat_ll_left_send_gifts);
            // Gift card parts: the icon, a greeting chosen by the local user's gender setting, and
            // the count plus gift name.
            ImageView chat_iv_gifts_left = holder.getView(R.id.item_chat_iv_left_gifts);
            TextView chat_tv_gifts_boy_girl_left = holder.getView(R.id.item_chat_tv_left_meinv_or_shuaige);
            TextView chat_tv_gifts_num_left = holder.getView(R.id.item_chat_tv_left_gifts_num);
            /*动态问答卡片  语音通话*/
            //语音转文本容器
            LinearLayout ll_voice_text_qa_voice = holder.getView(R.id.item_chat_voice_left_ll_qa_voice);
            ImageView iv_voice_qa_left_voice = holder.getView(R.id.item_chat_voice_iv_qa_left);
            TextView tv_voice_left_qa_time = holder.getView(R.id.item_chat_voice_tv_qa_time);


            // A tap on the avatar only posts a SeeDetailEvent; which screen opens is up to the
            // EventBus subscriber.
            if (item_chat_text_avatar_left != null) {
                item_chat_text_avatar_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new SeeDetailEvent());
                    }
                });
            }

            // Always true here, because message was already dereferenced above.
            if (message != null) {
                // The time header depends on the gap to the message just before this one in
                // messageList, whatever its side.
                if (position > 0) {
                    com.ixdadex.im.db.Message previousMessage = messageList.get(position - 1);

                    long previousMessageTime = previousMessage.getCreateTime();
                    long currentMessageTime = message.getCreateTime();

                    // Uses createTime values as milliseconds; integer division drops partial
                    // minutes.
                    long timeDifferenceMillis = currentMessageTime - previousMessageTime;
                    // Worked case: a gap of 5 minutes 59 seconds gives 5 and hides the header, a
                    // 6-minute gap gives 6 and shows it; negative gaps also hide it.
                    long minuteDiff = timeDifferenceMillis / (60 * 1000L);
                    // 如果相邻消息的发送时间相差超过某个固定的时间，就进行显示
                    if (minuteDiff > 5) {
                        // 显示消息发送时间
                        holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                        // DateTimeUtil formats the current message's own time, not the gap.
                        holder.setText(R.id.item_chat_text_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
                    } else {
                        // 隐藏消息发送时间
                        TextView timeTextView = (TextView) holder.getView(R.id.item_chat_text_time_left);
                        if (timeTextView != null) {
                            timeTextView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 如果是第一条消息，可以显示发送时间
                    holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
                }

                //礼物消息渲染
                if (message.getContent().contains("{") && message.getContent().contains("}") && GsonUtils.canParse(message.getContent(), PicInfo.class)) {
                    // Content that is JSON parsable as PicInfo is drawn as a gift card; this is
                    // the form sendGiftMessage sends, and the whole later extendType chain is
                    // skipped for it.
                    holder.setVisibility(R.id.item_chat_text_left, false);
                    holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                    holder.setVisibility(R.id.item_chat_private_message_left, false);
                    holder.setVisibility(R.id.item_private_video_unlock_left, false);
                    holder.setVisibility(R.id.item_chat_private_image_left, false);
                    holder.setVisibility(R.id.item_chat_send_video_left, false);
                    chat_ll_gifts_left.setVisibility(View.VISIBLE);
                    // Parsed a second time after the canParse check; picNum and picName supply the
                    // count and name text.
                    PicInfo picInfo = new Gson().fromJson(message.getContent(), PicInfo.class);
                    if (picInfo != null) {
                        ImgUtils.load(context, picInfo.getPicIcon(), chat_iv_gifts_left);
                        // Gender affects only which greeting string is shown, not the gift data.
                        if (UserPrefs.isGenderUnset()) {//男的
                            chat_tv_gifts_boy_girl_left.setText(context.getString(R.string.hi_boy));
                        } else {
                            chat_tv_gifts_boy_girl_left.setText(context.getString(R.string.hi_girl));
                        }

                        // Worked case: picNum "3" and picName "Rose" show "3", the R.string.one
                        // text and "Rose" joined with no spaces.
                        chat_tv_gifts_num_left.setText( picInfo.getPicNum() + context.getString(R.string.one) + picInfo.getPicName());
                    }
                } else {
                    // Reused holders may still show a gift card from an earlier bind, so it is
                    // hidden for every other kind.
                    if (chat_ll_gifts_left != null) {
                        chat_ll_gifts_left.setVisibility(View.GONE);
                    }
                    // Sender fields are copied into locals so the click listeners below capture
                    // the values from this bind.
                    String fromNickName = message.getFromNickName();
                    String fromAvatar = message.getFromAvatar();

                    String fromAccount = message.getFromAccount();
                    String fromUid = String.valueOf(message.getFromUid());
                    //接收视频邀请消息
                    int extendType = message.getExtendType();
                    // 0 means accepting the invite answers the sender's call; 1 means accepting
                    // places a new call back to the sender.
                    int hostCallTag = message.getHostCallTag();

                    //语音邀请的价格
                    String ext = message.getExt();
                    // ext is expected to be a JSON object; only its hostPrice entry is used, as
                    // the price label of the invite card.
                    if (!TextUtils.isEmpty(ext)) {
                        // Gson builds an untyped Map here; a non-empty hostPrice becomes the price
                        // text followed by the unit string.
                        Map<String, String> map = new Gson().fromJson(ext, Map.class);
                        if (map != null && map.size() > 0) {
                            String hostPrice = map.get("hostPrice");
                            if (!TextUtils.isEmpty(hostPrice)) {
                                mPriceTv.setText(hostPrice + context.getString(R.string.invite_video_unit));
                            }
                        }
                    }

                    // Voice question card: the qa container replaces the text and invite views,
                    // and duration and playback come from the message's QA data.
                    if (extendType == 19) {//语音问答
                        ll_voice_text_qa_voice.setVisibility(View.VISIBLE);
                        iv_voice_qa_left_voice.setVisibility(View.VISIBLE);
                        tv_voice_left_qa_time.setVisibility(View.VISIBLE);

                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);
                        String qaContent = message.getQaContent();
                        if (!TextUtils.isEmpty(qaContent)) {
                            // qaContent holds a QaMessage as JSON; if it is empty or parses to
                            // null, the card shows without a duration or click handler.
                            QaMessage qaMessage = new Gson().fromJson(qaContent, QaMessage.class);
                            if (qaMessage != null) {

                                // The trailing 1 is passed unchanged into the QAEvent, together
                                // with the message id and sender account.
                                QaMsg qaMsg = new QaMsg(message.getMsgId(), message.getFromAccount(), 1);

                                // A QAEvent is posted on every bind while the status stays 0; only
                                // a subscriber that changes the status stops repeats.
                                if (message.getQaClickStatus() == 0) {//代表未动态展示  在展示到页面的时候触发动画
                                    EventBus.getDefault().post(new QAEvent(qaMessage, message.getFromAccount(), message.getFromUid(), qaMsg));
                                }
                                // Duration is shown as seconds followed by an apostrophe, for
                                // example 7 becomes "7'".
                                tv_voice_left_qa_time.setText(TextUtils.concat(message.getAudioDuration() + "", "'").toString());

                                // Playback goes through RecordUtil.play3 with the question
                                // content, and either completion or pause resets the icon to its
                                // last wave frame.
                                ll_voice_text_qa_voice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        RecordUtil.getInstance().play3(qaMessage.getQuestionContent(), iv_voice_qa_left_voice, context, new RecordUtil.OnPlayerListener() {
                                            @Override
                                            public void onCompleted() {
                                                iv_voice_qa_left_voice.setImageResource(R.drawable.sound_wave_left3);
                                            }

                                            @Override
                                            public void onPaused() {
                                                iv_voice_qa_left_voice.setImageResource(R.drawable.sound_wave_left3);
                                            }
                                        });
                                    }
                                });
                            }
                        }

                    } else if (message.getContent().contains(".mp3")) {
                        // Audio sent as plain content (an .mp3 path) reuses the question card
                        // layout, without QA data.
                        ll_voice_text_qa_voice.setVisibility(View.VISIBLE);
                        iv_voice_qa_left_voice.setVisibility(View.VISIBLE);
                        tv_voice_left_qa_time.setVisibility(View.VISIBLE);

                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);


                        // The duration label is the fixed value 5 for every such clip, not taken
                        // from the message.
                        tv_voice_left_qa_time.setText(TextUtils.concat(String.valueOf(5), "'").toString());

                        // Each tap builds a new frame animation, stops any clip already playing in
                        // RecordUtil, then plays this content.
                        ll_voice_text_qa_voice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Three wave frames, cycled by the AnimationDrawable until
                                // playback ends.
                                List<Drawable> drawables = new ArrayList<>();
                                Drawable drawable1 = context.getDrawable(R.drawable.sound_wave_left1);
                                Drawable drawable2 = context.getDrawable(R.drawable.sound_wave_left2);
                                Drawable drawable3 = context.getDrawable(R.drawable.sound_wave_left3);
                                drawables.add(drawable1);
                                drawables.add(drawable2);
                                drawables.add(drawable3);
                                // Util.getFrameAnim receives the frames, true and 200; the result
                                // is set on the qa icon and started before playback begins.
                                AnimationDrawable rocketAnimation = Util.getFrameAnim(drawables, true, 200);
                                holder.setImageDrawable(R.id.item_chat_voice_iv_qa_left, rocketAnimation);
                                rocketAnimation.start();

                                // RecordUtil is a single shared player, so a clip from another row
                                // is stopped first.
                                if (RecordUtil.getInstance().isPlaying()) {
                                    RecordUtil.getInstance().stop();
                                }
                                // Both completion and pause stop the animation and leave the last
                                // wave frame showing.
                                RecordUtil.getInstance().play(message.getContent(), new RecordUtil.OnPlayerListener() {
                                    @Override
                                    public void onCompleted() {
                                        rocketAnimation.stop();
                                        iv_voice_qa_left_voice.setImageResource(R.drawable.sound_wave_left3);
                                    }

                                    @Override
                                    public void onPaused() {
                                        rocketAnimation.stop();
                                        iv_voice_qa_left_voice.setImageResource(R.drawable.sound_wave_left3);
                                    }
                                });

                            }
                        });

                    }
                    // Text QA messages only post a QAEvent here; because extendType 9 matches none
                    // of the later branches, the row is then drawn by the final text branch.
                    if (extendType == 9) {//问答消息
                        String qaContent = message.getQaContent();
                        if (!TextUtils.isEmpty(qaContent)) {
                            QaMessage qaMessage = new Gson().fromJson(qaContent, QaMessage.class);
                            if (qaMessage != null) {

                                QaMsg qaMsg = new QaMsg(message.getMsgId(), message.getFromAccount(), 1);

                                if (message.getQaClickStatus() == 0) {//代表未动态展示  在展示到页面的时候触发动画
                                    EventBus.getDefault().post(new QAEvent(qaMessage, message.getFromAccount(), fromUid, qaMsg));
                                }
                            }
                        }
                    }

                    // Gift messages whose details come from PicCache by gift id; the content field
                    // supplies the count.
                    if (extendType == 5) {
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);
                        chat_ll_gifts_left.setVisibility(View.VISIBLE);
                        // When the id is not cached, the card is shown with no icon and no text.
                        PicInfo picInfo = PicCache.getPicInfo(message.getGiftId());
                        if (picInfo != null) {
                            ImgUtils.load(context, picInfo.getPicIcon(), chat_iv_gifts_left);
                        }
                        if (picInfo != null) {
                            if (UserPrefs.isGenderUnset()) {//男的
                                chat_tv_gifts_boy_girl_left.setText(context.getString(R.string.hi_boy));
                            } else {
                                chat_tv_gifts_boy_girl_left.setText(context.getString(R.string.hi_girl));
                            }
                            // Same layout as the JSON gift card, but the count comes from
                            // getContent() instead of picNum.
                            chat_tv_gifts_num_left.setText(message.getContent() + context.getString(R.string.one) + picInfo.getPicName());
                        }
                    } else if (extendType == 2 || extendType == 4) {
                        //处理时间问题
                        // 获取当前系统时间的毫秒表示
                        long currentTimeMillis = System.currentTimeMillis();
                        // One-element array so the anonymous timer and click listeners can share
                        // and change the flag; false stops onFinish from reporting status "3".
                        final boolean[] reportTimeout = {true};

                        // Call invites show only the invite card; text, private media and qa views
                        // are hidden.
                        holder.setVisibility(R.id.item_chat_text_left, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, true);
                        holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                        //关于设置邀请时效性
                        if ((System.currentTimeMillis() - message.getCreateTime() > 30000)) {
                            // Older than 30 seconds: the invite has expired, so only the call-back
                            // button and the expired text are shown, and nothing is reported.
                            mRefuseTv.setVisibility(View.GONE);
                            mInviteTv.setVisibility(View.GONE);
                            mCallBackTv.setVisibility(View.VISIBLE);
                            mInviteWaitTv.setText(context.getString(R.string.invalable));
                        } else if ((System.currentTimeMillis() - message.getCreateTime() <= 2000)) {//两秒内

                            // Each row keeps its own timer; another invite row starts another.
                            final CountDownTimer freshTimer = new CountDownTimer(30000, 1000) {
                                // onTick shows whole seconds left and keeps accept and refuse
                                // visible, e.g. 29400 ms left shows "29s".
                                @Override
                                public void onTick(long l) {

                                    // Buttons are set on every tick because the holder may have
                                    // been changed by another bind meanwhile.
                                    mInviteWaitTv.setText(l / 1000 + "s");
                                    mRefuseTv.setVisibility(View.VISIBLE);
                                    mInviteTv.setVisibility(View.VISIBLE);
                                    mCallBackTv.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinish() {
                                    // Ends in the same expired look as the old-invite case above.
                                    mRefuseTv.setVisibility(View.GONE);
                                    mInviteTv.setVisibility(View.GONE);
                                    mCallBackTv.setVisibility(View.VISIBLE);
                                    mInviteWaitTv.setText(context.getString(R.string.invalable));
                                    //通知服务端   3过期了
                                    if (reportTimeout[0]) {
                                        // Reports expiry only when neither refuse nor accept has
                                        // already reported a status for this invite.
                                        reportInviteStatus(String.valueOf(message.getFromUid()), "3");
                                    }
                                }
                            };
                            // A fresh invite always gets the full 30 seconds from this bind, so a
                            // message 1.5 s old expires about 31.5 s after creation.
                            freshTimer.start();
                            // Refuse clears the flag before calling onFinish by hand, so the
                            // manual onFinish does not also report expiry "3".
                            mRefuseTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mRefuseTv.setVisibility(View.GONE);
                                    mInviteTv.setVisibility(View.GONE);
                                    mCallBackTv.setVisibility(View.VISIBLE);
                                    mInviteWaitTv.setText(context.getString(R.string.invalable));
                                    // Must come before the onFinish call on the next lines;
                                    // otherwise both "3" and "2" would be sent.
                                    reportTimeout[0] = false;
                                    // cancel stops further ticks; calling onFinish directly reuses
                                    // its view changes.
                                    freshTimer.cancel();
                                    freshTimer.onFinish();
                                    //拒绝
                                    reportInviteStatus(String.valueOf(message.getFromUid()), "2");
                                }
                            });

                        } else if (30000 - (System.currentTimeMillis() - message.getCreateTime()) >= 0) {
                            // Invites aged 2 to 30 seconds count down only the time left. Worked
                            // case: 12000 ms old gives 18000 ms, so the label starts near "18s".
                            final CountDownTimer staleTimer = new CountDownTimer(30000 - (System.currentTimeMillis() - message.getCreateTime()), 1000) {
                                @Override
                                public void onTick(long l) {
                                    mInviteWaitTv.setText(l / 1000 + "s");
                                    mRefuseTv.setVisibility(View.VISIBLE);
                                    mInviteTv.setVisibility(View.VISIBLE);
                                    mCallBackTv.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinish() {
                                    mRefuseTv.setVisibility(View.GONE);
                                    mInviteTv.setVisibility(View.GONE);
                                    mCallBackTv.setVisibility(View.VISIBLE);
                                    mInviteWaitTv.setText(context.getString(R.string.invalable));
                                }
                            };
                            // This timer's onFinish never reports expiry, unlike the fresh-invite
                            // timer.
                            staleTimer.start();
                            // Refuse here only reports "2"; the flag is cleared afterwards, which
                            // matters for no report since this onFinish ignores it.
                            mRefuseTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mRefuseTv.setVisibility(View.GONE);
                                    mInviteTv.setVisibility(View.GONE);
                                    mCallBackTv.setVisibility(View.VISIBLE);
                                    mInviteWaitTv.setText(context.getString(R.string.invalable));
                                    // Same cancel-then-onFinish pattern as the fresh timer, to
                                    // reach the expired look at once.
                                    staleTimer.cancel();
                                    staleTimer.onFinish();
                                    //拒绝
                                    reportInviteStatus(String.valueOf(message.getFromUid()), "2");
                                    // Also read by the accept handler's shared flag; set after the
                                    // report because this timer never checks it.
                                    reportTimeout[0] = false;
                                }
                            });

                        }
                        //充值通道开关
                        if (SwitchCache.getAllpaySwitch() == 1) {
                            // When the global pay switch is 1, both the charge and price labels
                            // show; any other value hides both.
                            mTvCharge.setVisibility(View.VISIBLE);
                            mPriceTv.setVisibility(View.VISIBLE);
                        } else {
                            mTvCharge.setVisibility(View.GONE);
                            mPriceTv.setVisibility(View.GONE);
                        }
                        // Accept either answers the incoming call or places one back, depending on
                        // hostCallTag, then always reports status "1".
                        mInviteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The 2-second debounce uses the shared field, so it blocks taps
                                // across all rows; the status report below still runs on every
                                // tap.
                                if (System.currentTimeMillis() - lastClickTime > 2000) {
                                    lastClickTime = System.currentTimeMillis();

                                    //接听视频
                                    if (hostCallTag == 0 && extendType == 4) {
                                        //语音
                                        CallPluginHelper.acceptCall(fromUid, fromNickName, selfAvatar, 1);
                                        // After accepting, the card label and icon are set to
                                        // match the call kind.
                                        mInviteTypeTv.setText(context.getString(R.string.user_detail_voice));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_voice_invite);
                                    } else if (hostCallTag == 0 && extendType == 2) {
                                        //视频
                                        CallPluginHelper.acceptCall(fromUid, fromNickName, selfAvatar, 0);
                                        mInviteTypeTv.setText(context.getString(R.string.video_video));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_vido_invite);
                                    }
                                    //拨打视频
                                    if (hostCallTag == 1 && extendType == 4) {//语音
                                        // With hostCallTag 1, accepting places a new voice call to
                                        // the sender instead of answering one.
                                        sendVideoInvite(fromNickName, fromAvatar, fromAccount, fromUid, 1);
                                        mInviteTypeTv.setText(context.getString(R.string.user_detail_voice));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_voice_invite);
                                    } else if (hostCallTag == 1 && extendType == 2) {//视频
                                        sendVideoInvite(fromNickName, fromAvatar, fromAccount, fromUid, 0);
                                        mInviteTypeTv.setText(context.getString(R.string.video_video));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_vido_invite);
                                    }

                                }
                                //同意
                                reportInviteStatus(String.valueOf(message.getFromUid()), "1");
                                // Cleared so the fresh timer, when it finishes later, does not
                                // also report expiry.
                                reportTimeout[0] = false;
                            }
                        });

                        // Call back places a new call of the invite's own kind to the sender.
                        mCallBackTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // currentTimeMillis was captured when this row was bound, so call
                                // back is ignored until more than 8 seconds after the bind.
                                long gapAnswerTime = System.currentTimeMillis() - currentTimeMillis;
                                // Worked case: a tap 5 s after binding returns early, a tap 9 s
                                // after goes on to the debounce check.
                                if (gapAnswerTime > 8 * 1000) {
                                } else {
                                    return;
                                }
                                // Uses the same shared debounce as accept, so accept and call-back
                                // taps within 2 seconds block each other.
                                if (System.currentTimeMillis() - lastClickTime > 2000) {
                                    lastClickTime = System.currentTimeMillis();

                                    //拨打视频
                                    if (extendType == 4) {//语音
                                        sendVideoInvite(fromNickName, fromAvatar, fromAccount, fromUid, 1);
                                        mInviteTypeTv.setText(context.getString(R.string.user_detail_voice));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_voice_invite);
                                    } else if (extendType == 2) {//视频
                                        sendVideoInvite(fromNickName, fromAvatar, fromAccount, fromUid, 0);
                                        mInviteTypeTv.setText(context.getString(R.string.video_video));
                                        mCallVoiceIv.setImageResource(R.drawable.icon_vido_invite);
                                    }
                                }
                            }
                        });

                        // Sets the card label and icon at bind time; extendType 2, and any other
                        // value reaching here, shows the video text.
                        if (extendType == 4) {
                            mInviteTypeTv.setText(context.getString(R.string.user_detail_voice));
                            mCallVoiceIv.setImageResource(R.drawable.icon_voice_invite);
                        } else {
                            mInviteTypeTv.setText(context.getString(R.string.video_video));
                            mCallVoiceIv.setImageResource(R.drawable.icon_vido_invite);
                        }

                    } else if (extendType == 3) {
                        // extendType 3 covers gift prompts (types 1 and 2) and private media
                        // (types 3 and 4); isLeftMessage itself accepts type 3 only through
                        // extendType 3.
                        if (message.getType() == 1 || message.getType() == 2) {
                            //礼物
                            holder.setVisibility(R.id.item_chat_text_left, false);
                            holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                            holder.setVisibility(R.id.item_send_text_left, true);
                            holder.setVisibility(R.id.item_chat_private_message_left, false);
                            holder.setVisibility(R.id.item_private_video_unlock_left, false);
                            holder.setVisibility(R.id.item_chat_private_image_left, false);
                            holder.setVisibility(R.id.item_chat_send_video_left, false);
                            // Name and icon come from PicCache by gift id; this branch has no null
                            // check on the cached entry.
                            holder.setText(R.id.tv_send_type, context.getString(R.string.one_one) + PicCache.getPicInfo(message.getGiftId()).getPicName());
                            ImgUtils.load(context, PicCache.getPicInfo(message.getGiftId()).getPicIcon(), iv_send_text_gift);
                            // The prompt's action button opens the gift dialog aimed at the
                            // sender; a successful send also posts an IM gift message.
                            tv_send_text_gift_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The false argument is passed to DialogHelper as shown; the
                                    // callback handles both a chosen gift and a dismissal.
                                    DialogHelper.showGiftDialog(context, message.getFromNickName(), message.getFromAvatar(), false, new GiftDialogCallback() {
                                        @Override
                                        public void onGiftGiven(Gift gift, int giftNum) {
                                            // The sender's uid string is parsed with Long.valueOf
                                            // before the server call; the gift id and count come
                                            // from the dialog.
                                            ServerApi.sendGift(Long.valueOf(message.getFromUid()), gift.getGiftId(), giftNum, new ResultCallback() {
                                                @Override
                                                public void onResult(Object object, boolean success) {
                                                    // The result is cast to BaseResult and passed on;
                                                    // the handler below does not read it or the success
                                                    // flag.
                                                    BaseResult baseResult = (BaseResult) object;

                                                    handleGiftResult(baseResult, success);
                                                }

                                                // Switches to the main looper so the toast and the
                                                // IM send run on the UI thread.
                                                public void handleGiftResult(BaseResult baseResult, boolean success) {
                                                    // 在主线程中执行 UI 相关的操作
                                                    final Handler handler = new Handler(Looper.getMainLooper());
                                                    // Calls onGiftSendSuccess each time the server
                                                    // replies with a result, not with an error.
                                                    handler.post(() -> {
                                                        onGiftSendSuccess(message,gift,giftNum);
                                                    });
                                                }
                                                // Shows a toast, sends a gift message to the sender
                                                // in the same PicInfo JSON form that bindLeftMessage
                                                // draws as a gift card, then refreshes the stored
                                                // diamond count and VIP flag.
                                                private void onGiftSendSuccess(com.ixdadex.im.db.Message message, Gift gift,  int giftNum) {
                                                    // 表情赠送成功后的 UI 操作
                                                    ToastUtil.show(R.string.gift_send_success);
                                                    //发送消息
                                                    sendGiftMessage(message.getFromUid(),gift,giftNum+"",message.getFromAccount(),message.getFromNickName(),message.getFromAvatar());
                                                    syncMyVipInfo();
                                                }



                                                // Errors are also moved to the main looper before
                                                // any UI is shown.
                                                @Override
                                                public void onError(String errorMsg, boolean success) {
                                                    // The error text is shown, then the diamond purchase
                                                    // dialog opens.
                                                    new Handler(Looper.getMainLooper()).post(() -> onGiftSendError(errorMsg));
                                                }
                                                // ""+errorMsg turns a null message into the text
                                                // "null" instead of failing.
                                                private void onGiftSendError(String errorMsg) {
                                                ToastUtil.show(""+errorMsg);
                                                // Passes the literal 10 to the purchase dialog as
                                                // shown.
                                                CustomDialogAboutPay.purchaseDiamondShow(context, 10);
                                                }


                                            });
                                        }

                                        // A dismissed gift dialog opens the diamond screen with
                                        // the PayParcelable arguments as given.
                                        @Override
                                        public void onDialogDismissed(Dialog unused) {
                                            ActivityNavigator.getInstance().launch(context, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                                        }
                                    });
                                }
                            });

                        } else if (SharedPreferenceUtil.getStringValue(context, message.getMsgId(), message.getMsgId(), null) != null) {
                            // Unlocked private photo: the stored flag for this message id lets the
                            // photo open in the viewer instead of the gift dialog.
                            if (message.getType() == 3) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, true);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                // Width is a third of the screen and height 4:3 of that; for a
                                // 1080 px screen this gives 360 x 480.
                                int photoWidth = DeviceUtil.getScreenWidth(context) / 3;
                                // The float is truncated: 360 * 1.3333334 gives 480.00002, stored
                                // as 480.
                                int photoHeight = (int) (photoWidth * 1.3333334f);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
                                chat_left_img.setLayoutParams(layoutParams);
                                chat_left_img.setImageResource(Util.getDefaultImage());
                                // The default image is set first so a recycled view does not show
                                // the previous photo while this URL loads.
                                ImgUtils.load(context, message.getUrl(), chat_left_img);
                                private_image_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens VideoPlayerActivity with the message type cast to
                                        // short, plus content, URL and audio duration.
                                        ActivityNavigator.getInstance().launch(context, VideoPlayerActivity.class, new PrivateMessageParcelable((short) message.getType(), message.getContent(), message.getUrl(), message.getAudioDuration()));
                                    }
                                });
                            }
                            // Unlocked private video shows the unlock container, which plays the
                            // media by URL and thumbnail.
                            if (message.getType() == 4) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, true);
                                holder.setVisibility(R.id.item_chat_private_image_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);
                                item_chat_private_video_unlock_rel_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppManager.playMedia(new CallArgs.MediaMessageParcel(message.getUrl(), message.getThumbnail()));
                                    }
                                });
                            }
                        } else {
                            // Locked private photo: the image is shown, but a tap opens the gift
                            // dialog instead of a viewer.
                            if (message.getType() == 3) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, true);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);
                                // Same 1/3 screen width and 4:3 size as the unlocked photo,
                                // without setting the default image first.
                                int photoWidth = DeviceUtil.getScreenWidth(context) / 3;
                                int photoHeight = (int) (photoWidth * 1.3333334f);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoWidth, photoHeight);
                                chat_left_img.setLayoutParams(layoutParams);
                                ImgUtils.load(context, message.getUrl(), chat_left_img);
                                private_image_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog receives message id, gift id, sender data and
                                        // type, so whatever unlocks the content there can be tied
                                        // to this message.
                                        new GivePrivateMessageGiftDialog().givePrivateMessageGiftShow(context, message.getMsgId(), message.getGiftId(), String.valueOf(message.getFromUid()),
                                                message.getFromAccount(), message.getFromNickName(), message.getFromAvatar(), message.getType());
                                    }
                                });
                            }

                            if (message.getType() == 4) {
                                holder.setVisibility(R.id.item_send_text_left, false);
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                // Locked private video shows the private-message card with the
                                // video icon and label rather than the video itself.
                                holder.setVisibility(R.id.item_chat_private_message_left, true);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);
                                iv_private_message_gift.setImageResource(R.drawable.icon_private_video);
                                tv_private_message_gift.setText(context.getString(R.string.video_video));
                                // Only the card's callback text is clickable; it opens the same
                                // gift dialog as the locked photo.
                                tv_private_message_gift_callback_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new GivePrivateMessageGiftDialog().givePrivateMessageGiftShow(context, message.getMsgId(), message.getGiftId(), String.valueOf(message.getFromUid()),
                                                message.getFromAccount(), message.getFromNickName(), message.getFromAvatar(), message.getType());
                                    }
                                });
                            }

                        }
                    } else {
                        // Final branch: plain text, plus extendType 9 and any other unmatched
                        // kind; every non-text view is hidden first.
                        holder.setVisibility(R.id.item_send_text_left, false);
                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                        holder.setVisibility(R.id.item_chat_private_image_left, false);
                        holder.setVisibility(R.id.item_chat_send_video_left, false);
                        //文本
                        if (!TextUtils.isEmpty(message.getContent())) {
                            // Content with .mp3 was already drawn as a voice clip above, so the
                            // text bubble stays hidden.
                            if (message.getContent().contains(".mp3")) {
                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_send_video_left, false);
                            } else {
                                // Checks the local withdraw, so during the first bind's delay
                                // (withdraw set to 2) the text is still shown until the runnable
                                // hides it.
                                if (withdraw != 1) {
                                    holder.setVisibility(R.id.item_chat_text_left, true);
                                }
                                // Hides the qa container, which a reused holder may still show
                                // from a voice row.
                                holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                                //需要解码
                                setHighlightedText((TextView) holder.getView(R.id.item_chat_text_left), message.getFromUid(), Util.decode(message.getContent()));
                            }
                        } else {//动态问答卡片返回的消息    文字不显示
                            // Empty content on a voice question row keeps the qa container that
                            // the extendType 19 branch just made visible.
                            if (extendType != 19) {
                                holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                            }
                            // The bubble is made visible even though its text is empty.
                            if (withdraw != 1) {
                                holder.setVisibility(R.id.item_chat_text_left, true);
                            }
                            // Empty content is set as is, without Util.decode.
                            setHighlightedText((TextView) holder.getView(R.id.item_chat_text_left), message.getFromUid(), message.getContent());
                        }

                        //处理web链接
                        if (message.getIsUrl() == 1) {
                            // Runs after setHighlightedText, so it reads the text already placed
                            // in the bubble.
                            TextView textView = (TextView) holder.getView(R.id.item_chat_text_left);
                            // toString drops any span already on the text, so after setText below
                            // only the URL span remains.
                            String review = textView.getText().toString();
                            // Only the first URL that Patterns.WEB_URL finds is styled and linked.
                            Matcher m = Patterns.WEB_URL.matcher(review);
                            if (m.find()) {
                                String url = m.group();
                                // indexOf finds the first place the URL text appears, which is
                                // where the span begins.
                                int i = review.indexOf(url);
                                SpannableString ss = new SpannableString(review);
                                // The span only styles the link in the blue colour with underline;
                                // its onClick is empty because the view-level listener below opens
                                // the link.
                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(context.getResources().getColor(R.color.blue_main_color));//设置颜色
                                        ds.setUnderlineText(true);
                                    }

                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, i, i + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Replaces the whole text with the spanned copy.
                                textView.setText(ss);

                                // A tap anywhere on the bubble, not just on the link, opens the
                                // URL with ACTION_VIEW.
                                holder.setOnClickListener(R.id.item_chat_text_left, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        context.startActivity(intent);
                                    }
                                });
                            }

                        }
                    }


                }
            }
        }
    }

    /**
     * Reloads the user's own info after a gift is sent and updates the cached diamond count and
     * VIP flag; errors are ignored.
     */
    private void syncMyVipInfo() {
        // The result is cast to MyInfo; each nested level is null-checked before use.
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object object, boolean success) {
                MyInfo myInfo = (MyInfo) object;
                handleMyInfo(myInfo, success);
            }

            public void handleMyInfo(MyInfo myInfo, boolean success) {

                // A null info, detail or user bean leaves the caches unchanged.
                if (myInfo != null) {

                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();

                        if (userBean != null) {
                            // counts is stored as the diamond balance in GiftCache.
                            int counts = userBean.getCounts();
                            GiftCache.setDionmadsNum(counts);
                        }
                        String vipDays = userDetail.getVipDays();
                        // VIP is only ever set to true here: an empty or "0" vipDays leaves the
                        // earlier flag as it was.
                        if (!TextUtils.isEmpty(vipDays) && Integer.parseInt(vipDays) != 0) {
                            UserPrefs.setVip(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg, boolean success) {

            }
        });
    }

    /**
     * Makes long digit runs clickable only in messages from the stored VIP customer; all other
     * senders get plain text.
     */
    private void setHighlightedText(TextView mTextView, String uid, String messageContent) {
        // An empty stored id means no sender matches, so every text stays plain.
        String vipCustomerId = UserPrefs.getVipCustomerId();
        if (!TextUtils.isEmpty(vipCustomerId)) {
            // uid is compared directly, so a null uid would fail here when a VIP id is set.
            if (uid.equals(vipCustomerId)) {
                // null means no run of 7 or more digits was found.
                SpannableString phone = linkifyPhoneNumber(mTextView, messageContent);

                // TextUtils.isEmpty treats the null result as empty, which falls back to plain
                // text.
                if (!TextUtils.isEmpty(phone)) {
                    mTextView.setText(phone);

                } else {
                    mTextView.setText(messageContent);
                }
            } else {
                mTextView.setText(messageContent);
            }
        } else {
            mTextView.setText(messageContent);
        }
    }


    /**
     * 发送语音/视频邀请
     */
    private void sendVideoInvite(String name, String avatar, String account, String uid, int callType) {
        // The call goes out only when a fragment manager was supplied. The invite itself carries
        // uid, name and avatar; callType 1 is a voice call, any other a video call.
        if (fragmentManager != null) {

            // Voice calls use sendVoiceCallInvite; callType 0, and any value other than 1, places
            // a video call.
            if (callType == 1) {
                CallPluginHelper.sendVoiceCallInvite(uid, name, avatar);
            } else {
                CallPluginHelper.sendVideoCallInvite(uid, name, avatar);
            }
        }
    }


    /**
     * Sends an invite status for the given user under tag "11"; callers use "1" accepted, "2"
     * refused and "3" expired. Results and errors are ignored.
     */
    private void reportInviteStatus(String id, String status) {
        //11 邀请
        ServerApi.sendExtendTags(UserPrefs.getUserId(), id, "11", status, new ResultCallback() {
            // The result is cast to BaseModel and passed to an empty handler, so nothing on screen
            // reacts to it.
            @Override
            public void onResult(Object object, boolean success) {
                // A result that is not a BaseModel would fail in this cast.
                BaseModel baseModel = (BaseModel) object;
                handleResult(baseModel, success);
            }

            // Empty handler: the report is sent without any later action on success or failure.
            public void handleResult(BaseModel baseModel, boolean success) {

            }

            @Override
            public void onError(String errorMsg, boolean success) {

            }
        });
    }

    /**
     * Returns a copy of the content where the first run of digits longer than 6 is a clickable
     * dial link, or null if there is none.
     */
    private SpannableString linkifyPhoneNumber(TextView textView, String content) {
        // Matches every run of one or more digits; the length filter below picks the first long
        // one.
        Pattern phonePattern = Pattern.compile("(\\d+)");
        Matcher matcher = phonePattern.matcher(content);

        // Worked case: in "code 12345 call 1234567" the 5-digit run is skipped and "1234567" is
        // linked.
        while (matcher.find()) {
            final String phone = matcher.group(1).toString();
            // More than 6 means at least 7 digits.
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                // A shorter earlier run cannot contain this longer one, so indexOf finds this
                // run's own position.
                int start = content.indexOf(phone);

                // LinkMovementMethod is needed for ClickableSpan clicks to reach onClick; it stays
                // on the TextView after the row is rebound.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // Only the first matching run is linked; the method returns right after.
                SpannableString sp = new SpannableString(content);

                // The click dials the number and logs a "chat_click_phone" event whose result is
                // ignored.
                ClickListenerSpan span = new ClickListenerSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        // The number is passed as found, with no formatting.
                        Util.dial(context, phone.toString());
                        //客户点击电话
                        ServerApi.trackEvent("chat_click_phone", new ResultCallback() {
                            @Override
                            public void onResult(Object object, boolean success) {
                                BaseModel baseModel = (BaseModel) object;
                                handleResult(baseModel, success);
                            }

                            public void handleResult(BaseModel baseModel, boolean success) {

                            }

                            @Override
                            public void onError(String errorMsg, boolean success) {

                            }
                        });

                    }
                });

                // Exclusive bounds keep text typed next to the number out of the span.
                sp.setSpan(span, start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return sp;
            }
        }
        // Reached when no digit run is longer than 6, including content with no digits.
        return null;
    }

    /**
     * Static so it can be called without a provider instance; sends a gift as an IM text whose
     * content is PicInfo JSON.
     */
    public static void sendGiftMessage(String fromUid, Gift mGift, String mGiftNum, String account, String nickName, String avater) {
        // Without a connected IM client the gift message is dropped without notice.
        if (BaseApplication.imClient == null) {
            return;
        }

        // PicInfo gets gift id, name, the literal "price", the count string and the gift URL as
        // its icon.
        PicInfo picInfo = new PicInfo(mGift.getGiftId(), mGift.getGiftName(), "price", mGiftNum, mGift.getGiftUrl());
        // Addressed to the receiver's uid, account, nickname and avatar, from the current user id;
        // 1 and 2 are passed as shown.
        SendMessageParam giftMsg = new SendMessageParam(fromUid, account, nickName,
                avater, UserPrefs.getUserId(), new Gson().toJson(picInfo), 1, 2);


        // Delivery is reported through the callback; the local copy below is stored without
        // waiting for it.
        BaseApplication.imClient.sendMessage(giftMsg, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean messageBean) {
                // On success, MessageArrive for the receiver is posted so listeners can refresh.
                // A failure shows why.
                MessageArrive messageArrive = new MessageArrive(fromUid);
                EventBus.getDefault().post(messageArrive);

            }

            @Override
            public void onFailure(int code, String desc) {
                // Shows the server's description, or the generic send-failed text when that is
                // empty.
                ToastUtil.show(TextUtils.isEmpty(desc) ? ResourceHelper.getString(R.string.chat_send_failed) : desc);
            }
        });
        // Stores the sent gift wrapped in PicInfoData with 0, right after sendMessage returns.
        UserPrefs.setSendGiftMsg(new Gson().toJson(new PicInfoData(0, picInfo)));

    }


    /**
     * Inner, not static, because it reads the outer context for its link colour.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        /**
         * Every click on the span is passed to this listener.
         */
        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Forwards to the wrapped listener, so the span can be built from any ordinary click
         * handler.
         */
        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Same blue, underlined style as the URL span in bindLeftMessage.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blue_main_color));
            ds.setUnderlineText(true);
        }
    }
}
