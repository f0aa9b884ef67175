/*
 * Loads the data the search screen and later purchase flows need, from one call to loadData, which
 * starts five separate ServerApi requests. The recommended-user list goes straight to the view,
 * while purchase options, the gift dictionary and the caller's own profile are written into
 * GiftCache and UserPrefs for other screens to read. Every onError handler is empty, so a failed
 * request leaves earlier stored values and the view as they were. The view is the only
 * collaborator held, and the context is read from it once at construction.
 */
package icu.llo.pqpx.ui.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.SearchUserList;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.main.contract.SearchContract;

import java.util.List;

public class SearchPresenter {

    private SearchContract.View2 view;

    private Context context;

    public SearchPresenter(SearchContract.View2 view) {
        this.view = view;
        this.context = view.getViewContext();
    }


    /**
     * Each request stands alone and none reads another's result, so this order only sets the order
     * in which the requests start.
     */
    public void loadData() {
        loadRecommendUsers();
        loadPaywayDetail();
        loadLastPaywayDetail();
        loadGifts();
        loadMyInfo();
    }

    private void loadRecommendUsers() {
        ServerApi.fetchRecommendUsers(new ResultCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean isCache) {
                // A null result is dropped; a non-null one forwards its list as is, so the view
                // decides what an empty or null list shows.
                if (result != null) {
                    List<SearchUser> lists = result.getSearchUserList();
                    view.showSearchUsers(lists);
                }
            }

            @Override
            public void onError(String errorMessage, boolean isCache) {

            }
        });
    }

    private void loadPaywayDetail() {
        ServerApi.fetchPayWayDetail("", new ResultCallback<String>() {
            @Override
            public void onResult(String result, boolean isCache) {
                // The response string goes to GiftCache with no check here, so a null or empty
                // result is passed on too; the same holds for the VIP and gift results below.
                GiftCache.setDiamondPurchase(result);

            }

            @Override
            public void onError(String errorMessage, boolean isCache) {

            }
        });
    }

    private void loadLastPaywayDetail() {
        ServerApi.fetchPayWayList("", new ResultCallback<String>() {
            @Override
            public void onResult(String result, boolean isCache) {

                GiftCache.setVipPurchase(result);

            }

            @Override
            public void onError(String errorMessage, boolean isCache) {

            }
        });
    }

    private void loadGifts() {
        ServerApi.fetchGiftDictionary(new ResultCallback<String>() {
            @Override
            public void onResult(String result, boolean isCache) {
                GiftCache.saveGifts(result);
            }

            @Override
            public void onError(String errorMessage, boolean isCache) {
            }
        });
    }

    private void loadMyInfo() {

        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isFromCache) {

                if (myInfo != null) {

                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        String vipDayString = userDetail.getVipDays();
                        // An empty or null VIP-days string skips both the callback and
                        // setVipStatus; otherwise it must parse as an int. For "30" the view gets
                        // onVipActivated and setVipStatus(30) is stored; for "0" only
                        // setVipStatus(0) is stored. Any non-zero value, a negative one included,
                        // counts as active.
                        if (!TextUtils.isEmpty(vipDayString)) {
                            int vipDays = Integer.parseInt(vipDayString);
                            if (vipDays != 0) {
                                view.onVipActivated();
                            }
                            UserPrefs.setVipStatus(vipDays);
                        }

                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserInfo(userBase);
                        }
                    }

                }

            }

            @Override
            public void onError(String errorMessage, boolean isFromCache) {
            }
        });
    }


}
