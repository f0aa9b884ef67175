package icu.llo.pqpx.ui.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.common.AppUtil;
import icu.llo.pqpx.common.MarqueeView;
import icu.llo.pqpx.customload.TextViewSplash;
import app.data.user.UserPrefs;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.ui.pay.contract.DredgeContract;
import icu.llo.pqpx.ui.pay.presenter.DredgePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通VIP
 */

public class DredgeVipFragment extends BaseFragment<Parcelable> implements View.OnClickListener, DredgeContract.DredgeView {

    @BindView(R.id.fragment_dregevip_tv_gundong)
    MarqueeView tv_gundong;

    @BindView(R.id.dredgevip_fragment_root)
    LinearLayout mLlRoot;

    @BindView(R.id.fragment_dregevip_img)
    ImageView iv_changxiao;

    @BindView(R.id.fragment_dredge_vip1)
    RelativeLayout rl_vip1;
    @BindView(R.id.fragment_dredge_vip2)
    RelativeLayout rl_vip2;
    @BindView(R.id.fragment_dredge_vip_forver)
    RelativeLayout rl_forver;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_dredge_vip1_time)
    TextView tv_des1;
    @BindView(R.id.fragment_dredge_vip2_time)
    TextView tv_des2;
    @BindView(R.id.fragment_dredge_vip3_time)
    TextView tv_des3;
    @BindView(R.id.fragment_dredge_vip_cutdown)
    TextView tv_cutdown;
    @BindView(R.id.fragment_dredge_vip_cutdown_time)
    TextViewSplash tv_time;

    @BindView(R.id.fragment_dredge_vip1_price1)
    TextView tvPriceOneMonth;

    @BindView(R.id.fragment_dredge_vip1_price2)
    TextView tvPriceThreeMonth;

    @BindView(R.id.fragment_dredge_vip1_price3)
    TextView tvPriceWhole;

    @BindView(R.id.tv_service_id1)
    TextView tv_service_id1;
    @BindView(R.id.tv_service_id2)
    TextView tv_service_id2;
    @BindView(R.id.tv_service_id3)
    TextView tv_service_id3;

    @BindView(R.id.tv_service_name1)
    TextView tv_service_name1;
    @BindView(R.id.tv_service_name2)
    TextView tv_service_name2;
    @BindView(R.id.tv_service_name3)
    TextView tv_service_name3;

    @BindView(R.id.btn_price1)
    Button btn_price1;
    @BindView(R.id.btn_price2)
    Button btn_price2;
    @BindView(R.id.btn_price3)
    Button btn_price3;

    @BindView(R.id.fragment_dredge_vip2_price1)
    TextView tvAverageOneMouth;

    @BindView(R.id.fragment_dredge_vip2_price2)
    TextView tvAverageThreeMouth;
    
    @BindView(R.id.tvVipchatPrivate)
    TextView tvVipChatPrivate;

    private Unbinder unbinder;

    private MarqueeView tv_gundong2;

    private LinearLayoutManager layoutManager;

    List<View> layouts = new ArrayList<View>();
    private int index = 0;
    private int countdown;
    private int payType = 6;
    private String abGroup = "";
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (tv_cutdown != null) {
                if (countdown > 0) {
                    tv_cutdown.setText(AppUtil.formatTime(countdown, 1));
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    tv_cutdown.setVisibility(View.GONE);
                    iv_changxiao.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private static String[] nicknames;
    private static final String names = "";

    static {
        nicknames = names.split(",");
    }

    private DredgePresenter presenter;
    private String extra1, extra2, extra3;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dregevip_layout;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onDataReceived(Parcelable bundle) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // The A/B group: the P-A-B test flag of the switches puts the user in group "1".
        String ab = UserPrefs.isPabTest() ? "1" : "";
        if (!TextUtils.isEmpty(ab)) {
            if (ab.equals("1")) {
                String account = UserPrefs.getAccount();
                int accountFind = Integer.parseInt(account.charAt(account.length() - 1) + "");
                boolean isExist = (accountFind % 2 == 0);
                if (isExist) {
                    abGroup = "";
                }
            } else if (ab.equals("3")) {
                abGroup = "";
            }
        } else {
            abGroup = "";
        }
        tvVipChatPrivate.setText(Html.fromHtml("1、还在等TA回复吗？其实TA已经和其他会员聊上了。(<font color='#ff0000'>成为会员立刻私聊</font>)"));
        presenter = new DredgePresenter(this);
        presenter.loadData(abGroup);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager
                .VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initListeners() {
        rl_forver.setOnClickListener(this);
        rl_vip1.setOnClickListener(this);
        rl_vip2.setOnClickListener(this);
    }

    private String productId1 = "69";
    private String productId2 = "128";
    private String productId3 = "129";

    @Override
    protected void initOthers() {
        if (abGroup.equals("2")) {
            tv_cutdown.setText("");
            tv_des3.setText("只加一元升级终身");
            tv_time.setText("");
            tv_des1.setText("");
            tvPriceWhole.setText("");
            tvPriceThreeMonth.setText("");
            tvPriceOneMonth.setText("");
            tvAverageThreeMouth.setText("");
            tvAverageOneMouth.setText("");
        } else {
            tv_des3.setText("");
            tv_des1.setText("");
            tv_time.setText("");
            tvPriceWhole.setText("");
            tvPriceThreeMonth.setText("");
            tvPriceOneMonth.setText("");
            tvAverageThreeMouth.setText("");
            tvAverageOneMouth.setText("");
            productId2 = "100";
            productId3 = "99";
        }
    }

    @Override
    public void onClick(View v) {
        PayInfoParcelable params;
        switch (v.getId()) {
            case R.id.fragment_dredge_vip_forver:
                String price3 = tv_service_id3.getText().toString();
                if (!TextUtils.isEmpty(price3)) {
                    params = new PayInfoParcelable(price3, "", 2, productId3, payType, extra3);
                    AppManager.startPay(params);
                }
                break;
            case R.id.fragment_dredge_vip1:
                String price1 = tv_service_id1.getText().toString();
                if (!TextUtils.isEmpty(price1)) {
                    params = new PayInfoParcelable(price1, "", 2, productId1, payType, extra1);
                    AppManager.startPay(params);
                }
                break;
            case R.id.fragment_dredge_vip2:
                String price2 = tv_service_id2.getText().toString();
                if (!TextUtils.isEmpty(price2)) {
                    params = new PayInfoParcelable(price2, "", 2, productId2, payType, extra2);
                    AppManager.startPay(params);
                }
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showTip(String text) {
        SnackBarUtil.showShort(mLlRoot, text);
    }

    @Override
    public void setFirstService(String des, String price, String id, String showPrice, String extra) {
        if (!TextUtils.isEmpty(id)) {
            if (tv_service_id1 != null) {
                tv_service_id1.setText(id);
            }
        }
        extra1 = extra;
    }

    @Override
    public void setSecondService(String des, String price, String id, String showPrice, String extra) {
        if (!TextUtils.isEmpty(id)) {
            if (tv_service_id2 != null) {
                tv_service_id2.setText(id);
            }
        }
        extra2 = extra;
    }

    @Override
    public void setThirdService(String des, String price, String id, String showPrice, String extra) {
        if (!TextUtils.isEmpty(id)) {
            if (tv_service_id3 != null) {
                tv_service_id3.setText(id);
            }
        }
        extra3 = extra;
    }

    @Override
    public void setMarqueeData(List<String> titleList, List<String> contentList) {
        //视图滚动
        fillMarqueeViews(titleList, contentList);

        if (layouts != null && layouts.size() > 0) {
            if (tv_gundong != null) {
                tv_gundong.setViews(layouts);
            } else {
                if (tv_gundong2 != null) {
                    tv_gundong2.setViews(layouts);
                }
            }
        }
    }

    @Override
    public void startCountdown(int time) {
        countdown = time;
        countdownHandler.sendEmptyMessage(1);
        tv_cutdown.setVisibility(View.VISIBLE);
        iv_changxiao.setVisibility(View.GONE);
    }

    // Each item shows three entries; the last item wraps around to the first titles.
    private void fillMarqueeViews(List<String> titleList, List<String> contentList) {
        layouts.clear();
        for (int i = 0; i < contentList.size(); i += 2) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activityContext).inflate(R.layout.item_view, null);
            TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
            TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
            TextView tv3 = (TextView) layout.findViewById(R.id.tv3);
            TextView titleTv1 = (TextView) layout.findViewById(R.id.title_tv1);
            TextView titleTv2 = (TextView) layout.findViewById(R.id.title_tv2);
            TextView titleTv3 = (TextView) layout.findViewById(R.id.title_tv3);
            int first = i;
            int second = i + 1;
            int third = i + 2;

            tv1.setText(maskName() + activityContext.getString(R.string.get_charge));
            titleTv1.setText("[" + titleList.get(first) + "]");


            if (!(contentList.size() > third)) {
                tv2.setText(maskName() + activityContext.getString(R.string.get_charge));
                tv3.setText(maskName() + activityContext.getString(R.string.get_charge));
                titleTv2.setText("[" + titleList.get(0) + "]");
                titleTv3.setText("[" + titleList.get(1 % titleList.size()) + "]");
            } else {
                tv2.setText(maskName() + activityContext.getString(R.string.get_charge));
                tv3.setText(maskName() + activityContext.getString(R.string.get_charge));
                titleTv2.setText("[" + titleList.get(second) + "]");
                titleTv3.setText("[" + titleList.get(third) + "]");
            }

            layouts.add(layout);

        }

    }

    private String maskName() {
        int result = randomInt(0, nicknames.length - 1);
        String temp = String.valueOf(randomInt(1, 9100) + 10000).substring(1);
        String name = nicknames[result] + "****" + temp;
        return name;
    }

    public static int randomInt(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //开始播放
            if (tv_gundong != null) {
                tv_gundong.startFlipping();
            }

        } else {
            //暂停播放
            if (tv_gundong != null) {
                tv_gundong.stopFlipping();
            }
        }
    }

    @Override
    public void onStart() {
        //开始播放
        super.onStart();
        if (tv_gundong != null) {
            tv_gundong.startFlipping();
        }
    }

    @Override
    public void onStop() {
        //暂停播放
        super.onStop();
        if (tv_gundong != null) {
            tv_gundong.stopFlipping();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        tv_gundong2 = (MarqueeView) view.findViewById(R.id.fragment_dregevip_tv_gundong);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
