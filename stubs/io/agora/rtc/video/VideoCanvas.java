/*
 * Stand-in for io.agora.rtc.video.VideoCanvas (Agora RTC SDK 3.4.0): the view a local or remote
 * video is drawn into. See io.agora.rtc.RtcEngine.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
