/*
 * Turns the screen's paths into files and chains the upload calls through one shared completion
 * callback. The two-step path sends the video and cover first, and sends the audio only if that
 * succeeds. A failure at either step goes to failed, which clears loading, shows the server's text
 * if there is any, and tells the view. Success of the last step shows the uploaded message and
 * closes the screen. A path that is empty or does not name an existing file is sent as null.
 */
package icu.llo.pqpx.ui.personalcenter.presenter;

import android.text.TextUtils;

import java.io.File;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.ui.personalcenter.contract.VideoShowContract;

/**
 * Uploads the video show: the video with its cover and title (UPLOAD_VIDEO_SHOW) then the voice
 * greeting with the own words (UPLOAD_AUDIO_SHOW), or everything together with the profile
 * (UPLOAD_ALL_SHOW).
 */
public class VideoShowPresenter {
    private final VideoShowContract.VideoShowView view;

    public VideoShowPresenter(VideoShowContract.VideoShowView view) {
        this.view = view;
    }

    public void uploadVideoShow(final String ownWords, String videoPath, String coverPath, String title,
                                final String audioPath, final String audioMillis) {
        view.showLoading();
        ServerApi.uploadVideoShow(title, file(videoPath), file(coverPath), new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCache) {
                // The audio step runs only after the video step succeeded. If the audio then
                // fails, the video is already on the server, yet failed still reports the whole
                // upload as failed.
                ServerApi.uploadAudioShow(ownWords, audioMillis, file(audioPath), done());
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                failed(error);
            }
        });
    }

    public void uploadProfileAndVideoShow(String nickname, String age, String avatar, String title, String videoPath,
                                          String coverPath, String audioMillis, String audioPath, String ownWords) {
        view.showLoading();
        // One request carries the profile fields and all the media, so there is no half-done state
        // to handle.
        ServerApi.uploadAllShow(nickname, age, avatar, title, file(videoPath), file(coverPath), audioMillis,
                file(audioPath), ownWords, done());
    }

    /**
     * A fresh callback is built per call; both upload flows end here.
     */
    private ResultCallback<BaseModel> done() {
        return new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCache) {
                view.hideLoading();
                view.showMessage(view.getContext().getString(R.string.video_show_uploaded));
                view.onExit();
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                failed(error);
            }
        };
    }

    private void failed(String error) {
        view.hideLoading();
        if (!TextUtils.isEmpty(error)) {
            view.showMessage(error);
        }
        // onLoadFailed runs whether or not a message was shown, so the view always hears about the
        // failure.
        view.onLoadFailed();
    }

    /** A local path (a file:// uri is taken as its path); null when there is no such file. */
    private static File file(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File f = new File(path);
        return f.isFile() ? f : null;
    }
}
