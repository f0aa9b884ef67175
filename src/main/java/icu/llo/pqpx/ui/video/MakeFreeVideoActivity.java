package icu.llo.pqpx.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.RingManage;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.customload.FullScreenVideoView;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.VideoMsg;
import icu.llo.pqpx.parcelable.MakeFreeVideoParcelable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class MakeFreeVideoActivity extends BaseAppCompatActivity<MakeFreeVideoParcelable> implements SurfaceHolder.Callback, View.OnClickListener {

    @BindView(R.id.make_free_video_activity_rl_root)
    RelativeLayout mroot;
    @BindView(R.id.make_free_video_activity_surfaceview)
    SurfaceView video_local;
    @BindView(R.id.make_free_video_activity_iv_switch)
    ImageView iv_switch;
    @BindView(R.id.make_free_video_activity_iv_exit)
    ImageView iv_exit;
    @BindView(R.id.make_free_video_activity_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.make_free_video_activity_iv_close_voice)
    ImageView iv_close_video;
    @BindView(R.id.make_free_video_activity_videoview)
    FullScreenVideoView videoView;
    @BindView(R.id.make_free_video_activity_btn_send)
    Button btn_send;
    @BindView(R.id.make_free_video_activity_et_input)
    EditText et_content;
    @BindView(R.id.make_free_video_activity_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.make_free_video_activity_chat_list)
    RecyclerView recyclerview;

    @BindView(R.id.make_free_video_activity_tv_video_time)
    TextView tv_time;


    private MakeFreeVideoParcelable parcelData;


    SurfaceHolder surfaceHolder;

    int cameraId = 1;   // 前置1 还是后置0
    int cameraFacing = 0;
    Camera camera;
    int cameraOrientation;
    int displayRotation;

    InputMethodManager inputMethodManager;

    private VideoMessageAdapter messageAdapter;
    private MediaPlayer mediaPlayer;
    private int elapsedSeconds;


    @Override
    protected void onDataReceived(MakeFreeVideoParcelable parcelable) {
        parcelData = parcelable;
    }

    @Override
    protected View getContentRootView() {
        return mroot;
    }

    @Override
    protected void initData() {
        if (parcelData != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            Uri fileUri = Uri.parse(parcelData.videoUrl);
            videoView.setOnCompletionListener(new PlaybackCompletionListener());
            videoView.setVideoURI(fileUri);
            videoView.requestFocus();
            videoView.setZOrderOnTop(false);
            videoView.start();
            mediaPlayer = MediaPlayer.create(MakeFreeVideoActivity.this, fileUri);
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerHandler.sendEmptyMessage(1);
                }
            },2000);
        }
        RingManage.getInstance().closeRing();
        initViews();
    }

    @Override
    protected void initListeners() {
        iv_switch.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_close_video.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        mroot.setOnClickListener(this);
    }

    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_video;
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

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void onViewReady() {

    }

    protected void onDataRequested() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();//解锁
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseCamera();
        timerHandler.removeCallbacksAndMessages(null);
        releaseCamera();
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    private boolean voiceOn = true;
    private long lastExitTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_free_video_activity_rl_root://隐藏输入框，直播框位置不变
                rl_bottom.setVisibility(View.GONE);
                iv_msg.setVisibility(View.VISIBLE);
                iv_close_video.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(mroot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.make_free_video_activity_iv_exit://退出房间
                if (System.currentTimeMillis() - lastExitTime > 1000) {
                    lastExitTime = System.currentTimeMillis();
                    releaseCamera();
                    this.running = false;
                    finish();
                    Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, ""), Toast.LENGTH_SHORT).show();
                }
                    break;
            case R.id.make_free_video_activity_iv_switch: //镜头切换
                switchCamera();
                break;
            case R.id.make_free_video_activity_iv_close_voice://静音
                if (voiceOn) {
                    voiceOn = false;
                    setVideoViewVolume(0, videoView);
                    iv_close_video.setImageResource(voiceOn ? R.drawable.vioce_open : R.drawable.vioce_close);
                } else {
                    voiceOn = true;
                    setVideoViewVolume(10, videoView);
                    iv_close_video.setImageResource(voiceOn ? R.drawable.vioce_open : R.drawable.vioce_close);
                }
                break;
            case R.id.make_free_video_activity_iv_msg: //打开输入框
                rl_bottom.setVisibility(View.VISIBLE);
                iv_msg.setVisibility(View.GONE);
                iv_close_video.setVisibility(View.GONE);
                break;
            case R.id.make_free_video_activity_btn_send: //发送消息
                String con = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(con)) {
                    et_content.setText("");

                    //添加数据
                    List<VideoMsg> list = new ArrayList<>();
                    VideoMsg sm = new VideoMsg(UserPrefs.getNickname()+"：",con,0);
                    list.add(sm);
                    messageAdapter.appendToList(list);
                    recyclerview.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;

        }
    }

    /**
     * 通过反射设置 VideoView 的播放音量
     */
    private void setVideoViewVolume(float volume, Object mediaPlayer) {
        try {
            Class<?> mediaPlayerClass = Class.forName("android.widget.VideoView");
            Field field = mediaPlayerClass.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) field.get(mediaPlayer);
            mMediaPlayer.setVolume(volume, volume);

        } catch (Exception e) {
            e.printStackTrace();
            voiceOn = volume == 0;
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        openCamera(cameraId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        this.surfaceHolder = surfaceHolder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




    private boolean running = true;

    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds++;
            tv_time.setText(Util.convertSecondsToString(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    private void initViews() {
        SurfaceHolder surfaceHolder = video_local.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        video_local.setZOrderOnTop(true);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");

        //设置消息列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        messageAdapter = new VideoMessageAdapter(this,R.layout.item_video_msg_list);
        recyclerview.setAdapter(messageAdapter);


    }
    private void openCamera(int i) {
        if(camera != null)
            releaseCamera();
        try {
            camera = Camera.open(i);
            if (camera == null)
                return;
            camera.lock();
            Camera.Parameters parameters = camera.getParameters();
            if(i == 0) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.cancelAutoFocus();
            }
            camera.setParameters(parameters);
            if (this.cameraId == 1) {
                updateCameraOrientation();
                camera.setDisplayOrientation(this.displayRotation);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    camera.setDisplayOrientation(270);
                } else {
                    camera.setDisplayOrientation(90);
                }
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraNum; ++i) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (this.cameraFacing == 1){
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        updateCameraOrientation();
                        reopenCamera(i, 0, this.displayRotation);
                        break;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        reopenCamera(i, 1, 90);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void reopenCamera(int id, int cameraFacing, int rotate) {
        if (this.camera != null){
            camera.lock();
        }
        releaseCamera();
        camera = Camera.open(id);
        try {
            camera.setDisplayOrientation(rotate);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.cameraFacing = cameraFacing;
        camera.startPreview();
        this.cameraId = id;
        camera.unlock();
    }

    private void updateCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
        int rotation = getDisplayRotation(this);
        int rotateValue;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotateValue = (cameraInfo.orientation + rotation) % 360;
            rotateValue = (360 - rotateValue) % 360;
        } else {
            rotateValue = (cameraInfo.orientation - rotation + 360) % 360;
        }
        this.cameraOrientation = cameraInfo.orientation;
        this.displayRotation = rotateValue;
    }

    private int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: {
                return 0;
            }
            case Surface.ROTATION_90: {
                return 90;
            }
            case Surface.ROTATION_180: {
                return 180;
            }
            case Surface.ROTATION_270: {
                return 270;
            }
        }
        return 0;
    }

    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;


    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();//加锁 屏幕长亮
    }
    //VideoView播放完毕监听
    private class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            String otherPersonName = getString(R.string.other_person);
            Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, otherPersonName), Toast.LENGTH_SHORT).show();
            timerHandler.removeCallbacksAndMessages(null);
            releaseCamera();
            finish();

        }
    }
}
