/*
 * Decides whether opening FindUserActivity needs a VIP check. When the VIP pay switch is off, or
 * the user is an anchor, the screen opens at once. Otherwise the user's info is fetched, and the
 * screen opens unless vipDays is exactly 0; in that case a dialog shown through
 * AlertDialog.showNoCanceled offers a VIP page instead. The fetched UserBase is saved to UserPrefs
 * whenever it is present.
 */
package icu.llo.pqpx.ui.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import app.data.user.SwitchCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.ui.follow.FindUserActivity;
import icu.llo.pqpx.ui.homepage.contract.HomepageFragmentContract;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;

public class VipCheckPresenter {

    private HomepageFragmentContract.FragmentView view;
    private Context context;

    public VipCheckPresenter(HomepageFragmentContract.FragmentView view) {
        this.view = view;
        context = this.view.getViewContext();
    }

    public void checkAndOpenFindUser() {
        // Only a switch value of exactly 1 enables the check; any other value opens the screen
        // directly.
        if (SwitchCache.getVippaySwitch() == 1) {
            if (UserPrefs.isAnchor()) {
                ActivityNavigator.getInstance().launch(context, FindUserActivity.class);
            } else {
                ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
                    @Override
                    public void onResult(MyInfo result, boolean hasError) {
                        // A null result or a missing detail opens nothing, and neither does
                        // onError below, which ignores failures.
                        if (result != null) {
                            UserDetail detail = result.getUserDetail();
                            if (detail != null) {
                                String vipDays = detail.getVipDays();
                                // An empty vipDays opens the screen. A non-empty value must parse
                                // as an int, or parseInt throws; 0 prompts for VIP, while values
                                // such as 7 or -1 open the screen.
                                if (!TextUtils.isEmpty(vipDays)) {
                                    if (Integer.parseInt(vipDays) == 0) {
                                        AlertDialog.showNoCanceled(view.getFragmentManager(), "",
                                                context.getString(R.string.not_vip_not_find),
                                                context.getString(R.string.to_open),
                                                context.getString(R.string.cancel), new OnDialogClickListener() {

                                                    @Override
                                                    public void onPositiveClick(View view) {
                                                        // The positive button picks the new or the older VIP
                                                        // activity by a prefs flag; the negative button does
                                                        // nothing.
                                                        if (UserPrefs.isShowNewVip()) {
                                                            ActivityNavigator.getInstance().launch(context, VipNewTwoActivity.class);
                                                        } else {
                                                            ActivityNavigator.getInstance().launch(context, VipActivity.class);
                                                        }
                                                    }

                                                    @Override
                                                    public void onNegativeClick(View view) {
                                                    }
                                                });
                                    } else {
                                        ActivityNavigator.getInstance().launch(context, FindUserActivity.class);
                                    }
                                } else {
                                    ActivityNavigator.getInstance().launch(context, FindUserActivity.class);
                                }
                                // Runs after every branch above, so the user info is saved whether
                                // or not the dialog was shown.
                                UserBase userBase = detail.getUserBase();
                                if (userBase != null) {
                                    UserPrefs.saveUserInfo(userBase);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg, boolean hasError) {
                    }

                });
            }
        } else {
            ActivityNavigator.getInstance().launch(context, FindUserActivity.class);
        }
    }
}
