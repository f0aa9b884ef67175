/*
 * Sends a user report through ServerApi and, once the server answers, opens ReportSuccessActivity.
 * On failure it shows the error text as a short toast. The context used for both comes from the
 * view when the presenter is built.
 */
package icu.llo.pqpx.ui.detail.presenter;

import android.content.Context;
import android.widget.Toast;

import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.ui.detail.ReportSuccessActivity;
import icu.llo.pqpx.ui.detail.contract.HeaderContract;

/**
 * 详情页
 */
public class ReportPresenter {
    private HeaderContract.HeaderView view;
    private Context context;

    public ReportPresenter(HeaderContract.HeaderView view) {
        this.view = view;
        context = view.getViewContext();
    }

    /**
     * 举报
     */
    public void reportUser(String userId, String content) {
        ServerApi.reportUser(userId, content, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleResult((BaseModel) result, fromCache);
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {
                // Network and server errors are shown alike, using only the message.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseModel fuckmodel, boolean isFromCache) {
                // Any result leads to the success screen whatever the returned model holds,
                // because the model itself is not examined.
                ActivityNavigator.getInstance().startActivity(context, ReportSuccessActivity.class);
            }
        });
    }
}
