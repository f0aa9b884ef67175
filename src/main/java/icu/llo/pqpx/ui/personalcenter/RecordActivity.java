/*
 * Drives the camera preview and a MediaRecorder through three states held in recording and
 * recorded: idle with preview, recording, and a finished take offering save, play and re-record.
 * The surface callback opens the camera once the preview surface exists. startRecording hands the
 * unlocked camera to a recorder that writes straight to the "URL" path; stopRecording releases the
 * recorder, relocks the camera and closes it. Leaving the screen while recording, by pause or by
 * losing the surface, stops with keep false, so the take is not marked recorded.
 * showRecordControls reruns after each state change to match the buttons to the two flags.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.PlayParams;

import java.util.List;
import java.util.Random;

/**
 * Records the anchor's verification video with the camera into the file named by the "URL" extra,
 * while a random number is shown for the anchor to read out. "Save" answers result code 2001 with
 * "URL" and "videoNumber" (the number as shown, digits separated by spaces); AuthenticationActivity
 * and EditAuthenticationInfoActivity start it with request code 1001.
 */
public class RecordActivity extends BaseAppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {
    public static final int RESULT_RECORDED = 2001;

    SurfaceView cameraShowView;
    ImageView videoFlashLight;
    Chronometer videoTime;
    ImageView swicthCamera;
    ImageView recordButton;
    ImageView iv_finish;
    TextView tv_second_button;
    TextView tv_random;
    ImageView ivVideoPlay;
    TextView tvSave;
    TextView tvPlay;
    TextView tvRerecording;
    LinearLayout llRecordFinish;

    private String url;
    private String number;
    private Camera camera;
    /**
     * Starts on the front camera. The switch button toggles between the two facing constants, and
     * the recorder's orientation hint depends on which one is active.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private MediaRecorder recorder;
    /**
     * True from a successful recorder.start until stopRecording.
     */
    private boolean recording;
    /**
     * True once a take was kept, until re-record clears it.
     */
    private boolean recorded;
    /**
     * Tracks the torch, and is reset whenever the camera closes.
     */
    private boolean flashOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected View getContentRootView() {
        return cameraShowView;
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
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("URL");
        // The number is on screen before any recording starts and is regenerated on re-record. The
        // value held in number is the one that save returns.
        number = randomNumber();
        tv_random.setText(number);
        // Opening the camera waits for surfaceCreated, because setPreviewDisplay needs a live
        // surface.
        cameraShowView.getHolder().addCallback(this);
        showRecordControls();
    }

    @Override
    protected void initListeners() {
        recordButton.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        videoFlashLight.setOnClickListener(this);
        swicthCamera.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        ivVideoPlay.setOnClickListener(this);
        tvRerecording.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    /** Four random digits separated by spaces, e.g. "3 8 0 5". */
    private static String randomNumber() {
        // Each digit comes from nextInt(10), so it is 0 to 9. Four digits plus three spaces always
        // make seven characters.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_record_iv_start) {
            // Taps while recording are ignored, so a second recorder is never created over the
            // first.
            if (!recording) {
                startRecording();
            }
        } else if (id == R.id.activity_record_iv_finish) {
            if (recording) {
                stopRecording(true);
            }
        } else if (id == R.id.activity_record_video_flash_light) {
            toggleFlash();
        } else if (id == R.id.activity_record_swicth_camera) {
            // Switching is blocked while recording because the recorder holds the camera. The old
            // camera is released first, since openCamera returns early while one is held.
            if (!recording) {
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                closeCamera();
                openCamera(cameraShowView.getHolder());
            }
        } else if (id == R.id.tv_save) {
            // The extras carry the output path and the number exactly as displayed, spaces
            // included.
            Intent data = new Intent();
            data.putExtra("URL", url);
            data.putExtra("videoNumber", number);
            setResult(RESULT_RECORDED, data);
            finish();
        } else if (id == R.id.tv_play || id == R.id.iv_video_play) {
            LaunchHelper.getInstance().launch(this, PlayActivity.class, new PlayParams(url));
        } else if (id == R.id.tv_rerecording) {
            // Returns to idle with a fresh number and reopens the camera that stopRecording
            // closed. The new take is written to the same url.
            recorded = false;
            number = randomNumber();
            tv_random.setText(number);
            showRecordControls();
            openCamera(cameraShowView.getHolder());
        }
    }

    private void showRecordControls() {
        // Idle shows only the record button. Recording shows the finish button and
        // tv_second_button. A kept take shows the finish panel and the play icon. The record
        // button is hidden in both of the last two states.
        llRecordFinish.setVisibility(recorded ? View.VISIBLE : View.GONE);
        ivVideoPlay.setVisibility(recorded ? View.VISIBLE : View.GONE);
        recordButton.setVisibility(recorded || recording ? View.GONE : View.VISIBLE);
        iv_finish.setVisibility(recording ? View.VISIBLE : View.GONE);
        tv_second_button.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    private void openCamera(SurfaceHolder holder) {
        // This guard lets surfaceCreated, startRecording and re-record all call openCamera without
        // a second instance being opened.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            // Rotates the preview by 90 degrees for portrait. The recorded file gets its own
            // rotation through setOrientationHint.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // If any step after Camera.open throws, the opened camera is released here. camera is
            // then null, so a later call tries again.
            closeCamera();
            ToastUtil.showShortToast(this, getString(R.string.record_camera_unavailable));
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // A stopPreview failure is swallowed so that release still runs and camera is
                // cleared.
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
        // The torch goes off with the camera, so flashOn is reset even when no camera was open.
        flashOn = false;
    }

    private void toggleFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // The target mode comes from the current state. The flag flips only when the device
            // lists that mode and setParameters succeeds, so a device without a torch leaves
            // flashOn false.
            String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                flashOn = !flashOn;
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void startRecording() {
        // Without an output path there is nothing to record to, so the tap does nothing.
        if (url == null) {
            return;
        }
        openCamera(cameraShowView.getHolder());
        if (camera == null) {
            return;
        }
        try {
            // The camera must be unlocked before setCamera. The setter order follows
            // MediaRecorder's state machine: sources, profile, output and preview, then prepare
            // and start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // QUALITY_LOW takes this camera's lowest camcorder profile, which sets the container,
            // codecs, frame size and bitrates in one call.
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
            // The hint is stored in the file so players rotate the video when showing it: 270 for
            // the front camera, 90 for the back.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(url);
            recorder.setPreviewDisplay(cameraShowView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            // Setting the base to now makes the timer count from zero for each take.
            videoTime.setBase(SystemClock.elapsedRealtime());
            videoTime.start();
            showRecordControls();
        } catch (Exception e) {
            // releaseRecorder also relocks the camera unlocked above, so the preview camera stays
            // usable after a failed start. recording stays false.
            releaseRecorder();
            ToastUtil.showShortToast(this, getString(R.string.record_failed));
        }
    }

    /** keep false discards the take (the screen was left while recording). */
    private void stopRecording(boolean keep) {
        // The timer stops first, so the shown duration ends at the press.
        videoTime.stop();
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when it is stopped right after start. The take is then not kept.
            keep = false;
        }
        releaseRecorder();
        recording = false;
        recorded = keep;
        // The preview ends with each take; re-record opens the camera again.
        closeCamera();
        showRecordControls();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset then release frees the recorder. lock then returns the camera to this process
            // before closeCamera releases it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After a kept take, the preview is not reopened when the surface comes back, for example
        // on return from PlayActivity. Only re-record opens it again.
        if (!recorded) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface while recording discards the take. The camera is closed in every
        // case, since its preview surface is gone.
        if (recording) {
            stopRecording(false);
        }
        closeCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopRecording also closes the camera, so a paused screen holds neither the camera nor
        // the recorder.
        if (recording) {
            stopRecording(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final release, in case the surface callback did not run.
        closeCamera();
    }
}
