package app.ui.chat;

import android.content.Context;
import android.os.Message;

/**
 * What ChatPresenter asks of the chat screen.
 */
public interface ChatContract {

    interface ChatView {

        Context getContext();

        /** The user's rose count after a load or a send. */
        void setRoseCount(int roseCount);

        /** false shows the input bar; true shows the VIP ("receive") or Q&A button to a gated user. */
        void updateButtons(boolean isGoneButton);

        /** The server said the user must pay before chatting: the Q&A or VIP button instead of input. */
        void refreshActionButtons();

        /** A send was intercepted; msg says why, with a button to the VIP screen. */
        void showPayDialog(String msg);

        /** The send needs roses the user lacks: offers the rose shop. */
        void showRosePayDialog();

        /** The peer is typing (1) or speaking (2) for duration ms. */
        void showTypingStatus(int type, int duration);

        /** The conversation is empty (true). */
        void showStatusMessage(boolean isOnline, String funCnName);

        void showSnackbar(String msg);

        void showToast(String s);

        /** Record popup: 0 idle, 1 recording, 2 release to cancel. */
        void showRecordPopup(int status);

        void dismissRecordPopup();

        String getInputText();

        void clearInput();

        void stopRefresh();

        void scrollToBottom();

        ChatMessageAdapter getChatAdapter();

        /** Hands what to the presenter's handleMessage on the main thread after delayMillis. */
        void sendDelayedMessage(long delayMillis, int what);

        /** Hands message to the presenter's handleMessage on the main thread. */
        void postMessage(Message message);
    }
}
