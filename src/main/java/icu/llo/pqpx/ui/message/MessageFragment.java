/*
 * Shows the conversation list and a horizontal row of new matches, with the list data and adapters
 * supplied by a MessagePresenter that is created in initData and released in onDestroy.
 * Pull-to-refresh, load-more, EventBus events and the public reload methods mostly end in a
 * presenter call, so the presenter owns the data and this fragment forwards to it. A phone icon
 * opens either a customer-service dialog or a web page, depending on which contact detail
 * UserPrefs holds, and reports a tracking event. Views are bound in onCreateView and nulled in
 * onDestroyView, so code that can run after the view is gone checks for null first.
 */
package icu.llo.pqpx.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.Logger;
import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.MatcherEvent;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.event.RefreshUnreadMsgEvent;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.DialogShowHelper;
import icu.llo.pqpx.ui.message.contract.MessageContract;
import icu.llo.pqpx.ui.message.presenter.MessagePresenter;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements MessageContract.MessageView {


    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;
    @BindView(R.id.rv_new_matches)
    RecyclerView rvNewMatches;
    @BindView(R.id.ll_new_matches)
    LinearLayout llHeader;

    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_phone)
    TextView llPhone;

    /**
     * Created in initData. The listeners, initOthers and the event handlers use it with no null
     * check, so they rely on initData having run first.
     */
    private MessagePresenter messagePresenter;
    Unbinder unbinder;
    /**
     * Selected ids whose count decides whether tv_delete is clickable; onResume empties it.
     */
    private Set<String> selectedIds = new ArraySet<>();

    public static MessageFragment newInstance() {
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected View getContentRootView() {
        return mRecyclerView;
    }

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        messagePresenter = new MessagePresenter(this);
        messagePresenter.init();
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                messagePresenter.refresh();
                // The spinner closes after a fixed 500 ms delay, not when the presenter's refresh
                // finishes; load-more below closes after 5 ms.
                layout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                messagePresenter.loadNextPage();
                layout.finishLoadMore(5);
            }
        });
        llPhone.setOnClickListener(this::onCustomerIconClick);
    }

    /**
     * The phone number takes priority: if UserPrefs holds one, a confirm dialog offers to dial it.
     * The web link is used only when the number is empty, and with neither, nothing opens and no
     * event is tracked.
     */
    private void onCustomerIconClick(View v) {
        String trackingEvent = "";
        String vipPhone = UserPrefs.getVipCustomerNumber();
        String h5link = UserPrefs.getH5Link();
        Logger.log(" vipCustomerPhoneNum " + vipPhone
                + ", phoneDesc " + UserPrefs.getPhoneDesc()
                + ", h5link " + h5link);

        if (!TextUtils.isEmpty(vipPhone)) {
            // This event is sent as soon as the dialog is shown, whether or not the user confirms;
            // confirming also sends msg_list_click_phone.
            trackingEvent = "msg_list_click_customer_icon";
            DialogShowHelper.showCustomerServiceDialog(getFragmentManager(), vipPhone, new DialogClickListener() {
                @Override
                public void onConfirm(View view) {
                    Util.dial(getContext(),vipPhone);
                    ServerApi.trackEvent("msg_list_click_phone", new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean isCache) {
                        }

                        @Override
                        public void onError(String errorMessage, boolean isCache) {
                        }
                    });

                }

                @Override
                public void onCancel(View view) {

                }
            });
        } else if (!TextUtils.isEmpty(h5link)) {
            trackingEvent = "clickOnlineCustomer";
            StringBuffer stringBuffer = new StringBuffer(h5link);
            // The user id is added as one more query parameter: "page" becomes "page?uid=7" and
            // "page?a=1" becomes "page?a=1&uid=7".
            if (stringBuffer.indexOf("?") >= 0) {
                stringBuffer.append("&");
            } else {
                stringBuffer.append("?");
            }
            stringBuffer.append("uid=").append(UserPrefs.getUserId());

            AppManager.openWebView(new CommonWebParams(null, stringBuffer.toString(), false));
        }
        if (!TextUtils.isEmpty(trackingEvent)) {
            ServerApi.trackEvent(trackingEvent, new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean isCache) {

                }

                @Override
                public void onError(String errorMessage, boolean isCache) {

                }
            });
        }

    }

    @Override
    protected void initOthers() {
        messagePresenter.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messagePresenter != null) {
            messagePresenter.release();
        }
    }

    @Override
    public Context getViewContext() {
        return this.activityContext;
    }

    @Override
    public void setChatAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMatchUsersSection() {
        llHeader.setVisibility(View.VISIBLE);
    }

    @Override

    public void setMatchAdapter(MessagePresenter.MatchUserAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewMatches.setLayoutManager(linearLayoutManager);
        rvNewMatches.setAdapter(adapter);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only while the edit bar is showing: the select-all label is reset and any
        // selection is dropped, which also disables the delete button through updateDeleteButtons.
        // An empty selection is left alone, so the button state is not touched then.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {
            tv_select_all.setText(getString(R.string.select_all));
            if (selectedIds != null) {
                if (selectedIds.size() != 0) {
                    selectedIds.clear();
                    updateDeleteButtons();
                }
            }
        }

    }

    @Override
    public void setLoadState(int state) {

    }

    @Subscribe
    public void onEvent(MessageArrive event) {
        // The event is passed to the handler instead of refreshing directly, so the refresh runs
        // on the Looper of the thread that built the fragment; handleMessage does not read the
        // message code.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {
        messagePresenter.reload();
    }

    @Subscribe
    public void onEvent(MatcherEvent event) {
        // MatchActivity posts this event when a match screen opens, so a new match triggers the
        // presenter's onResume here.
        messagePresenter.onResume();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            messagePresenter.refresh();
        }
    };


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void updateDeleteButtons() {
        // Delete is clickable, and takes the main colour, only while at least one id is selected.
        if (selectedIds.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);

        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can clear the fields; unbinding the same binder
        // twice throws IllegalStateException.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 刷新消息列表
     */
    public void reloadMessages() {
        if (messagePresenter != null) {
            messagePresenter.refresh();
        }
    }

    /**
     * 刷新消息列表及客服解析信息
     */
    public void refreshPhoneVisibility(){

        // A non-empty customer id triggers a message-list refresh; the visibility update below
        // runs either way, as long as the view still exists.
        if(!TextUtils.isEmpty(UserPrefs.getVipCustomerId())) {
          if(messagePresenter!=null){
              messagePresenter.refresh();
          }
        }
        // llPhone is null after onDestroyView unbinds the views, so this method can still be
        // called then without failing.
        if(llPhone==null) return;
        // The icon shows only for a VIP user whose show-customer flag equals 1; any other flag
        // value hides it.
        if (UserPrefs.isVip() && UserPrefs.getShowCustomer() == 1) {
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }
    }
}
