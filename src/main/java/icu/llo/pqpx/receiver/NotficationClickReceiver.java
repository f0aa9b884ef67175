/*
 * Handles taps on the type-24 push notification. It opens the main screen on its first fragment,
 * then reports a "<recall>_click" event for the recall tag saved when the message arrived.
 */
package icu.llo.pqpx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.online.library.util.Logger;

import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.ui.main.MainNewActivity;

public class NotficationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent t = new Intent(context, MainNewActivity.class);
        // NEW_TASK is needed because a BroadcastReceiver has no activity task to start into.
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        t.putExtra("isToFirstFragment", true);
        context.startActivity(t);
        // The recall comes from UserPrefs, not from the intent's "recall" extra, so it reflects
        // the most recent push received.
        String recall = UserPrefs.getPushRecall();
        Logger.d("点击成功！recall=" + recall);
        if (!TextUtils.isEmpty(recall)) {
            // Clearing the value before tracking means a second tap sends no event; the callbacks
            // ignore the outcome.
            UserPrefs.setPushRecall("");
            ServerApi.trackEvent(recall + "_click", new ResultCallback() {
                @Override
                public void onResult(Object result, boolean hasMore) {
                    handleResult((BaseModel) result, hasMore);
                }

                public void handleResult(BaseModel baseModel, boolean hasMore) {

                }

                @Override
                public void onError(String message, boolean isNetworkError) {

                }
            });
        }
    }
}
