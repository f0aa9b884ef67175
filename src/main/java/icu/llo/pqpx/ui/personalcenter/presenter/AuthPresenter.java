package icu.llo.pqpx.ui.personalcenter.presenter;

import android.content.Context;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.ui.personalcenter.contract.AuthContract;

import java.io.File;

/**
 * Anchor verification: loads the user's number and submits the recorded video, the number read
 * out in it and the avatar photo for review (SUBMIT_APPLY).
 */
public class AuthPresenter {
    private final AuthContract.AuthView view;

    public AuthPresenter(AuthContract.AuthView view) {
        this.view = view;
    }

    public void loadData() {
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isCached) {
                UserDetail detail = result == null ? null : result.getUserDetail();
                if (detail != null && detail.getUserBase() != null) {
                    view.setNumber(detail.getUserBase().getAccount());
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                if (msg != null) {
                    view.showMessage(msg);
                }
            }
        });
    }

    /**
     * Each of the three may be missing when its step was skipped: the video and the photo are
     * both required, the number comes with the video.
     */
    public void submit(String videoNumber, File videoFile, File avatarFile) {
        final Context context = view.obtainContext();
        if (videoFile == null || !videoFile.exists() || videoFile.length() == 0 || videoNumber == null) {
            view.showMessage(context.getString(R.string.auth_record_video_first));
            return;
        }
        if (avatarFile == null || !avatarFile.exists()) {
            view.showMessage(context.getString(R.string.auth_choose_photo_first));
            return;
        }
        ServerApi.submitApply(videoNumber, videoFile, avatarFile, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCached) {
                view.showMessage(context.getString(R.string.auth_submit_success));
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                view.showMessage(msg != null ? msg : context.getString(R.string.upload_fail));
            }
        });
    }
}
