/*
 * Sends an "ask for gifts" message through ServerApi.askForGifts: send gathers the content, and
 * upload posts it and reports the outcome with a toast. init must be called with a Context before
 * send, since the dialog and every toast use it. Subclasses override only send and reuse upload
 * with their own kind and file.
 */
package icu.llo.pqpx.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.event.SendPrivateMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchor's "ask for gifts" private text: asks for the text in a dialog and sends it
 * (ServerApi.askForGifts "text"); a sent message posts SendPrivateMessageEvent. The photo and video
 * senders extend it and pick a file instead.
 */
public class PrivateMessageSender {
    /**
     * Protected so subclasses can hand it to their pickers; it stays null until init.
     */
    protected Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void send() {
        final EditText input = new EditText(context);
        input.setHint(R.string.ask_gifts_text_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.ask_gifts_text_title)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.send, (dialog, which) -> {
                    // The text is trimmed, so input made only of spaces counts as empty.
                    String text = input.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showShortToast(context, context.getString(R.string.ask_gifts_text_empty));
                        // The dialog still closes after this return, so the user must open it
                        // again to retry.
                        return;
                    }
                    // Text travels as content with no file attached.
                    upload("text", text, null);
                })
                .show();
    }

    protected void upload(String kind, String content, java.io.File file) {
        ServerApi.askForGifts(kind, content, file, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isFromCache) {
                ToastUtil.showShortToast(context, context.getString(R.string.ask_gifts_sent));
                // Posted only on success; the event carries no data.
                EventBus.getDefault().post(new SendPrivateMessageEvent());
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                // A null errMsg falls back to the generic upload-failure text.
                ToastUtil.showShortToast(context, errMsg != null ? errMsg : context.getString(R.string.upload_fail));
            }
        });
    }
}
