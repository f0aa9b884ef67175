package icu.llo.pqpx.common;

import android.text.TextUtils;

import icu.llo.pqpx.ui.photo.GetVideoActivity;

import java.io.File;

/**
 * The anchor's "ask for gifts" private video: picks or shoots a video and sends it
 * (ServerApi.askForGifts "video").
 */
public class PrivateVideoSender extends PrivateMessageSender {

    @Override
    public void send() {
        GetVideoActivity.start(context, (videoPath, duration, bitmapPath) -> {
            if (!TextUtils.isEmpty(videoPath)) {
                upload("video", duration, new File(videoPath));
            }
        });
    }
}
