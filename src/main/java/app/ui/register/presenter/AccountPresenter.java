/*
 * Connects the account screen's view to the server. loadAccountInfo fetches the current user's
 * info, pushes the account and password into the view and stores the user record in UserPrefs.
 * changePassword reads the new and confirmation passwords from the view, requires both to be
 * non-empty, and submits them together with the stored password. Replies arrive through
 * ResultCallback; errors and password-change messages reach the user through the view's toast.
 */
package app.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.ChangePassword;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.register.contract.RegisterContract;

public class AccountPresenter {
    private RegisterContract.AccountView view;
    private Context context;

    public AccountPresenter(RegisterContract.AccountView view) {
        this.view = view;
        // The context is taken from the view once, at construction, so the view must already be
        // able to supply it.
        context = view.getViewContext();
    }

    public void loadAccountInfo(){
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                handleMyInfo((MyInfo) result, cache);
            }

            @Override
            public void onError(String error, boolean cache) {
                view.showToast(error);
            }

            // Walks MyInfo down to UserBase; if any level is null, nothing is shown or saved, and
            // the view keeps its previous values.
            public void handleMyInfo(MyInfo myInfo, boolean cache) {
                if (myInfo != null) {
                    UserDetail detail = myInfo.getUserDetail();
                    if (detail != null) {
                        UserBase base = detail.getUserBase();
                        if (base != null) {
                            view.setAccount(base.getAccount());
                            view.setPassword(base.getPassword());
                            // Saving after updating the view keeps UserPrefs in step with the
                            // screen, and changePassword later reads the old password from there.
                            UserPrefs.saveUserInfo(base);
                        }
                    }
                }
            }
        });
    }

    public void changePassword() {
        String pwdNew = view.getNewPassword();
        if (!TextUtils.isEmpty(pwdNew)) {
            final String pwdSure = view.getConfirmPassword();
            if (!TextUtils.isEmpty(pwdSure)) {
                ServerApi.changePassword(UserPrefs.getPassword(), pwdNew, pwdSure, new ResultCallback() {
                    @Override
                    public void onResult(Object result, boolean cache) {
                        handleChangePasswordResult((ChangePassword) result, cache);
                    }

                    @Override
                    public void onError(String error, boolean cache) {
                        view.showToast(error);
                    }

                    public void handleChangePasswordResult(ChangePassword result, boolean cache) {
                        if (result != null) {
                            view.showToast(result.getMsg());
                            view.showPasswordChanged();
                        }
                    }
                });
            } else {
                view.showToast("确认密码不能为空");
            }
        } else {
            view.showToast("新密码不能为空");
        }
    }
}
