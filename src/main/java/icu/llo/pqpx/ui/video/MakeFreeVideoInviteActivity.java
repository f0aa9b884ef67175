package icu.llo.pqpx.ui.video;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.parcelable.MakeFreeVideoParcelable;

public class MakeFreeVideoInviteActivity extends BaseAppCompatActivity<MakeFreeVideoParcelable> implements View.OnClickListener {

    private MakeFreeVideoParcelable inviteData;
    @BindView(R.id.make_free_video_invite_avatar)
    ImageView iv_avatar;
    @BindView(R.id.make_free_video_invite_nickname)
    TextView tv_nickname;
    @BindView(R.id.make_free_video_invite_tip)
    TextView tv_tip;
    @BindView(R.id.make_free_video_cancel)
    TextView tv_cancle;
    @Override
    protected void onDataReceived(MakeFreeVideoParcelable parcelable) {
        inviteData = parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_invite;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initOthers() {
        onViewReady();
        onDataRequested();
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void onViewReady() {

    }

    protected void onDataRequested() {


    }

    @Override
    protected void initData() {
        if (inviteData != null) {
            tv_nickname.setText(inviteData.nickname);
            tv_tip.setText(getString(R.string.inviting_make_free, inviteData.nickname));
            ImgUtils.load(this,inviteData.icon,iv_avatar);
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessageDelayed(1,2000);
        }
    }

    @Override
    protected void initListeners() {
        iv_avatar.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

    }

    Ringtone ringtone;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ActivityNavigator.getInstance().startActivity(MakeFreeVideoInviteActivity.this, MakeFreeVideoActivity.class, inviteData);
                    finish(); // onDestroy stops the ringtone
                    break;
                case 2:
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(MakeFreeVideoInviteActivity.this, notification);
                    if (ringtone != null) ringtone.play(); //播放 (null on a device with no ringtone)
                    break;
                case 3:
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop(); //停止
                        ringtone = null;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(3);
    }
}
