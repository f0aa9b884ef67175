package icu.llo.pqpx.ui.message.contract;

import android.content.Context;

import icu.llo.pqpx.ui.message.adapter.ChatHistoryAdapter;

/**
 * What ChatHistoryPresenter asks of the chat history tab.
 */
public interface ChatHistoryContract {

    interface ChatHistoryView {
        Context getHostContext();

        void showMessage(String info);

        void setChatAdapter(ChatHistoryAdapter chatHistoryAdapter);
    }
}
