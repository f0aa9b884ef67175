/*
 * Takes the media from the parcelable given to onDataReceived. initData then shows either a
 * picture alone, or a thumbnail over a video view that starts looping once the clip is prepared.
 * url, thumbnail and picture are the state that initData reads after onDataReceived sets it. With
 * no url the screen closes at once; a tap on the root closes it too, and onDestroy stops playback.
 */
package app.ui.chat;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.CallArgs;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.parcelable.PrivateMessageParcelable;

/**
 * Full-screen view of a chat's media: a video message or video show (MediaMessageParcel, from
 * AppManager.playMedia) or an unlocked private message (PrivateMessageParcelable: type 3 is a
 * picture, anything else a video). The thumbnail or picture shows in the image view; a video plays
 * once it is prepared. A tap closes the screen.
 */
public class VideoPlayerActivity extends BaseAppCompatActivity<Parcelable> {

    private String url;
    private String thumbnail;
    /**
     * Stays false for a MediaMessageParcel, so that kind is always handled as a video.
     */
    private boolean picture;
    private VideoView videoView;
    private ImageView imageView;

    @Override
    protected void onDataReceived(Parcelable data) {
        // Any other parcelable type, or null, leaves url null, and initData then finishes the
        // screen.
        if (data instanceof CallArgs.MediaMessageParcel) {
            url = ((CallArgs.MediaMessageParcel) data).url;
            thumbnail = ((CallArgs.MediaMessageParcel) data).thumbnail;
        } else if (data instanceof PrivateMessageParcelable) {
            PrivateMessageParcelable message = (PrivateMessageParcelable) data;
            url = message.url;
            picture = message.type == 3;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected View getContentRootView() {
        return findViewById(R.id.video_player_root);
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
    protected void initData() {
        videoView = findViewById(R.id.video_player_video);
        imageView = findViewById(R.id.video_player_image);
        // Covers a missing parcelable, an unknown type and an empty url alike.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A picture never reaches the video view: it is hidden and no URI is set, so nothing is
        // prepared or played.
        if (picture) {
            videoView.setVisibility(View.GONE);
            ImgUtils.load(this, url, imageView);
            return;
        }
        // For a private-message video, thumbnail is null and this load is skipped.
        if (!TextUtils.isEmpty(thumbnail)) {
            ImgUtils.load(this, thumbnail, imageView);
        }
        // The listener is set before setVideoURI so it is in place when preparation completes. On
        // prepare the image view is hidden and the clip loops until the screen closes.
        videoView.setOnPreparedListener(player -> {
            imageView.setVisibility(View.GONE);
            player.setLooping(true);
            videoView.start();
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.video_player_root).setOnClickListener(v -> finish());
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

    @Override
    protected void onDestroy() {
        // Null only if the screen is destroyed before initData assigned it.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
