/*
 * Screen where the user picks a video, records a short voice clip and types a line of text, then
 * submits them through VideoShowPresenter. Picking a video goes through GetVideoActivity's
 * callback, which fills videoUri, videoTitle and coverPath and loads the preview into playView.
 * The voice dialog fills replySoundPath and replySoundDuration. The commit click checks all these
 * fields and calls one of two presenter uploads, chosen by needsProfileUpload, which
 * onDataReceived sets from the incoming profile. A Handler keyed on message codes 1 and 2 swaps
 * between the content and a network error page.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;
import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.PlayParams;
import icu.llo.pqpx.parcelable.ProfileArgs;
import icu.llo.pqpx.common.AppUtil;
import icu.llo.pqpx.common.BitmapSaver;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.common.ShowVoiceDialog;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.ui.personalcenter.contract.VideoShowContract;
import icu.llo.pqpx.ui.personalcenter.presenter.VideoShowPresenter;
import icu.llo.pqpx.ui.photo.GetVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import icu.llo.pqpx.common.Util;

public class VideoShowActivity extends BaseAppCompatActivity implements View.OnClickListener, VideoShowContract.VideoShowView {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.rl_sound)
    RelativeLayout rl_sound;
    @BindView(R.id.rl_video_show_commit)
    RelativeLayout rl_video_show_commit;
    @BindView(R.id.playview)
    PlayView playView;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_re_record)
    ImageView iv_re_record;
    @BindView(R.id.rl_playview)
    RelativeLayout rl_playView;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.iv_reply_sound)
    ImageView iv_reply_sound;
    @BindView(R.id.rl_voice)
    RelativeLayout rl_voice;
    @BindView(R.id.tv_reply_sound)
    TextView tv_reply_sound;
    @BindView(R.id.et_ownwords)
    EditText et_ownwords;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Static, so it is shared by every instance of this screen; startSoundWaveAnim replaces it,
     * and the voice click paths stop it and park it on frame 2 before starting anew.
     */
    private static AnimationDrawable soundWaveAnim;
    private String replySoundPath;
    /**
     * Treated as milliseconds: the label shows it divided by 1000 as seconds, and the commit check
     * needs at least 1000.
     */
    private long replySoundDuration;
    private VideoShowPresenter presenter;
    String videoUri = null;
    private ProfileArgs userInfo;
    /**
     * Only ever set to true in this class, from onDataReceived or onProfileIncomplete.
     */
    private boolean needsProfileUpload = false;
    /**
     * Avatar from the incoming profile; the commit click falls back to it as the cover when
     * coverPath is empty.
     */
    private String avatarUrl;
    /**
     * Cover image for the video: either the picker's cover or a thumbnail saved in the background,
     * so it can still be empty for a moment after a video is picked.
     */
    private String coverPath;
    private String videoTitle;
    /**
     * Time of the last commit that passed validation; used to drop a second commit within 1000 ms.
     */
    private long lastClickTime = 0L;
    /**
     * Counts playView errors retried by loadVideo's error listener, summed over every call of
     * loadVideo.
     */
    private int errorRetryCount = 0;
    /**
     * Code 1 takes away the error page (network up), code 2 shows it with a retry (network down);
     * initData, the NettyMessage event and the retry click post these codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onLoadingChanged(true);
                    break;
                case 2:
                    onRetry();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_show;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }


    @Override
    protected void onDataReceived(Parcelable arg) {
        // The cast assumes the launcher passed a ProfileArgs; any other Parcelable throws
        // ClassCastException here.
        userInfo = (ProfileArgs) arg;
        Log.e("AAAAA", "上传头像---" + TextUtils.isEmpty(userInfo.getNickname()) + TextUtils.isEmpty(userInfo.getAge()) + TextUtils.isEmpty(userInfo.getAvatar()));
        avatarUrl = userInfo.getAvatar();
        Log.e("AAAAAA", "获取头像--" + TextUtils.isEmpty(avatarUrl));
        // An empty nickname, age or avatar, e.g. an age of "", sets the flag; a profile with all
        // three filled leaves it at false.
        if (TextUtils.isEmpty(userInfo.getNickname())
                || TextUtils.isEmpty(userInfo.getAge())
                || TextUtils.isEmpty(userInfo.getAvatar())) {
            needsProfileUpload = true;
        }
    }

    @Override
    protected View getContentRootView() {
        return mLlRoot;
    }

    protected void initPresenter() {

    }

    protected void onViewCreated() {

    }

    @Override
    protected void initData() {
        // The presenter is built here, before any commit click can reach it; then the network
        // check posts message 1 or 2.
        initPresenter();
        onViewCreated();
        presenter = new VideoShowPresenter(this);
        if (AppUtil.isConnected()) {
            handler.sendEmptyMessage(1);
        } else {
            if (!AppUtil.isConnected()) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initListeners() {
        rl_video_show_commit.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        iv_re_record.setOnClickListener(this);
        playView.setOnClickListener(this);
        rl_playView.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        rl_sound.setOnClickListener(this);
        et_ownwords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 20, e.g. seven typed characters display "7/20".
                tv_number.setText("" + s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to position 1, as the completion and prepared listeners also do, so the preview
        // rests near the start when the screen returns.
        playView.seekTo(1);
    }

    @Override
    public void onProfileIncomplete() {
        needsProfileUpload = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record:
            case R.id.iv_re_record:
                // Both record buttons open the picker; the callback ignores an empty uri, so
                // backing out of the picker leaves the current video in place.
                GetVideoActivity.start(activityContext, new GetVideoActivity.VideoCallback() {
                    @Override
                    public void onVideoSelected(String uri, String title, String cover) {
                        if (!TextUtils.isEmpty(uri)) {
                            // With no cover from the picker, a thumbnail is made on this thread
                            // and written to a file on a background thread; coverPath is only set
                            // once the save returns a non-null file, after the fields and views
                            // below are already updated.
                            if (TextUtils.isEmpty(cover)) {
                                final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(uri, MediaStore.Images.Thumbnails.MINI_KIND);
                                new AsyncTask<Void, Void, File>() {
                                    @Override
                                    protected File doInBackground(Void... voids) {
                                        return saveThumbnail(voids);
                                    }

                                    @Override
                                    protected void onPostExecute(File file) {
                                        onThumbnailSaved(file);
                                    }

                                    protected File saveThumbnail(Void... voids) {
                                        return BitmapSaver.save(activityContext, thumbnail);
                                    }

                                    protected void onThumbnailSaved(File file) {
                                        if (file != null) {
                                            coverPath = file.getAbsolutePath();
                                        }
                                    }
                                }.execute();
                            } else {
                                coverPath = cover;
                            }
                            // These fields are set right away, before any thumbnail save finishes;
                            // the record buttons then swap, the player is shown and loadVideo
                            // starts the preview.
                            videoUri = uri;
                            videoTitle = title;
                            iv_record.setVisibility(View.GONE);
                            iv_re_record.setVisibility(View.VISIBLE);
                            playView.setVisibility(View.VISIBLE);
                            rl_playView.setVisibility(View.VISIBLE);
                            loadVideo();
                        }
                    }
                });
                break;
            case R.id.rl_playview:
                // Opens the full player with the current videoUri, which is still null if no video
                // was picked.
                LaunchHelper.getInstance().launch(activityContext, PlayActivity.class, new PlayParams(videoUri));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_voice:
                // Stops any playing clip and resets the wave icon before the recorder dialog
                // opens, so playback does not overlap recording.
                RecordUtil.getInstance().stop();
                if (soundWaveAnim != null) {
                    soundWaveAnim.selectDrawable(2);
                    soundWaveAnim.stop();
                }
                ShowVoiceDialog voiceRecorder = new ShowVoiceDialog();
                voiceRecorder.setOnVoiceRecordListener(new ShowVoiceDialog.OnVoiceRecordListener() {
                    @Override
                    public void onRecord(String audioFilePath, long recordTime) {
                        // A finished recording reveals the playback row; the label uses integer
                        // division, so 2500 ms reads as 2 followed by the seconds text.
                        rl_sound.setVisibility(View.VISIBLE);
                        replySoundDuration = recordTime;
                        replySoundPath = audioFilePath;
                        tv_reply_sound.setText(recordTime / 1000 + activityContext.getString(R.string.second));
                    }
                });
                voiceRecorder.recordAndMsgShow(activityContext);
                break;
            case R.id.rl_sound:
                // A click here installs the playback listener and runs it at once, so playback
                // starts from this click.
                rl_sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each playback click first stops the previous clip and animation, then
                        // builds a fresh animation on iv_reply_sound and starts it; the player
                        // callbacks stop it and show frame 2, the last of the three frames, when
                        // the clip ends or pauses.
                        if (soundWaveAnim != null) {
                            soundWaveAnim.selectDrawable(2);
                            soundWaveAnim.stop();
                        }
                        RecordUtil.getInstance().stop();
                        startSoundWaveAnim(iv_reply_sound, activityContext);
                        if (soundWaveAnim != null) {
                            soundWaveAnim.start();
                        }
                        if (!TextUtils.isEmpty(replySoundPath)) {
                            RecordUtil.getInstance().play(replySoundPath, new RecordUtil.OnPlayerListener() {
                                @Override
                                public void onCompleted() {
                                    soundWaveAnim.stop();
                                    soundWaveAnim.selectDrawable(2);
                                }

                                @Override
                                public void onPaused() {
                                    soundWaveAnim.stop();
                                    soundWaveAnim.selectDrawable(2);
                                }
                            });
                        }
                    }
                });
                rl_sound.callOnClick();
                break;
            case R.id.rl_video_show_commit:
                // These flags feed only the log line below.
                boolean b1 = TextUtils.isEmpty(et_ownwords.getText().toString().trim());
                boolean b2 = TextUtils.isEmpty(videoUri);
                boolean b3 = TextUtils.isEmpty(coverPath);
                boolean b4 = TextUtils.isEmpty(replySoundPath);
                boolean b5 = TextUtils.isEmpty(videoTitle);
                long duration = replySoundDuration;
                // The ternary in this log assigns avatarUrl to coverPath when coverPath is empty,
                // so the check below then sees the avatar as the cover.
                Log.e("AAAAAA", b1 + "--" + b2 + "--" + (TextUtils.isEmpty(b3 ? coverPath = avatarUrl : coverPath)) + "--" + b4 + "--" + b5 + "--" + duration);
                // Every field must be filled and the clip must be at least 1000 ms long; e.g. an
                // 800 ms recording fails with the improve-to-upload toast even when all text
                // fields are set.
                if (TextUtils.isEmpty(et_ownwords.getText().toString().trim())
                        || TextUtils.isEmpty(videoUri)
                        || TextUtils.isEmpty(coverPath)
                        || TextUtils.isEmpty(replySoundPath)
                        || TextUtils.isEmpty(videoTitle)
                        || replySoundDuration < 1000) {
                    ToastUtil.show(activityContext.getString(R.string.improve_to_upload));
                    return;
                }
                // A click within 1000 ms of the last accepted commit is ignored without any
                // message; lastClickTime only moves when validation passed.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // With needsProfileUpload set, only the video show fields are sent; otherwise
                    // nickname, age and avatar from userInfo go along, in a different argument
                    // order, with the duration passed as a string in both cases.
                    if (needsProfileUpload) {
                        presenter.uploadVideoShow(et_ownwords.getText().toString().trim(), videoUri, coverPath, videoTitle, replySoundPath, "" + replySoundDuration);
                    } else {
                        presenter.uploadProfileAndVideoShow(userInfo.getNickname(),
                                userInfo.getAge(),
                                userInfo.getAvatar(),
                                videoTitle,
                                videoUri,
                                coverPath,
                                "" + replySoundDuration,
                                replySoundPath,
                                et_ownwords.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * Replaces the shared soundWaveAnim with a new frame animation of the three pink wave
     * drawables and puts it on iv; callers start it themselves.
     */
    private void startSoundWaveAnim(ImageView iv, Context activityContext) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(ContextCompat.getDrawable(activityContext, R.drawable.sound_wave_pink_left1));
        drawables.add(ContextCompat.getDrawable(activityContext, R.drawable.sound_wave_pink_left2));
        drawables.add(ContextCompat.getDrawable(activityContext, R.drawable.sound_wave_pink_left3));
        soundWaveAnim = Util.getFrameAnim(drawables, true, 150);
        iv.setImageDrawable(soundWaveAnim);
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player and stops the RecordUtil singleton, so no clip keeps playing
        // after the screen is gone.
        playView.stopPlayback();
        RecordUtil.getInstance().stop();
    }

    private void loadVideo() {
        // Does nothing until a video has been picked; each call sets the URI again and reinstalls
        // the three listeners, which the error retry and onRestart rely on.
        if (!TextUtils.isEmpty(videoUri)) {
            playView.setVideoURI(Uri.parse(videoUri));
            playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After playback ends, returns to position 1 so the preview shows the start
                    // again.
                    playView.seekTo(1);
                }
            });

            playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playView.seekTo(1);
                }
            });

            playView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Retry loading up to six times, two seconds apart
                    if (errorRetryCount < 6) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadVideo();
                            }
                        }, 2000);
                        // Returning true reports the error as handled while the retry is pending;
                        // after six retries it returns false.
                        errorRetryCount++;
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview when the screen leaves the foreground; onRestart reloads the video
        // when it comes back.
        playView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        loadVideo();
    }

    @Override
    public void showLoading() {
        LoadingDialog.showNoCanceled(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void onLoadFailed() {
        // The presenter reports upload failures here; the message goes to a snackbar on the root
        // layout.
        showMessage(getString(R.string.upload_fail));
    }

    @Override
    public void onExit() {
        finish();
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Any NettyMessage event posts code 1, which takes away the network error page.
        handler.sendEmptyMessage(1);
    }

    /** Connected: the content is shown (any network error page is taken away). */
    protected void onLoadingChanged(boolean isLoading) {
        showError(false, null, null);
    }

    /** No network: the error page, whose click tries again. */
    protected void onRetry() {
        showError(true, getString(R.string.tip_network_error), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry checks the network again and posts 1 or 2, so the error page stays up
                // while the device is still offline.
                handler.sendEmptyMessage(AppUtil.isConnected() ? 1 : 2);
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The @Subscribe handlers below need it.
        return true;
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected void initOthers() {
    }
}
