/*
 * Records one short camera clip with a beauty filter and hands it back to the caller as an
 * activity result. The start tap shows the complete control, starts the CameraRecorder and arms
 * timerTask. timerTask posts a message to timerHandler once a second, and handleMessage either
 * counts a second into the label or, on message 1, stops. stopRecording runs the stop at most once
 * per screen: it has the media scanner index the file, then builds a thumbnail, saves it in the
 * background and returns the video path, thumbnail path and seconds. While a clip is running, back
 * presses and orientation-driven icon turns are ignored.
 */
package icu.llo.pqpx.ui.photo;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.beauty.manager.BeautyManager;
import icu.llo.pqpx.beauty.prefs.BeautyPrefs;
import icu.llo.pqpx.beauty.beauty.camera.BeautyFilter;
import icu.llo.pqpx.beauty.beauty.camera.CameraRecorder;
import icu.llo.pqpx.beauty.beauty.utils.BeautyFilterFactory;
import icu.llo.pqpx.common.BitmapSaver;

import java.io.File;

/**
 * 拍摄短视频
 */
public class ShortRecordActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * The views below are filled by ShortRecordActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.surfaceview)
    GLSurfaceView surfaceview;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.iv_swicth_camera)
    ImageView iv_swicth_camera;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.iv_record_complete)
    ImageView iv_record_complete;
    @BindView(R.id.iv_record_start)
    ImageView iv_record_start;

    /**
     * Created in startOrientationListener, then enabled in onResume and disabled in onPause; it is
     * null until initViews has run, hence the null checks there.
     */
    OrientationEventListener orientationListener;
    int lastRotation = 90;
    /**
     * currentRotation is the angle the switch icon was last animated to, one of 0, 90 or 270, and
     * the listener animates only when a new band differs from it; lastRotation is written
     * alongside it with 90, 0 or 180.
     */
    int currentRotation = 90;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_record;
    }

    protected boolean isFullscreen() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {

    }

    protected View getCustomTitleView() {
        return null;
    }

    protected void onFirstLoad() {

    }

    protected void onEmptyData() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected View getContentRootView() {
        return surfaceview;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initOthers() {
        onFirstLoad();
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected void initListeners() {
        iv_swicth_camera.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_record_start.setOnClickListener(this);
        iv_record_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_swicth_camera:
                recorder.switchCamera();
                break;
            case R.id.iv_finish:
                finish();
                break;
            // Every control except complete is hidden, so start cannot be tapped twice; the first
            // tick comes one second later, so the label first reads 00:01.
            case R.id.iv_record_start:
                showCompleteControls();
                isRecording = true;
                recorder.start();
                timerHandler.postDelayed(timerTask, 1000);
                break;
            case R.id.iv_record_complete:
                // This goes through the handler's stop branch, the same path the 10 second limit
                // takes, which also cancels the pending tick.
                timerHandler.sendEmptyMessage(1);
                break;
        }

    }

    private void showCompleteControls() {
        iv_swicth_camera.setVisibility(View.GONE);
        iv_finish.setVisibility(View.GONE);
        iv_record_complete.setVisibility(View.VISIBLE);
        iv_record_start.setVisibility(View.GONE);
    }

    private void startOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Icon turns are frozen while recording, so the icon keeps the angle it had when
                // the clip started.
                if (isRecording)
                    return;
                // Sensor degrees map to three icon angles: 0–30 or 330 and up give 0, 230–310 give
                // 90, and 31–94 give 270. Readings in the gaps (95–229, 311–329) and the -1 the
                // listener reports for an unknown angle change nothing. For example, a reading of
                // 45 turns the icon from 90 to 270.
                if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                    if (currentRotation != 0) {
                        animateRotation(currentRotation, 0);
                        lastRotation = 90;
                        currentRotation = 0;
                    }
                } else if ((orientation >= 230 && orientation <= 310)) {
                    if (currentRotation != 90) {
                        animateRotation(currentRotation, 90);
                        lastRotation = 0;
                        currentRotation = 90;
                    }
                } else if (orientation > 30 && orientation < 95) {
                    if (currentRotation != 270) {
                        animateRotation(currentRotation, 270);
                        lastRotation = 180;
                        currentRotation = 270;
                    }
                }

            }
        };
        orientationListener.enable();
    }

    private void animateRotation(int fromDegree, int toDegree) {
        // Only the switch-camera icon turns, with the angle interpolated straight between the two
        // values over 300 ms; going from 0 to 270 sweeps through 90 and 180 rather than turning
        // the short way.
        ValueAnimator vaPositionY = ValueAnimator.ofInt(fromDegree, toDegree);
        vaPositionY.setDuration(300);
        vaPositionY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                iv_swicth_camera.setRotation(value);
            }
        });
        vaPositionY.start();
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed while a clip runs, so a running clip ends through the complete button
        // or the 10 second limit.
        if (isRecording) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Whole seconds, shown in the label and returned as the duration; the count only ever grows,
     * since the screen records a single clip.
     */
    private int recordSeconds = 0;
    /**
     * Built in initViews; the null checks in onResume and releaseCamera cover calls made before
     * that.
     */
    private CameraRecorder recorder;
    /**
     * Set by the start tap and cleared by stopRecording, onPause and onDestroy; it gates back
     * presses, orientation updates and the restart in onResume.
     */
    boolean isRecording = false;

    protected void initViews() {
        recorder = new CameraRecorder(this, surfaceview);
        // The filter is applied one second after the recorder is created; onDestroy's
        // removeCallbacksAndMessages cancels it if the screen closes first. A posted Runnable runs
        // directly and does not pass through handleMessage.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyBeautyFilter();
            }
        }, 1000);

        // The saved beauty level is pushed into the shared BeautyManager, which releaseCamera
        // releases when the screen is destroyed.
        float currentLevel = BeautyPrefs.getBeautyLevel(this);
        BeautyManager.getInstance().setBeautyLevel(currentLevel);
        this.initOrientation();
    }

    protected void applyBeautyFilter() {
        BeautyFilter filter = BeautyFilterFactory.createFilter(1, this);

        recorder.setFilter(filter);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The recorder is restarted only if a clip is still flagged as running; onPause clears
        // that flag, so after an ordinary pause the recorder is only resumed.
        if (isRecording) {
            recorder.start();
        }
        if (recorder != null) {
            recorder.resume();
        }
        if (orientationListener != null) orientationListener.enable();
    }
    @Override
    protected void onPause() {
        super.onPause();

        // The recorder and timer are stopped directly rather than through stopRecording, so no
        // result is produced here and clipStopped stays false.
        if (isRecording) {
            timerHandler.removeCallbacks(timerTask);
            recorder.stop();
            isRecording = false;
        }
        if (orientationListener != null) orientationListener.disable();
    }
    @Override
    protected void onDestroy() {
        // Pending ticks, the stop message and the delayed filter Runnable are all cleared before
        // the recorder is released, so none of them can run against a released recorder.
        timerHandler.removeCallbacksAndMessages(null);
        releaseCamera();
        isRecording = false;

        super.onDestroy();
    }

    private void releaseCamera() {
        // BeautyManager is a shared singleton, and it is released before the recorder.
        BeautyManager.getInstance().release();
        if (recorder != null) recorder.release();
    }

    private void initOrientation() {
        startOrientationListener();
    }

    /**
     * Built without a Looper, so it binds to the thread that creates the activity, the main
     * thread, and all timer work and label updates run there. A message with what == 1 stops the
     * clip and cancels the next tick; any other value adds a second.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timerHandler.removeCallbacks(timerTask);
                stopRecording();
            } else {
                recordSeconds++;
                tv_record_time.setText(formatDuration(recordSeconds));
            }
            super.handleMessage(msg);
        }
    };

    // ticks once a second and asks to stop once 10 seconds are reached
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // A tick is sent while the count is under 10, so the label reaches 00:10, and the next
            // run sends stop. The task reposts itself every time; the stop branch can still remove
            // that repost because the message is handled only after run has returned.
            if (recordSeconds >= 10) {
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 0;
                timerHandler.sendMessage(message);
            }
            timerHandler.postDelayed(timerTask, 1000);
        }
    };


    /**
     * Whole seconds are formatted as 00:SS: 5 gives 00:05 and 42 gives 00:42, while 60 or more
     * falls back to 00:00.
     */
    private String formatDuration(int duration) {
        String tim = "00:00";
        if (duration < 10) {
            tim = "00:0" + duration;
        } else if (duration < 60) {
            tim = "00:" + duration;
        }
        return tim;
    }

    /**
     * Set by the first stopRecording call and never cleared.
     */
    private boolean clipStopped;

    private void stopRecording() {
        // One stop per clip: the complete tap and the 10 second limit can both ask for it.
        if (clipStopped) return;
        clipStopped = true;
        isRecording = false;
        recorder.stop();
        if (recorder.getOutputPath() == null) {
            // Nothing usable was recorded: back without a result.
            finish();
            return;
        }

        // The scan callback, not this method, carries on to the result, using the path the scanner
        // reports.
        MediaScannerConnection.scanFile(this, new String[]{recorder.getOutputPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.e("ssss", path);
                returnVideoResult(path);
            }
        });

    }

    private void returnVideoResult(final String videoFile) {
        final File videoFilePath = new File(videoFile);
        // The thumbnail is made on the calling thread before the background task starts;
        // ThumbnailUtils returns null for a file it cannot read.
        final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Images.Thumbnails.MINI_KIND);
        Log.e("bitmap", thumbnail == null ? "null" : thumbnail.getHeight() + "");
        // The save runs in doInBackground, then onPostExecute sets the result and finishes.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                return saveThumbnail(params);
            }

            @Override
            protected void onPostExecute(File file) {
                launchResult(file);
            }

            protected File saveThumbnail(Void... params) {
                return BitmapSaver.save(ShortRecordActivity.this, thumbnail);
            }

            protected void launchResult(File thumbnail) {
                Intent intent = new Intent(ShortRecordActivity.this, GetVideoActivity.class);
                // A failed save sends an empty path instead of leaving the extra out, so the
                // receiver always finds the key.
                if (thumbnail == null) {
                    intent.putExtra("bitmapFilePath", "");
                } else {
                    intent.putExtra("bitmapFilePath", thumbnail.getAbsolutePath());
                }
                // Seconds are sent as a string; a clip ended by the limit reports 10.
                intent.putExtra("duration", recordSeconds+"");
                intent.putExtra("videoFilePath", videoFile);
                // The intent names GetVideoActivity but is only handed back through setResult and
                // is never started.
                setResult(RESULT_OK, intent);
                finish();
            }
        }.execute();
    }
}
