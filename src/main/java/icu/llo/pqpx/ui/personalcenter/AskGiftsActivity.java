/*
 * Shows three send buttons for a private text, photo or video, plus the running total of each kind
 * read from AnchorPreference. A click builds a new sender of the matching kind, initialises it
 * with this activity's context and sends. The activity listens on the event bus. After a
 * SendPrivateMessageEvent it refetches the user's info, stores the host info and user base in
 * preferences, and reruns initData so the totals are read again.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.common.PrivateMessageSender;
import icu.llo.pqpx.common.PrivatePhotoSender;
import icu.llo.pqpx.common.PrivateVideoSender;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.preference.AnchorPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.SendPrivateMessageEvent;

import org.greenrobot.eventbus.Subscribe;

public class AskGiftsActivity extends BaseTopBarActivity implements View.OnClickListener {

    RelativeLayout rl_back;
    Button btn_private_msg;
    Button btn_private_photo;
    Button btn_private_video;

    TextView totalSendText, totalSendPhoto, totalSendVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_for_gifts;
    }

    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // This activity is the single listener for all four views, and onClick tells them apart by
        // id.
        rl_back.setOnClickListener(this);
        btn_private_msg.setOnClickListener(this);
        btn_private_photo.setOnClickListener(this);
        btn_private_video.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initViews();
        // Appending an empty string turns each total into text, so setText receives a string
        // rather than a number it could treat as a resource id.
        totalSendText.setText(AnchorPreference.getTotalSendText() + "");
        totalSendPhoto.setText(AnchorPreference.getTotalSendPhoto() + "");
        totalSendVideo.setText(AnchorPreference.getTotalSendVideo() + "");
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Must return true for the @Subscribe method below to receive SendPrivateMessageEvent.
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected View getContentRootView() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Override
    protected boolean isTopBarVisible() {
        // The top bar is hidden, so the layout's own rl_back view is the way back.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ask_for_gifts_btn_private_msg://发送私聊文本消息
                // Each click creates a fresh sender, and init must run before send; no sender is
                // kept between clicks.
                PrivateMessageSender privateMessageSender = new PrivateMessageSender();
                privateMessageSender.init(activityContext);
                privateMessageSender.send();
                break;
            case R.id.activity_ask_for_gifts_btn_private_photo://发送私信照片
                PrivatePhotoSender privatePhotoSender = new PrivatePhotoSender();
                privatePhotoSender.init(activityContext);
                privatePhotoSender.send();
                break;
            case R.id.activity_ask_for_gifts_btn_private_video://发送私信视频
                PrivateVideoSender privateVideoSender = new PrivateVideoSender();
                privateVideoSender.init(activityContext);
                privateVideoSender.send();
                break;
            case R.id.activity_ask_gifts_rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the totals after a private message is sent, asynchronously through the fetchMyInfo
     * callback.
     */
    @Subscribe
    public void onEvent(SendPrivateMessageEvent event) {
        /**
         * 更新总信息数
         * */
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean fromCache) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);//更新用户的主播信息
                            // initData runs only when host info was present, and it rereads the
                            // three totals from AnchorPreference right after saveHostInfo.
                            initData();
                        }
                        // The user base is saved independently of the host info, even when
                        // hostInfo was null.
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, boolean fromCache) {

            }
        });
    }
}
