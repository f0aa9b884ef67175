/*
 * Collects a recorded video and an avatar photo and submits them together with a video number
 * through AuthPresenter. The record buttons create a fixed temp file and start RecordActivity for
 * a result. A RESULT_RECORDED reply supplies the video URL and number, swaps the record button for
 * re-record, shows the player and configures it. onPause saves the playback position, and onResume
 * seeks back to it or to the start. A Handler turns messages 1 and 2 into the unread-tip hooks,
 * which are empty here.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.StoragePaths;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.AppUtil;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.params.PlayParams;
import icu.llo.pqpx.ui.personalcenter.contract.AuthContract;
import icu.llo.pqpx.ui.personalcenter.presenter.AuthPresenter;
import icu.llo.pqpx.ui.photo.GetPhotoActivity;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class AuthenticationActivity extends BaseAppCompatActivity implements View.OnClickListener, AuthContract.AuthView{
    LinearLayout mLlRoot;
    PlayView playView;
    ImageView iv_record;
    ImageView iv_re_record;
    ImageView iv_avatar;
    RelativeLayout rl_back;
    TextView tv_submit;
    RelativeLayout rl_playView;

    private AuthPresenter presenter;
    private File videoFile;
    /**
     * -1 means no position has been saved yet; onResume maps any value of zero or below to the
     * start.
     */
    private long playPosition = -1;// 播放的起始位置
    /**
     * Stays -1 until the player is prepared, and onResume compares the saved position against it.
     */
    private long duration = -1; // 视频的总时长
    private File avatarFile;
    /**
     * Set from the recording result; setupVideoPlayer does nothing while it is null or empty.
     */
    String videoUrl = null;
    /**
     * The recorder's video number with all spaces removed; it is sent with submit.
     */
    private String videoNumber = null;
    /**
     * Set by the presenter through setNumber.
     */
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return mLlRoot;
    }

    protected void initViews() {
        // The presenter is created here, so initViews must run before presenter.loadData in
        // initData.
        presenter = new AuthPresenter(this);
        // Message 1 is sent when there are unread items and message 2 otherwise; the handler maps
        // them to showUnreadTip(true) and hideUnreadTip.
        if(AppUtil.hasUnread()) {
            handler.sendEmptyMessage(1);
        } else if(!AppUtil.hasUnread()) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void initListeners() {
        tv_submit.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        iv_re_record.setOnClickListener(this);
        playView.setOnClickListener(this);
        rl_playView.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initViews();
        presenter.loadData();
    }

    @Override
    protected void initOthers() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_authentication_iv_record://录像
            case R.id.activity_authentication_iv_re_record://重新录像
                // Record and re-record share one path, so a new recording targets the same file as
                // the previous one.
                Intent intent = new Intent(this, RecordActivity.class);
                // createVideoFile must run before the extra is read, because videoFile is only
                // assigned there.
                createVideoFile();
                intent.putExtra("URL", videoFile.getAbsolutePath());
                // Request code 1001 is the one onActivityResult checks.
                startActivityForResult(intent, 1001);
                break;
            case R.id.activity_authentication_rl_playview:
                // Playback here uses the local videoFile path rather than videoUrl.
                LaunchHelper.getInstance().launch(activityContext, PlayActivity.class, new PlayParams(videoFile.getAbsolutePath()));
                break;
            case R.id.activity_authentication_iv_avatar://选择头像上的照片
                GetPhotoActivity.startWithFileCallback(activityContext, new GetPhotoActivity.FileCallback() {
                    @Override
                    public void onFileSelected(File file) {
                        // The chosen file is kept for submit, and Glide shows it as the avatar
                        // preview.
                        avatarFile = file;
                        Glide.with(AuthenticationActivity.this).load(file).into(iv_avatar);
                    }
                });
                break;
            case R.id.activity_authentication_tv_commit://提交审核资料
                // Any of the three values may still be null if the user skipped recording or
                // choosing a photo.
                presenter.submit(videoNumber, videoFile, avatarFile);
                break;
            case R.id.authentication_activity_rl_back:
                finish();
                break;
        }
    }

    @Override
    public Context obtainContext() {
        return activityContext;
    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    public void release() {
    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public void onDestroy() {
        // The player is stopped after the base class has handled destruction.
        super.onDestroy();
        // 退出播放
        playView.stopPlayback();
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(NettyMessage event) {
        // Every NettyMessage shows the unread tip, whatever its content.
        handler.sendEmptyMessage(1);
    }

    /**
     * This layout has no unread-tip view (the Gen-B base's top bar had one): nothing to show.
     */
    protected void showUnreadTip(boolean show) {
    }

    protected void hideUnreadTip() {
    }


    /**
     * 设置VideoView的视频文件路径
     */
    private void setupVideoPlayer() {
        // Nothing is set up until a recording has supplied videoUrl.
        if (!TextUtils.isEmpty(videoUrl)) {
            playView.setVideoURI(Uri.parse(videoUrl));
            playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends it rewinds to 1 ms, the same start position onResume
                    // uses.
                    playView.seekTo(1);

                }
            });
            playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 根据视频大小，更改控件大小
                    int mVideoWidth = mp.getVideoWidth();
                    int mVideoHeight = mp.getVideoHeight();
                    // The view is sized from the video's own dimensions and relaid out, and the
                    // duration is stored for the range check in onResume.
                    playView.setSizeH(mVideoHeight);
                    playView.setSizeW(mVideoWidth);
                    playView.requestLayout();
                    duration = mp.getDuration();
                }
            });
        }
    }

    /**
     * Created during construction without an explicit Looper, so it runs messages on the thread
     * that built the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showUnreadTip(true);
                    break;
                case 2:
                    hideUnreadTip();
                    break;
            }
        }
    };

    /**
     * 创建视频临时文件
     */
    public void createVideoFile() {
        // The same fixed path is used every time; the file is created only if missing, and
        // failures are printed but videoFile stays assigned.
        videoFile = new File(StoragePaths.Video.RECORD_FILE);
        try {
            if (!videoFile.exists()) {
                videoFile.createNewFile();
                videoFile.setWritable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果再次播放开始的位置大于等于总时长或者小于等于零，重头初始化播放
        int position = (int) (playPosition <= 0 ? 1
                : playPosition >= duration ? 1 : playPosition);
        playView.seekTo(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停播放
        playView.pause();
        // 记录当前播放的位置
        playPosition = playView.getCurrentPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed recording for request 1001 is handled; any other result leaves the
        // screen unchanged.
        if (requestCode == 1001 && resultCode == RecordActivity.RESULT_RECORDED) {
            videoUrl = data.getStringExtra("URL");
            // RecordActivity must return both the URL and videoNumber extras, since replaceAll is
            // called directly on the number.
            videoNumber = data.getStringExtra("videoNumber").replaceAll(" ","");
            iv_record.setVisibility(View.GONE);
            iv_re_record.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
            rl_playView.setVisibility(View.VISIBLE);
            setupVideoPlayer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies the video URI when the activity returns from being stopped, so the player has
        // its source again before onResume seeks.
        setupVideoPlayer();
    }

    @Override
    protected void onNetDisconnected() {

    }

}
