/*
 * Lets the user choose a video price and a voice price with paired seek bars, shows each price as
 * seek progress plus 10, and hands the confirm tap to SetPricePresenter. The activity is also the
 * presenter's view. It shows loading and errors, returns the displayed prices as strings, and
 * takes wait times that block mass video or voice sends. On every resume it asks for both wait
 * times. A send tap then either shows the wait, or sets call flags in UserPreference, starts the
 * mass call and opens MassVideoOrVoiceActivity. A timestamp in DataPreference keeps voice sends
 * two minutes apart.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.parcelable.CallParams;
import icu.llo.pqpx.parcelable.PriceParams;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.ui.personalcenter.contract.PriceContract;
import icu.llo.pqpx.ui.personalcenter.presenter.SetPricePresenter;
import icu.llo.pqpx.ui.video.MassVideoOrVoiceActivity;

import org.greenrobot.eventbus.Subscribe;

public class SetPriceActivity extends BaseTopBarActivity implements View.OnClickListener , PriceContract.PriceView {

    @BindView(R.id.setting_range_seekBar)
    SeekBar settingRangeSeekBar;
    @BindView(R.id.setting_range_seekBar2)
    SeekBar settingRangeSeekBar2;
    @BindView(R.id.set_price_tv_sure)
    TextView tv_sure;
    @BindView(R.id.setting_range_seekBar_voice)
    SeekBar seekBarVoice;
    @BindView(R.id.setting_range_seekBar_voice2)
    SeekBar seekBarVoice2;
    @BindView(R.id.set_price_rl_back)
    RelativeLayout rl_back;

    // 视频价格
    @BindView(R.id.activity_set_price_ll_video_zhuanqian)
    LinearLayout ll_video_zhuanqian;
    @BindView(R.id.activity_set_price_tv_video_price)
    TextView tv_video_price;

    // 语音价格
    @BindView(R.id.activity_set_price_ll_voice_zhuanqian)
    LinearLayout ll_voice_zhuanqian;
    @BindView(R.id.activity_set_price_tv_voice_price)
    TextView tv_voice_price;

    @BindView(R.id.activity_set_price_ll_gifts_zhuanqian)
    LinearLayout ll_gifts_zhunaqian;

    /**
     * Delivered by onDataReceived and read by initViews, so the parameters must arrive before
     * initData seeds the controls.
     */
    private PriceParams priceParams;

    private SetPricePresenter presenter;


    /**
     * Both start true and become false only through the presenter's wait-time callbacks; while
     * false, the matching send tap shows the stored wait text instead of sending.
     */
    private boolean videoAllowed = true;
    private boolean voiceAllowed = true;

    /**
     * Wait durations formatted by ResourceUtil.formatTime for the refusal toast; each is filled in
     * the same callback that turns its flag false, so the toast always has text.
     */
    private String videoWaitTime;
    private String voiceWaitTime;


    @Override
    protected String getTitleText() {
        return getString(R.string.person_price_set);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_price;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {
        priceParams = (PriceParams) parcelable;
    }

    protected void initViews() {
        // Seeds the controls only when a video price is present; the bars hold price minus 10, so
        // a videoPrice of "30" gives progress 20, "30.5" truncates to 20, and a voicePrice of 15
        // gives progress 5, while the labels show the raw values.
        if (!TextUtils.isEmpty(priceParams.videoPrice)) {
            settingRangeSeekBar.setProgress((int) (Double.parseDouble(priceParams.videoPrice) - 10));
            settingRangeSeekBar2.setProgress((int) (Double.parseDouble(priceParams.videoPrice) - 10));

            seekBarVoice.setProgress(priceParams.voicePrice - 10);
            seekBarVoice2.setProgress(priceParams.voicePrice - 10);

            tv_video_price.setText(priceParams.videoPrice);
            tv_voice_price.setText(String.valueOf(priceParams.voicePrice));
        }
        // The presenter takes this activity as its view; the confirm label sends the tap straight
        // to submitPrice, and getVideoPrice and getVoicePrice supply the label text on request.
        presenter = new SetPricePresenter(this);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPrice();
            }
        });
    }

    @Override
    protected void initListeners() {
        /**视频的Seekbar*/
        settingRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar of a pair copies its progress to the other and relabels the price as
                // progress + 10, so progress 25 shows 35; the copy does not echo back endlessly
                // because SeekBar reports a change only when the value actually differs.
                settingRangeSeekBar2.setProgress(progress);
                tv_video_price.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Second video bar mirroring the first, so either one drives the shared video label.
        settingRangeSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingRangeSeekBar.setProgress(progress);
                tv_video_price.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**语音的SeekBar*/
        seekBarVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pairing for the voice bars, writing tv_voice_price.
                seekBarVoice2.setProgress(progress);
                tv_voice_price.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarVoice2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarVoice.setProgress(progress);
                tv_voice_price.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Back, video send, voice send and gift rows all route through onClick below, while the
        // confirm label keeps its own listener from initViews.
        rl_back.setOnClickListener(this);

        ll_video_zhuanqian.setOnClickListener(this);
        ll_voice_zhuanqian.setOnClickListener(this);
        ll_gifts_zhunaqian.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // initViews also creates the presenter that onClick, the send helpers and onResume call.
        initViews();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {
    }

    protected void loadData() {

    }

    protected void releaseData() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void showNetworkError() {
        showNetworkErrorSnackbar();
    }

    /**
     * Returns the label text: after any drag it is progress + 10 as a string, otherwise the raw
     * videoPrice from the parameters, or the layout's own text when no price came in.
     */
    @Override
    public String getVideoPrice() {
        return tv_video_price.getText().toString();
    }

    @Override
    public void onPriceUpdated() {
        Toast.makeText(this, "价格修改成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same source rule as getVideoPrice, applied to the voice label.
     */
    @Override
    public String getVoicePrice() {
        return tv_voice_price.getText().toString();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    public void onTimeLoaded(String time) {
    }

    /**
     * The formatted wait feeds the refusal toast, and the flag then stays false for this activity
     * instance, blocking video sends.
     */
    @Override
    public void setVideoWaitTime(long times) {
        videoWaitTime = ResourceUtil.formatTime(times);
        videoAllowed = false;
    }

    @Override
    public void setVoiceWaitTime(long times) {
        // Voice counterpart of setVideoWaitTime.
        voiceWaitTime = ResourceUtil.formatTime(times);
        voiceAllowed = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 发送视频*/
            case R.id.activity_set_price_ll_video_zhuanqian:
                // Video sends have no two-minute check of their own, yet they store the current
                // time, which starts the voice cooldown below: a video send at T makes a voice tap
                // at T+60 s show the sending_voice message.
                if (videoAllowed) {
                    String video_price = tv_video_price.getText().toString();
                    if (!TextUtils.isEmpty(video_price)) {
                        if (video_price.length() > 0) {
                            launchMassVideo();
                            DataPreference.saveCurrentTime(System.currentTimeMillis());
                        }
                    }
                } else {
                    Toast.makeText(this, "请在" + videoWaitTime + "后拨打", Toast.LENGTH_SHORT).show();
                }
                break;
            /** 发送语音*/
            case R.id.activity_set_price_ll_voice_zhuanqian:
                if (voiceAllowed) {
                    String voice_price = tv_voice_price.getText().toString();
                    if (!TextUtils.isEmpty(voice_price)) {
                        if (voice_price.length() > 0) {
                            // A stored time of 0 means no recent send. The first voice send stores
                            // the current time, and taps within 120000 ms (two minutes) are
                            // refused. After that the send goes out and the current time is stored
                            // again, so the next two minutes are refused: sent at T, refused at
                            // T+90 s, sent at T+150 s, refused at T+160 s.
                            long currentTime = DataPreference.getCurrentTime();
                            if (currentTime == 0) {
                                launchMassVoice();
                                DataPreference.saveCurrentTime(System.currentTimeMillis());
                            } else {
                                // 距上次发送不足两分钟
                                if (System.currentTimeMillis() - currentTime < 120000L) {
                                    Toast.makeText(this, getString(R.string.sending_voice), Toast.LENGTH_SHORT).show();
                                } else {
                                    launchMassVoice();
                                    DataPreference.saveCurrentTime(System.currentTimeMillis());
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "请在" + voiceWaitTime + "后拨打", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_set_price_ll_gifts_zhuanqian:
                // The gift row opens AskGiftsActivity with no wait or cooldown check.
                LaunchHelper.getInstance().launch(activityContext, AskGiftsActivity.class);
                break;
            case R.id.set_price_rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets both mass-send flags to 1, asks the presenter to start a call of type "2", resets the
     * stored time through saveTime(0), then opens MassVideoOrVoiceActivity with CallParams(2); the
     * type string and the CallParams value must match.
     */
    private void launchMassVoice() {
        UserPreference.setQuanFa(1);
        UserPreference.setIsQunFaNum(1);
        presenter.startMassCall("2");
        DataPreference.saveTime(0);
        LaunchHelper.getInstance().launch(this, MassVideoOrVoiceActivity.class, new CallParams(2));
    }

    /**
     * Video counterpart of launchMassVoice, using type "1" and CallParams(1).
     */
    private void launchMassVideo() {
        UserPreference.setQuanFa(1);
        UserPreference.setIsQunFaNum(1);
        presenter.startMassCall("1");
        DataPreference.saveTime(0);
        LaunchHelper.getInstance().launch(this, MassVideoOrVoiceActivity.class, new CallParams(1));
    }

    @Override
    protected void onResume() {
        // Reloads both wait times each time the screen comes back, so any wait the presenter
        // reports turns off the matching send before the next tap.
        super.onResume();
        presenter.loadVideoWaitTime();
        presenter.loadVoiceWaitTime();
    }

    /**
     * Closes this screen when a SingleLoginFinishEvent is posted; isEventBusEnabled returns true
     * for this activity.
     */
    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }
}
