/*
 * Wraps one shared MediaRecorder and one shared MediaPlayer behind a lazily created singleton, so
 * recording and voice playback anywhere in the app drive the same two objects. Recording runs
 * startRecord, then stopRecord, then releaseRecord, and the recorder is rebuilt after each
 * release. The play methods share the current url and the isPlaying state (0 idle, 1 paused, 2
 * playing), so play and play3 called again with the same url pause or resume instead of
 * restarting. play2, play3 and play4 also run a sound-wave frame animation in an ImageView, and
 * stop, release and the player callbacks reset the tracked views to the sound_wave_left3 image.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.ImageView;

import com.online.library.util.Logger;

import icu.llo.pqpx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Describe 录音工具
 */
public class RecordUtil {
    /**
     * volatile so that a thread which sees a non-null sDefault also sees a fully constructed
     * instance under double-checked locking.
     */
    private static volatile RecordUtil sDefault;

    /**
     * Private so the only way to get an instance is getInstance, which keeps every caller on the
     * same recorder and player.
     */
    private RecordUtil() {
    }

    public static RecordUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (sDefault == null) {
            synchronized (RecordUtil.class) {
                if (sDefault == null)
                    sDefault = new RecordUtil();
            }
        }
        return sDefault;
    }

    //创建录音机
    private MediaRecorder mRecorder;

    //创建播放器对象
    private MediaPlayer mPlayer;

    /**
     * 开启录音
     * @param filePath 文件保存路径
     */
    public void startRecord(String filePath) {

        // A null or empty path returns at once: no recorder is created or configured.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        //1.创建录音机
        if (mRecorder == null) {
            // Created lazily and kept until releaseRecord clears it; the setters below follow the
            // order MediaRecorder requires (source, format, encoder, output file), and prepare
            // must come before start.
            mRecorder = new MediaRecorder();
        }
        //加上异常捕获
        try {
            //2.配置录音机
            //音频输入源
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //音频输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            //音频的编码格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //设置音频的保存路径
            mRecorder.setOutputFile(filePath);
            //3.开始前准备
            mRecorder.prepare();
            //4.开始录音
            mRecorder.start();
        } catch (Exception e) {
            // A failure in any step releases the recorder, so the next startRecord builds a new
            // one. The caller gets no signal that recording did not start.
            e.printStackTrace();
            releaseRecord();
        }

    }

    /**
     * 暂停录音
     */
    public void stopRecord() {
        // MediaRecorder.stop throws if recording never started or captured no data; the exception
        // is only printed, and the recorder stays assigned so releaseRecord can still free it.
        try {
            //5.录音结束
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 释放资源
     */
    public void releaseRecord() {
        //6.释放资源
        if (mRecorder != null) {
            // Nulling the field after release is what makes the next startRecord build a fresh
            // recorder instead of reusing a released one.
            mRecorder.release();
            mRecorder = null;
        }
    }

    //region ~~播放~~
    /**
     * 当前播放音频的地址
     */
    private String url;
    /**
     * 播放状态： 0 未播放  1 暂停  2 播放中
     */
    private int isPlaying;

    /**
     * 播放录音
     */
    public void play(String url, OnPlayerListener listener) {
        // Delegates with isLoop false, so completion stops the player and reports onCompleted.
        play(url, false, listener);
    }

    /**
     * @param url      播放地址
     * @param isLoop   是否循环播放
     * @param listener
     */
    public void play(final String url, final boolean isLoop, final OnPlayerListener listener) {
        // Stored so that stop() can report onCompleted to the listener of the latest playback that
        // went through this method.
        mListener = listener;
        // A first or different url resets the state to 0 so it plays from the start; the same url
        // keeps the state so the branches below toggle. Example: play(A) starts, play(A) again
        // pauses, a third play(A) resumes, and play(B) at any point starts B fresh.
        if (TextUtils.isEmpty(this.url) || !this.url.equals(url)) {
            this.url = url;
            isPlaying = 0;
        }
        // Playing with the same url: pause, move to state 1 and tell the listener.
        if (isPlaying == 2 && mPlayer != null) {
            isPlaying = 1;
            mPlayer.pause();
            if (null != listener) {
                listener.onPaused();
            }
            return;
        }
        // Paused with the same url: resume from the current position; no callback reports the
        // resume.
        if(isPlaying == 1 && mPlayer != null){
            isPlaying = 2;
            mPlayer.start();
            return;
        }
        // Fresh start; it is reached for state 0, or for any state once the player has been nulled
        // by an error or release.
        isPlaying = 2;
        // Start time for the loop cap in the completion listener; the field is static and is
        // overwritten by each fresh start.
        timestamp1 = System.currentTimeMillis();
        //创建播放器对象 创建后的播放器对象处于idle状态
        if (mPlayer == null) {
            // The player is reused; reset below returns it to idle so setDataSource can be called
            // again, whatever state the previous playback left it in.
            mPlayer = new MediaPlayer();
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            // prepare is synchronous: it blocks the calling thread until the source is ready,
            // including any network loading of a remote url.
            mPlayer.prepare();
            mPlayer.start();
            // The listeners are set again on every fresh start, replacing those from the previous
            // url, so each callback sees this call's isLoop and listener.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The state goes back to 0 on every completion, even in the loop case where
                    // the player is started again.
                    isPlaying = 0;
                    //播放完成后在提交听众
                    if (isLoop) {
                        // 判断最多播多少秒
                        long timestamp2 = System.currentTimeMillis();

                        // The Calendar only feeds the log line: its SECOND field is the seconds
                        // part of the span, so 75 000 ms logs 15, while s below is the full 75.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp2 - timestamp1);

                        // s is the whole elapsed span in seconds.
                        // For example, 45 000 ms gives 45.
                        long s = (timestamp2 - timestamp1) / 1000;
                        Logger.d("播放监听："+calendar.get(Calendar.SECOND)+ "，timestamp2："+timestamp2);

                        // Loop cap: once 30 s or more have passed since the fresh start, the
                        // player stops instead of restarting. For a 12 s clip, completion at about
                        // 12 s and 24 s restarts it and at about 36 s stops it. No listener is
                        // called in the loop case.
                        if(s >= 30){
                            Logger.d("播放监听停止");
                            mPlayer.stop();
                        }else{
                            Logger.d("播放监听轮询");
                            mPlayer.start();
                        }
                    }else{
                        // Non-looping completion stops the player but keeps it allocated, so the
                        // next play resets and reuses it.
                        mPlayer.stop();
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // The player is released and nulled so the next call builds a new one;
                    // returning true marks the error handled, which keeps MediaPlayer from also
                    // firing the completion listener.
                    mPlayer.release();
                    mPlayer = null;
                    if (listener != null) {
                        listener.onCompleted();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // A failure in reset, setDataSource, prepare or start drops the player and reports
            // onCompleted so the caller can reset its UI; isPlaying stays 2, but the null player
            // sends the next call to the fresh-start path.
            mPlayer.release();
            mPlayer = null;
            if (listener != null) {
                listener.onCompleted();
            }
            e.printStackTrace();
        }
    }

    /**
     * Always starts the url from the beginning, without the pause/resume toggle and without
     * changing isPlaying or url, and shows a new wave animation in iv.
     */
    public void play2(String url, ImageView iv, Context context, OnPlayerListener listener) {
        this.iv = iv;

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getDrawable(R.drawable.sound_wave_left3));
        // A new animation replaces animationDrawable on every call, so later stop and release
        // calls act on this one.
        animationDrawable = Util.getFrameAnim(drawables,true, 200);
        this.iv.setImageDrawable(animationDrawable);

        //创建播放器对象 创建后的播放器对象处于idle状态
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPlayer.start();

            // Only one wave animates at a time: if play3's animation is running it is stopped and
            // its view set back to sound_wave_left3 before this one starts.
            if (animationDrawable3 != null) {
                if (animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                    animationDrawable.start();
                    if (iv3 != null) {
                        iv3.setImageResource(R.drawable.sound_wave_left3);
                    }
                } else {
                    animationDrawable.start();
                }
            } else {
                animationDrawable.start();
            }

            // Unlike play, completion releases and nulls the player here, so the next call of any
            // play method creates a new one.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //播放完成后在提交听众
                    mPlayer.release();
                    mPlayer = null;
                    // The animation and image resets below happen whether or not a listener was
                    // given.
                    if (listener != null) {
                        listener.onCompleted();
                    }
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }

                    if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                        animationDrawable3.stop();
                    }

                    if (RecordUtil.this.iv != null) {
                        RecordUtil.this.iv.setImageResource(R.drawable.sound_wave_left3);
                    }
                    if (iv3 != null) {
                        iv3.setImageResource(R.drawable.sound_wave_left3);
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    mPlayer.release();
                    mPlayer = null;
                    // In the error and exception paths the animations and views are reset only
                    // when a listener was given.
                    if (listener != null) {
                        listener.onCompleted();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }

                        if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                            animationDrawable3.stop();
                        }

                        if (RecordUtil.this.iv != null) {
                            RecordUtil.this.iv.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (iv3 != null) {
                            iv3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            mPlayer.release();
            mPlayer = null;
            if (listener != null){
                listener.onCompleted();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                }

                if (this.iv != null) {
                    this.iv.setImageResource(R.drawable.sound_wave_left3);
                }
                if (iv3 != null) {
                    iv3.setImageResource(R.drawable.sound_wave_left3);
                }
            }
            e.printStackTrace();
        }
    }

    private ImageView iv3;
    /**
     * Same pause and resume toggle as play, keyed on the shared url and isPlaying, but its wave
     * runs in iv3 and animationDrawable3; pausing stops the wave on sound_wave_left3, and resuming
     * builds a new animation.
     */
    public void play3(String url, ImageView iv3, Context context, OnPlayerListener listener) {
        //如果当前播放的url与需要播放的url不同，则为新的语音，播放状态重置
        if (TextUtils.isEmpty(this.url) || !this.url.equals(url)) {
            this.url = url;
            isPlaying = 0;
        }

        // Playing with the same url: pause and, if the wave is running, stop it and show the
        // sound_wave_left3 image.
        if (isPlaying == 2 && mPlayer != null) {
            isPlaying = 1;
            mPlayer.pause();
            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                animationDrawable3.stop();
                if (this.iv3 != null) {
                    this.iv3.setImageResource(R.drawable.sound_wave_left3);
                }
            }
            return;
        }
        // The resume path draws into the iv3 stored by the last fresh start, not the view passed
        // to this call.
        if(isPlaying == 1 && mPlayer != null){
            isPlaying = 2;
            mPlayer.start();

            List<Drawable> drawables = new ArrayList<>();
            drawables.add(context.getDrawable(R.drawable.sound_wave_left1));
            drawables.add(context.getDrawable(R.drawable.sound_wave_left2));
            drawables.add(context.getDrawable(R.drawable.sound_wave_left3));
            animationDrawable3 = Util.getFrameAnim(drawables, true, 200);
            this.iv3.setImageDrawable(animationDrawable3);
            animationDrawable3.start();
            return;
        }

        isPlaying = 2;
        // iv3 is replaced only on a fresh start, after the toggle branches have returned.
        this.iv3 = iv3;

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getDrawable(R.drawable.sound_wave_left3));
        animationDrawable3 = Util.getFrameAnim(drawables, true, 200);
        this.iv3.setImageDrawable(animationDrawable3);

        //创建播放器对象 创建后的播放器对象处于idle状态
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPlayer.start();

            // Mirrors play2: a running play2 animation is stopped and iv shows sound_wave_left3
            // before this wave starts.
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    if (iv != null) {
                        iv.setImageResource(R.drawable.sound_wave_left3);
                    }
                    animationDrawable3.start();
                } else {
                    animationDrawable3.start();
                }
            } else {
                animationDrawable3.start();
            }

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion resets the state and releases the player, so a later call with
                    // the same url starts again from the beginning.
                    isPlaying = 0;
                    mPlayer.release();
                    mPlayer = null;
                    //播放完成后在提交听众
                    if (listener != null) {
                        listener.onCompleted();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }

                        if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                            animationDrawable3.stop();
                        }

                        if (iv != null) {
                            iv.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (RecordUtil.this.iv3 != null) {
                            RecordUtil.this.iv3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    mPlayer.release();
                    // Unlike play's error handler, this one also resets the state to 0.
                    isPlaying = 0;
                    mPlayer = null;
                    if (listener != null) {
                        listener.onCompleted();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }

                        if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                            animationDrawable3.stop();
                        }

                        if (iv != null) {
                            iv.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (RecordUtil.this.iv3 != null) {
                            RecordUtil.this.iv3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            // The state is reset before the player is dropped, so the next call starts fresh.
            isPlaying = 0;
            mPlayer.release();
            mPlayer = null;
            if (listener != null) {
                listener.onCompleted();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                }

                if (iv != null) {
                    iv.setImageResource(R.drawable.sound_wave_left3);
                }
                if (this.iv3 != null) {
                    this.iv3.setImageResource(R.drawable.sound_wave_left3);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Stops but keeps the player; each play method calls reset before reusing it. It reports
     * onCompleted to the listener saved in mListener, which only play and play4 set, and resets
     * both waves and both views.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            isPlaying = 0;
            if (null != mListener){
                mListener.onCompleted();
            }
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                animationDrawable3.stop();
            }

            if (iv != null) {
                iv.setImageResource(R.drawable.sound_wave_left3);
            }
            if (iv3 != null) {
                iv3.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }

    /**
     * Frees and nulls the player and resets both waves and views; unlike stop it calls no listener
     * and leaves isPlaying, which does no harm because a null player always leads to a fresh
     * start.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                animationDrawable3.stop();
            }

            if (iv != null) {
                iv.setImageResource(R.drawable.sound_wave_left3);
            }
            if (iv3 != null) {
                iv3.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }

    /**
     * Reads the player itself rather than the isPlaying field, so it returns false while paused,
     * after completion and after release.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    OnPlayerListener mListener;
    /**
     * Set on each fresh start in play and read by its loop completion listener.
     */
    private static long timestamp1;
    public interface OnPlayerListener {
        void onCompleted();
        void onPaused();
    }

    /**
     * If the player is really playing, pause and set state 1; otherwise hand off to play, which
     * resumes the same url in state 1 and starts any other url fresh.
     */
    public void toggle(String url, OnPlayerListener listener) {
        try {
            if (isPlaying()) {
                mPlayer.pause();
                isPlaying = 1;
                if (null != listener) {
                    listener.onPaused();
                }
            } else {
                play(url, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ImageView iv;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable3;

    /**
     * Parks the previous wave, releases any playback, builds a new wave in imageView and plays the
     * url through play without looping. Because release nulls the player, play always takes its
     * fresh-start path here. The wrapper listener stops the wave on frame index 2 before
     * forwarding pause or completion.
     */
    public void play4(String url, ImageView imageView, Context context, OnPlayerListener listener) {
        if (animationDrawable != null) {
            // Index 2 is the third frame; selecting it before stopping leaves the view on that
            // frame.
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
        getInstance().release();
        startVoiceAnimation(imageView, context);
        if (animationDrawable!=null){
            animationDrawable.start();
        }
        getInstance().play(url, new RecordUtil.OnPlayerListener() {
            @Override
            public void onCompleted() {
                animationDrawable.stop();
                animationDrawable.selectDrawable(2);
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onPaused() {
                animationDrawable.stop();
                animationDrawable.selectDrawable(2);
                if (listener != null) {
                    listener.onPaused();
                }
            }
        });
    }

    /**
     * Replaces animationDrawable, the field play2 also uses, so play2 and play4 share one
     * animation; iv is not updated here, so stop and release do not reset imageView.
     */
    private void startVoiceAnimation(ImageView imageView,Context context) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        animationDrawable = Util.getFrameAnim(drawables,true, 200);
        imageView.setImageDrawable(animationDrawable);
    }
    //endregion
}
