/*
 * Plays a single video, taken from the url in the received PlayParams, and closes the screen when
 * playback completes. onDataReceived must run before initData, because loadData reads the stored
 * params to set the video URI, attach the listeners and start playing. The prepared listener
 * records the video size and the duration. onPause saves the position, and onResume seeks back to
 * it, or to 1 ms when no usable position was saved. onDestroy stops playback.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.PlayParams;

public class PlayActivity extends BaseAppCompatActivity {

    private String videoUrl;
    private PlayParams videoInfo;

    @BindView(R.id.play_activity_palayview)
    PlayView playView;

    /**
     * -1 means no position has been saved yet; set from the player in onPause.
     */
    private long savedPosition = -1;
    /**
     * Stays -1 until the player is prepared, so a seek in onResume before then always goes to 1
     * ms.
     */
    private long duration = -1;

    @Override
    protected void onDataReceived(Parcelable data) {
        videoInfo = (PlayParams) data;
    }

    @Override
    protected void initData() {
        loadData();
    }

    protected void loadData() {
        videoUrl = videoInfo.url;
        setupPlayer();

        togglePlayback();
    }

    private void setupPlayer() {
        // With an empty url no URI or listeners are set, but loadData still goes on to
        // togglePlayback.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        playView.setVideoURI(Uri.parse(videoUrl));

        playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds to 1 ms and then closes, so each launch plays the video once.
                playView.seekTo(1);
                PlayActivity.this.finish();
            }
        });

        playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Passes the real video dimensions to the view and re-lays it out so it can size
                // itself to them.
                playView.setSizeH(videoHeight);
                playView.setSizeW(videoWidth);
                playView.requestLayout();
                duration = mp.getDuration();
            }
        });

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // If the screen is already off during setup, playback is held paused.
        if (!pm.isScreenOn()) {
            pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A saved position leaves the video paused on return; nothing here restarts it.
        if (savedPosition > 0) {
            pausePlayback();
        }

        // Example: saved 5000 with duration 20000 seeks to 5000; saved 0, or a duration still -1,
        // seeks to 1.
        playView.seekTo((int)((savedPosition > 0 && savedPosition < duration) ? savedPosition : 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused first so the position read next is where playback actually stopped.
        playView.pause();
        savedPosition = playView.getCurrentPosition();

        pausePlayback();
    }

    /**
     * Pause the video that is playing.
     */
    private void pausePlayback() {
        playView.pause();
    }

    /**
     * Start the video.
     */
    private void startPlayback() {
        playView.start();
    }

    private void togglePlayback() {
        if (playView != null && playView.isPlaying()) {
            pausePlayback();
        } else {
            // When playback sits at the end, it rewinds to 0 so start plays from the beginning
            // instead of ending at once.
            if (playView != null && playView.getCurrentPosition() == playView.getDuration()) {
                playView.seekTo(0);
            }
            startPlayback();
        }
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    /**
     * Returns null so no title view is supplied.
     */
    protected View createTitleView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    protected void onPageDestroyed() {

    }

    protected void onLoadStart() {

    }

    protected void onLoadStop() {

    }

    @Override
    protected View getContentRootView() {
        // The video view itself serves as the content root.
        return playView;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetDisconnected() {
    }
}
