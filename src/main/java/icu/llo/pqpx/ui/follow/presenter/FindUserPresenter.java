/*
 * Turns the finder screen's input into a lookup by account. onSearch only checks the trimmed input
 * and hands a non-empty value back to the view's findUser. searchUser sends the request, then
 * either launches UserDetailActivity with the found user's guid or shows a not-found message.
 */
package icu.llo.pqpx.ui.follow.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.ui.follow.contract.FindUserContract;

/**
 * Looks a user up by account (SEARCH_BY_ACCOUNT) and opens the found user's detail screen.
 */
public class FindUserPresenter {

    private final FindUserContract.FindUserView view;
    private final Context context;

    public FindUserPresenter(FindUserContract.FindUserView view) {
        this.view = view;
        // The context is read once, at construction, so the view must already return it here. It
        // is used for string resources and for launching the detail screen.
        this.context = view.getViewContext();
    }

    /**
     * The find button: an empty input only shows the hint.
     */
    public void onSearch() {
        String id = view.getInputId();
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches findUser.
        if (TextUtils.isEmpty(id)) {
            view.showHint(context.getString(R.string.find_user_input_account));
        } else {
            view.findUser(id);
        }
    }

    public void searchUser(String account) {
        ServerApi.fetchUserDetailByAccount(account, new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean hasError) {
                // A null result, an isSucceed other than "1", a missing UserDetail and a missing
                // UserBase all end in the same not-found message.
                UserDetail detail = result == null || !"1".equals(result.getIsSucceed()) ? null : result.getUserDetail();
                UserBase base = detail == null ? null : detail.getUserBase();
                if (base == null) {
                    view.showMessage(context.getString(R.string.find_user_not_found));
                } else {
                    ActivityNavigator.getInstance().launchWithParcelable(context, UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(base.getGuid())));
                }
            }

            @Override
            public void onError(String errorMsg, boolean hasError) {
                // The message is shown as the server or network layer gave it, and the flag is
                // ignored.
                view.showMessage(errorMsg);
            }
        });
    }
}
