/*
 * Hosts the main four-tab screen: a view pager of home, list, message and person fragments
 * switched by a row of tab images, plus an unread-message badge. initBinding registers with
 * AppManager and EventBus and builds the pager. After a 2 s delay it updates the call plugin,
 * preloads gift images, dismisses a loading dialog and sets up payments. initData starts push, the
 * IM SDK, a local receiver for message-box updates, a search whose users go to
 * CustomDialogAboutPay, and a location upload that retries every 5 s. EventBus events update the
 * badge, close the screen or handle screenshots, and onDestroy undoes the EventBus and receiver
 * registration.
 */
package icu.llo.pqpx.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.ixdadex.im.listener.BaseGlobalMessageReceiver;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.util.GsonUtils;
import com.online.library.util.Logger;
import com.online.library.util.PermissionUtils;
import com.online.library.util.ThreadUtils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.base.BaseActivity;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.MainPagerAdapter;
import icu.llo.pqpx.databinding.MainNewBinding;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.CustomDialogAboutPay;
import icu.llo.pqpx.common.GiftUtil;
import icu.llo.pqpx.common.LocationUtil;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.LocationInfo;
import icu.llo.pqpx.data.model.SearchUser;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.FinishEvent;
import icu.llo.pqpx.event.ScreenShotsEvent;
import icu.llo.pqpx.event.UnreadMsgChangedEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.receiver.GeTuiIntentService;
import icu.llo.pqpx.receiver.GeTuiPushService;
import icu.llo.pqpx.ui.homepage.HomepageFragment;
import icu.llo.pqpx.ui.homepage.ListFragment;
import icu.llo.pqpx.ui.main.contract.SearchContract;
import icu.llo.pqpx.ui.main.presenter.SearchPresenter;
import icu.llo.pqpx.ui.message.MessageFragment;
import icu.llo.pqpx.ui.personalcenter.PersonFragment;
import icu.llo.pqpx.view.DialogLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ARouter registers this screen under that path, so it can be opened by path.
 */
@Route(path = "/home/main")
public class MainNewActivity extends BaseActivity implements SearchContract.View2 {
    private static final String LOG_TAG = MainNewActivity.class.getSimpleName();
    private MainPagerAdapter pagerAdapter;
    /**
     * The tab image now marked selected; selectTab clears it before switching, so it must be set,
     * as initTabs does, before any tab is chosen.
     */
    private ImageView currentTab;
    /**
     * Index order matches both the fragment order in createFragments and the positions passed to
     * selectTab.
     */
    private List<ImageView> tabViews;
    private MainNewBinding binding;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long lastBackPressed = 0;
    private BaseGlobalMessageReceiver messageReceiver;
    private MessageFragment messageFragment;
    /**
     * Changed only by selectTab; starts at 0, the home tab.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        // Monitoring starts before any location read, so later uploadLocation calls have a chance
        // to find a fix.
        LocationUtil.getInstance(BaseApplication.getAppContext()).startMonitor();
        this.binding = (MainNewBinding) binding;
        // 注册
        AppManager.addActivity(this);
        // Unregistered in onDestroy; needed for the FinishEvent, unread-count and screenshot
        // handlers below.
        EventBus.getDefault().register(this);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), createFragments(), getTabTitles());
        // A limit of 4 with four pages keeps every tab fragment alive while switching, so
        // messageFragment is not recreated.
        this.binding.viewPager.setOffscreenPageLimit(4);
        this.binding.viewPager.setAdapter(pagerAdapter);

        initTabs();

        // Shows the last badge text saved by the unread handler right away, before the zero-count
        // event posted below replaces it.
        if (!TextUtils.isEmpty(UserPrefs.getAllMsgNum())) {
            this.binding.tvUnreadCount.setText(UserPrefs.getAllMsgNum());
            this.binding.tvUnreadCount.setVisibility(View.VISIBLE);
        }
        // A one-element array lets the delayed Runnable clear the dialog reference, since a
        // captured local must be effectively final.
        final DialogLoading[] dialogLoadings = {DialogLoading.create(this).show()};
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallPluginHelper.updateCallPlugin();
                GiftUtil.getInstance().preloadGiftImg();
                if (dialogLoadings[0] != null && dialogLoadings[0].isShowing()) {
                    dialogLoadings[0].dismiss();
                    dialogLoadings[0] = null;
                }
                // Payment setup waits for this delay, so it reads the token and platform info as
                // they stand about 2 s after binding.
                initPayment();
            }
        }, 2000L);

        // This reaches this activity's own handler: a count of 0 turns into empty text, which is
        // stored and hides the badge.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(0));

        //recallnotice
        String noticeType = getIntent().getStringExtra("recall");
        // With a recall extra, the event name is that value with "_click" appended; the result and
        // any error are ignored.
        if (!TextUtils.isEmpty(noticeType)) {
            ServerApi.trackEvent(noticeType + "_click", new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel baseModel, boolean fromCache) {

                }

                @Override
                public void onError(String errMsg, boolean isNetError) {

                }
            });
        }

    }

    private void initPayment() {
        // Built from the payment key, the current token and the platform info serialised to JSON;
        // debug mode follows AppConfig.DEBUG.
        Config config = new Config.Builder(AppConfig.PAYMENT_KEY, UserPrefs.getToken(), GsonUtils.toJson(PlatformCache.getPlatformInfo()))
                .setDebug(AppConfig.DEBUG)
                .build();
        PaymentManager.init(this, config);
    }

    @Override
    protected void initData() {
        initPush();
        BaseApplication.initImSdk(false);
        registerMessageReceiver();

        // The presenter reports back through showSearchUsers, which this activity implements as
        // SearchContract.View2.
        new SearchPresenter(this).loadData();
        uploadLocation();
    }

    private List<String> getTabTitles() {
        return Arrays.asList(ResourceHelper.getStringArray(R.array.titles));
    }

    private List<Fragment> createFragments() {
        // Non-anchor users with no gender set get the list built from ListParcelable(7); everyone
        // else, anchors included, gets ListParcelable(6).
        boolean isSexNotSet = false;
        if (!UserPrefs.isAnchor() && UserPrefs.isGenderUnset()) {
            isSexNotSet = true;
        }
        ListFragment listFragment = isSexNotSet ? ListFragment.newInstance(new ListParcelable(7))
                :ListFragment.newInstance(new ListParcelable(6)) ;
        List<Fragment> fragments = new ArrayList<>();

        // Kept in a field for onResume, selectTab and the broadcast receiver; it sits at index 2,
        // the message tab.
        messageFragment = MessageFragment.newInstance();
        fragments.add(HomepageFragment.newInstance());
        fragments.add(listFragment);
        fragments.add(messageFragment);
        fragments.add(PersonFragment.newInstance());
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the message tab (position 2) its phone visibility is refreshed, the same as in
        // selectTab.
        if (currentPosition == 2) {
            messageFragment.refreshPhoneVisibility();
        }
        if (binding != null) {
            // The recommend tab icon is set on every resume, so a VIP change made on another
            // screen shows when the user returns.
            if (UserPrefs.isVip()) {
                binding.tabRecommend.setImageResource(R.drawable.selector_tab_recommend_vip);
            } else {
                binding.tabRecommend.setImageResource(R.drawable.selector_tab_recommend);
            }
        }
    }

    /**
     * The tab on show: 0 home, 1 list, 2 messages, 3 person.
     */
    public int getCurrentTabPosition() {
        return currentPosition;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void initTabs() {
        // Order must match createFragments: 0 home, 1 recommend with the list fragment, 2 message,
        // 3 person.
        tabViews = new ArrayList<>(4);
        tabViews.add(binding.tabHome);
        tabViews.add(binding.tabRecommend);
        tabViews.add(binding.tabMessage);
        tabViews.add(binding.tabPerson);
        binding.tabHome.setSelected(true);
        currentTab = binding.tabHome;
        // The binding hands this listener to the layout, which calls selectTab with a tab
        // position.
        binding.setTabListener(new TabListener());
    }

    public class TabListener {
        /**
         * pos must be 0 to 3, or tabViews.get throws IndexOutOfBoundsException. Passing false to
         * setCurrentItem switches pages without the smooth scroll.
         */
        public void selectTab(int pos) {
            currentPosition = pos;
            currentTab.setSelected(false);
            currentTab = tabViews.get(pos);
            currentTab.setSelected(true);
            binding.viewPager.setCurrentItem(pos, false);
            if (pos == 2) {
                messageFragment.refreshPhoneVisibility();

            }
        }
    }

    private void uploadLocation() {
        // 上传位置信息
        LocationUtil.MLocation mLocation = LocationUtil.getInstance(BaseApplication.getAppContext()).getBaseLocation();
        BDLocation BDLocation = LocationUtil.getInstance(BaseApplication.getAppContext()).getLocation();
        // Upload happens only with both location sources present, non-zero coordinates, and
        // non-empty city, province and country. Otherwise it retries in 5 s while the screen lives.
        if (mLocation != null && BDLocation != null && mLocation.latitude != 0.0d && mLocation.longitude != 0.0d && !TextUtils.isEmpty(BDLocation.getCity()) && !TextUtils.isEmpty(BDLocation.getProvince()) && !TextUtils.isEmpty(BDLocation.getCountry())) {
            // Only province, city, country, coordinates and language carry data; the other address
            // fields are sent as empty strings. The coordinates become text, so a latitude of 31.2
            // is sent as "31.2".
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setAddrStr("");
            locationInfo.setProvince(BDLocation.getProvince());
            locationInfo.setCity(BDLocation.getCity());
            locationInfo.setCityCode("");
            locationInfo.setDistrict("");
            locationInfo.setStreet("");
            locationInfo.setStreetNumber("");
            locationInfo.setLatitude("" + mLocation.latitude);
            locationInfo.setLongitude("" + mLocation.longitude);
            locationInfo.setLanguage(Util.getLacalLanguage());
            locationInfo.setCountry(BDLocation.getCountry());
            ServerApi.uploadLocation(locationInfo, new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel baseModel, boolean fromCache) {
                    // A log line is written only when isSucceed is exactly "1"; any other value
                    // ends quietly with no retry, since only onError retries.
                    String isSucceed = baseModel.getIsSucceed();
                    if (!TextUtils.isEmpty(isSucceed) && isSucceed.equals("1")) {
                        Logger.d(LOG_TAG, "上传位置信息成功");
                    }
                }

                @Override
                public void onError(String errMsg, boolean isNetError) {
                    retryLocationUpload();
                }
            });
        } else {
            retryLocationUpload();
        }
    }

    private void retryLocationUpload() {
        // Each retry posts a fresh 5000 ms delay, and the isDestroyed check ends the loop once the
        // screen is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    uploadLocation();
                }
            }
        }, 5000);
    }

    private void registerMessageReceiver() {
        // Reloads the message list whenever a local broadcast with the MsgBoxUpdate action
        // arrives; the null check covers a broadcast before the fragments exist.
        messageReceiver = new BaseGlobalMessageReceiver() {
            @Override
            public void onMsgBoxUpdate() {
                if (messageFragment != null) {
                    messageFragment.reloadMessages();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("im.room.intent.MsgBoxUpdate");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);

    }

    private void initPush() {
        // The permission result is ignored; push is set up right after, whatever the user chooses.
        PermissionUtils.checkPermission(this, new PermissionUtils.Callback() {
            @Override
            public void onResult(boolean granted) {
            }
        }, true);

        PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
    }

    @Override
    public void showSearchUsers(List<SearchUser> searchUsers) {
        // Users found by SearchPresenter go straight to the dialog helper without filtering here.
        CustomDialogAboutPay.sayHelloShow(this, searchUsers);

    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onVipActivated() {

    }

    @Subscribe
    public void onEvent(final UnreadMsgChangedEvent event) {
        if (event != null) {
            // The executor task only posts back to the UI thread, where the badge view and
            // UserPrefs are updated.
            ThreadUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateUnreadBadge(event));
                }

                private void updateUnreadBadge(UnreadMsgChangedEvent event) {
                    String allMsg = "";
                    // 99 or more shows "99+", 0 shows nothing and hides the badge, and any other
                    // count shows its number. For example, 5 gives "5", 120 gives "99+" and -1
                    // gives "-1".
                    if (event.unreadCount >= 99) {
                        allMsg = "99+";
                    } else if (event.unreadCount != 0) {
                        allMsg = "" + event.unreadCount;
                    }
                    // Saved so initBinding can show the badge again on the next launch.
                    UserPrefs.setAllMsgNum(allMsg);
                    binding.tvUnreadCount.setText(allMsg);
                    binding.tvUnreadCount.setVisibility(TextUtils.isEmpty(allMsg) ? View.GONE : View.VISIBLE);
                }
            });

        }

    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // Posted by LoginNewActivity.finishLogin, so a fresh login closes this screen.
        finish();
    }

    @Subscribe
    public void onEvent(ScreenShotsEvent event) {
        onScreenShot();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A press more than 2000 ms after the last toast shows the toast again; a press within
            // 2000 ms opens the home screen instead of finishing this activity. For example,
            // presses at 0 ms and 1500 ms go home, while presses at 0 ms and 2500 ms each show the
            // toast.
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Back is consumed in both cases; other keys and key-up events get the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initData registered the receiver.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }
    }
}
