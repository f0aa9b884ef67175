/*
 * Three independent server flows for the anchor's price screen, sharing nothing but the view.
 * submitPrice sends both prices and reports success or failure back to the view. startMassCall
 * fires a mass call and surfaces only errors. The wait-time loaders read the latest mass call; if
 * it has the requested type and is still ringing, they give the view the seconds left in the ring
 * window.
 */
package icu.llo.pqpx.ui.personalcenter.presenter;

import android.text.TextUtils;

import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.VideoCallState;
import icu.llo.pqpx.ui.personalcenter.contract.PriceContract;

/**
 * Saves the anchor's prices (UPDATE_HOST_PRICE), starts mass calls (SEND_MASS_CALL_MSG) and
 * reports how long a still ringing mass call of each type blocks the next one (GET_MASS_MSG).
 */
public class SetPricePresenter {
    /** How long a mass call rings, in seconds (the server's ring time). */
    static final long MASS_RING_SECONDS = 60;

    private final PriceContract.PriceView view;

    public SetPricePresenter(PriceContract.PriceView view) {
        this.view = view;
    }

    public void submitPrice() {
        String video = view.getVideoPrice();
        String voice = view.getVoicePrice();
        // Both prices are required. If either is empty, nothing is sent and no message is shown.
        if (TextUtils.isEmpty(video) || TextUtils.isEmpty(voice)) {
            return;
        }
        view.showLoading();
        ServerApi.updateHostPrice(video, voice, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCache) {
                view.dismissLoading();
                view.onPriceUpdated();
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                view.dismissLoading();
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    // The server's text is preferred; the fixed fallback text appears only when it
                    // is null or empty.
                    ToastUtil.show(TextUtils.isEmpty(error) ? "价格修改失败" : error);
                }
            }
        });
    }

    /** type "1" video, "2" voice. */
    public void startMassCall(String type) {
        // A successful reply is ignored. The view learns about the new call only by loading the
        // wait time again.
        ServerApi.sendMassCall(type, new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isCache) {
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.show(error);
                }
            }
        });
    }

    public void loadVideoWaitTime() {
        loadWaitTime(1);
    }

    public void loadVoiceWaitTime() {
        loadWaitTime(2);
    }

    private void loadWaitTime(final int type) {
        ServerApi.fetchMassCall(new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isCache) {
                VideoCallState.Data data = result == null ? null : result.getData();
                // Only a call of the requested type whose status is exactly "calling" counts. A
                // null result, another type or another status leaves the view unchanged.
                if (data == null || data.type != type || !"calling".equals(data.status)) {
                    return;
                }
                // startTime is in milliseconds. A call started 45,500 ms ago gives 60 - 45 = 15
                // seconds, because the integer division truncates. At 60 seconds or more, left is
                // 0 or less and nothing is shown.
                long left = MASS_RING_SECONDS - (System.currentTimeMillis() - data.startTime) / 1000;
                if (left > 0) {
                    // type is only 1 or 2 here, so anything other than 1 is the voice wait.
                    if (type == 1) {
                        view.setVideoWaitTime(left);
                    } else {
                        view.setVoiceWaitTime(left);
                    }
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                // No mass call yet: nothing to wait for.
            }
        });
    }
}
