/*
 * Runs the profile-completion step, showing the user's avatar and one of two tag pickers chosen by
 * the stored gender. Male users get ten polygon tags filled from DataPreference's man tag list.
 * Taps toggle those tags in selectedTags, capped at three, and finish passes them in tap order to
 * CompleteInfoPresenter.submitTags before opening MainNewActivity. Other users get three
 * MutilRadioGroup rows filled from the woman tag list; each check stores that row's label in
 * firstTag, secondTag or thirdTag, the getters expose them, and finish calls presenter.submit.
 * onClick, toggleTag and onCheckedChanged share these fields on the UI thread.
 */
package icu.llo.pqpx.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.library.image.CropCircleTransformation;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.customload.MutilRadioGroup;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.register.contract.TagSelector;
import icu.llo.pqpx.ui.register.presenter.CompleteInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息
 */
public class CompleteSelfhoodInfoActivity extends BaseTopBarActivity<Parcelable> implements View.OnClickListener, MutilRadioGroup.OnCheckedChangeListener, TagSelector.TagSelectionListener {

    @BindView(R.id.complete_selfhood_info_btn_finish)
    Button btn_finish;

    @BindView(R.id.complete_info_first_rb0)
    RadioButton rb_first_rb0;
    @BindView(R.id.complete_info_first_rb1)
    RadioButton rb_first_rb1;
    @BindView(R.id.complete_info_first_rb2)
    RadioButton rb_first_rb2;
    @BindView(R.id.complete_info_first_rb3)
    RadioButton rb_first_rb3;
    @BindView(R.id.complete_info_first_rb4)
    RadioButton rb_first_rb4;
    @BindView(R.id.complete_info_first_rb5)
    RadioButton rb_first_rb5;
    @BindView(R.id.complete_info_first_rb6)
    RadioButton rb_first_rb6;
    @BindView(R.id.complete_info_first_rb7)
    RadioButton rb_first_rb7;
    @BindView(R.id.complete_info_second_rb0)
    RadioButton rb_second_rb0;
    @BindView(R.id.complete_info_second_rb1)
    RadioButton rb_second_rb1;
    @BindView(R.id.complete_info_second_rb2)
    RadioButton rb_second_rb2;
    @BindView(R.id.complete_info_second_rb3)
    RadioButton rb_second_rb3;
    @BindView(R.id.complete_info_third_rb0)
    RadioButton rb_third_rb0;
    @BindView(R.id.complete_info_third_rb1)
    RadioButton rb_third_rb1;
    @BindView(R.id.complete_info_third_rb2)
    RadioButton rb_third_rb2;
    @BindView(R.id.complete_info_third_rb3)
    RadioButton rb_third_rb3;
    @BindView(R.id.complete_info_third_rb4)
    RadioButton rb_third_rb4;
    @BindView(R.id.complete_info_third_rb5)
    RadioButton rb_third_rb5;
    @BindView(R.id.complete_info_third_rb6)
    RadioButton rb_third_rb6;
    @BindView(R.id.complete_info_third_rb7)
    RadioButton rb_third_rb7;
    @BindView(R.id.complete_selfhood_info_rg1)
    MutilRadioGroup rg1;
    @BindView(R.id.complete_selfhood_info_rg2)
    MutilRadioGroup rg2;
    @BindView(R.id.complete_selfhood_info_rg3)
    MutilRadioGroup rg3;
    @BindView(R.id.complete_selfhood_info_iv_avator)
    ImageView iv_avator;
    /**
     * Only one of rl_male and ll_female is shown, chosen in initViews from UserPreference.isMale.
     */
    @BindView(R.id.complete_selfhood_info_rl_male)
    RelativeLayout rl_male;
    @BindView(R.id.complete_selfhood_info_ll_female)
    LinearLayout ll_female;

    @BindView(R.id.complete_selfhood_info_tv_left0) TextView tv_left0;
    @BindView(R.id.complete_selfhood_info_tv_left1) TextView tv_left1;
    @BindView(R.id.complete_selfhood_info_tv_left2) TextView tv_left2;
    @BindView(R.id.complete_selfhood_info_tv_left3) TextView tv_left3;
    @BindView(R.id.complete_selfhood_info_tv_left4) TextView tv_left4;
    @BindView(R.id.complete_selfhood_info_tv_right0) TextView tv_right0;
    @BindView(R.id.complete_selfhood_info_tv_right1) TextView tv_right1;
    @BindView(R.id.complete_selfhood_info_tv_right2) TextView tv_right2;
    @BindView(R.id.complete_selfhood_info_tv_right3) TextView tv_right3;
    @BindView(R.id.complete_selfhood_info_tv_right4) TextView tv_right4;

    /**
     * The tags the male user has picked, in tap order; toggleTag keeps the list between 0 and 3
     * entries, and the finish button reads it.
     */
    private List<TextView> selectedTags = new ArrayList<>();

    private CompleteInfoPresenter presenter;
    /**
     * The label last checked in each radio row; it stays null until that row is checked.
     * onCheckedChanged writes these and the getters read them.
     */
    private String firstTag, secondTag, thirdTag;

    @Override
    protected String getTitleText() {
        return null;
    }

    protected boolean isShowBackButton() {
        return false;
    }

    protected boolean isFullscreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_selfhood_info_layout;
    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {

    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initOthers() {
        onFirstLoad();
    }

    protected void onFirstLoad() {

    }

    protected void onEmptyData() {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void initData() {
        initViews();
    }

    protected void initViews() {
        // The presenter is handed this activity, which supplies getContext and the three tag
        // getters.
        presenter = new CompleteInfoPresenter(this);
        // The avatar loads the URL from UserPreference.getMiddleImage, cropped to a circle, with
        // the placeholder shown while loading and on error.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(UserPreference.getMiddleImage())
                .transform(new CropCircleTransformation(activityContext))
                .placeHolder(ResourceUtil.getPlaceholder())
                .error(ResourceUtil.getPlaceholder())
                .imageView(iv_avator)
                .build());

        // Tag list positions follow this array order, not the view names: tags 0 and 1 go to
        // tv_left0 and tv_left1, tag 2 to tv_left4, tag 3 to tv_left3, tag 4 to tv_left2, and tags
        // 5 to 9 to tv_right0 through tv_right4.
        TextView[] tvs = {tv_left0, tv_left1, tv_left4, tv_left3, tv_left2, tv_right0, tv_right1, tv_right2, tv_right3, tv_right4};
        // Eight first, four second and seven third buttons, 19 in all. rb_third_rb7 is not in this
        // list, so the layout keeps it hidden.
        RadioButton[] rbs = {rb_first_rb0, rb_first_rb1, rb_first_rb2, rb_first_rb3, rb_first_rb4, rb_first_rb5, rb_first_rb6, rb_first_rb7,
                             rb_second_rb0, rb_second_rb1, rb_second_rb2, rb_second_rb3, rb_third_rb0, rb_third_rb1, rb_third_rb2, rb_third_rb3,
                             rb_third_rb4, rb_third_rb5, rb_third_rb6};
        if(UserPreference.isMale()) {
            rl_male.setVisibility(View.VISIBLE);
            ll_female.setVisibility(View.GONE);
            List<String> manTags =  DataPreference.getManUserTagValue();
            if(tvs.length > 0) {
                // difValue compares the tag count with the ten slots. With ten or more tags, the
                // first ten are used; with fewer, only that many slots are filled and the rest
                // keep their layout text. For example, 7 tags give difValue -3, which fills slots
                // 0 to 6 and leaves tv_right2 to tv_right4 as they were.
                int difValue = manTags.size() - tvs.length;
                if (difValue == 0 || difValue > 0) {
                    for (int i = 0; i < tvs.length; i++) {
                        if (manTags != null && manTags.size() > 0) {
                            tvs[i].setText(manTags.get(i));
                        }
                    }
                } else if (difValue < 0) {
                    for (int i = 0; i < (tvs.length + difValue); i++) {
                        if (manTags != null && manTags.size() > 0) {
                            tvs[i].setText(manTags.get(i));
                        }
                    }
                }
            }
        }else {
            List<String> womenTags = DataPreference.getWomanUserTagValue();
            ll_female.setVisibility(View.VISIBLE);
            rl_male.setVisibility(View.GONE);
            // The same fill rule applies to the 19 radio buttons, counted from a second read of
            // the woman tag list. For example, 25 tags fill all 19, while 12 tags fill the eight
            // first-row and four second-row buttons and leave the third row as laid out.
            int dif = DataPreference.getWomanUserTagValue().size() - rbs.length;
            if(dif == 0 || dif > 0) {
                for (int i = 0; i < rbs.length; i++) {
                        if (womenTags != null && womenTags.size() > 0) {

                        rbs[i].setText(womenTags.get(i));
                    }
                }
            }else if(dif < 0) {
                for(int i = 0; i < (rbs.length + dif); i++) {
                        if (womenTags != null && womenTags.size() > 0) {

                        rbs[i].setText(womenTags.get(i));
                    }
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        // The finish button and all ten tags share onClick, and the three radio groups share
        // onCheckedChanged.
        btn_finish.setOnClickListener(this);

        tv_right0.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
        tv_right2.setOnClickListener(this);
        tv_right3.setOnClickListener(this);
        tv_right4.setOnClickListener(this);
        tv_left0.setOnClickListener(this);
        tv_left1.setOnClickListener(this);
        tv_left2.setOnClickListener(this);
        tv_left3.setOnClickListener(this);
        tv_left4.setOnClickListener(this);

        rg1.setOnCheckedChangeListener(this);
        rg2.setOnCheckedChangeListener(this);
        rg3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onMessage(String msg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_selfhood_info_btn_finish:
                if(UserPreference.isMale()) {
                    // Tags go to the presenter in tap order; unused slots are null. With none
                    // selected, the prompt is shown and the screen stays open.
                    if (selectedTags.size() >= 1 && selectedTags.size() <= 3) {
                        if(selectedTags.size() == 1) {
                            presenter.submitTags(selectedTags.get(0).getText().toString(), null, null);
                        }else if(selectedTags.size() == 2) {
                            presenter.submitTags(selectedTags.get(0).getText().toString(), selectedTags.get(1).getText().toString(), null);
                        }else if(selectedTags.size() == 3) {
                            presenter.submitTags(selectedTags.get(0).getText().toString(), selectedTags.get(1).getText().toString(), selectedTags.get(2).getText().toString());
                        }
                        // The main screen opens right after the submit call, on the same tap.
                        startActivity(new Intent(activityContext, MainNewActivity.class));
                        finish();
                    } else {
                        Toast.makeText(this, "请选择1~3个标签", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Nothing here checks that each row has a pick, and this branch does not close
                    // the screen.
                    presenter.submit();
                }
                break;
            // Left tags pass 1 and right tags pass 2, so toggleTag can pick the matching left- or
            // right-facing background.
            case R.id.complete_selfhood_info_tv_left0:
                toggleTag(tv_left0, 1);
                break;
            case R.id.complete_selfhood_info_tv_left1:
                toggleTag(tv_left1, 1);
                break;
            case R.id.complete_selfhood_info_tv_left2:
                toggleTag(tv_left2, 1);
                break;
            case R.id.complete_selfhood_info_tv_left3:
                toggleTag(tv_left3, 1);
                break;
            case R.id.complete_selfhood_info_tv_left4:
                toggleTag(tv_left4, 1);
                break;
            case R.id.complete_selfhood_info_tv_right0:
                toggleTag(tv_right0, 2);
                break;
            case R.id.complete_selfhood_info_tv_right1:
                toggleTag(tv_right1, 2);
                break;
            case R.id.complete_selfhood_info_tv_right2:
                toggleTag(tv_right2, 2);
                break;
            case R.id.complete_selfhood_info_tv_right3:
                toggleTag(tv_right3, 2);
                break;
            case R.id.complete_selfhood_info_tv_right4:
                toggleTag(tv_right4, 2);
                break;
        }
    }

    /**
     * With fewer than three picks, a tap toggles the tag: a picked tag is removed and gets its
     * plain polygon back, and an unpicked one is added and turns blue. At three picks, only
     * removal works, and tapping any other tag shows the limit toast. For example, with A, B and C
     * picked, tapping D changes nothing; tapping B leaves A and C, and another tag can then be
     * picked.
     */
    private void toggleTag(TextView tv, int flag) {
        if(selectedTags != null) {
            if (selectedTags.size() <= 2) {
                if(selectedTags.contains(tv)) {
                    selectedTags.remove(tv);
                    if(flag == 1) {
                        tv.setBackgroundResource(R.drawable.complete_info_polygon_left_icon);
                    }else {
                        tv.setBackgroundResource(R.drawable.complete_info_polygon_right_icon);
                    }
                } else {
                    selectedTags.add(tv);
                    if(flag == 1) {
                        tv.setBackgroundResource(R.drawable.complete_info_polygon_left_blue_icon);
                    }else {
                        tv.setBackgroundResource(R.drawable.complete_info_polygon_right_blue_icon);
                    }
                }
            } else {
                // The list never holds more than three entries, so this branch is reached only at
                // exactly three.
                if (selectedTags != null && selectedTags.size() > 0 && selectedTags.size() == 3) {
                    if (selectedTags.contains(tv)) {
                        selectedTags.remove(tv);
                        if(flag == 1) {
                            tv.setBackgroundResource(R.drawable.complete_info_polygon_left_icon);
                        }else {
                            tv.setBackgroundResource(R.drawable.complete_info_polygon_right_icon);
                        }
                    } else {
                        Toast.makeText(this, "最多只能选择三个标签", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Returns the base class's activityContext, the same context used for the avatar load.
     */
    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.complete_info_first_rb0:
                firstTag = (String)rb_first_rb0.getText();
                break;
            case R.id.complete_info_first_rb1:
                firstTag = (String)rb_first_rb1.getText();
                break;
            case R.id.complete_info_first_rb2:
                firstTag = (String)rb_first_rb2.getText();
                break;
            case R.id.complete_info_first_rb3:
                firstTag = (String)rb_first_rb3.getText();
                break;
            case R.id.complete_info_first_rb4:
                firstTag = (String)rb_first_rb4.getText();
                break;
            case R.id.complete_info_first_rb5:
                firstTag = (String)rb_first_rb5.getText();
                break;
            case R.id.complete_info_first_rb6:
                firstTag = (String)rb_first_rb6.getText();
                break;
            case R.id.complete_info_first_rb7:
                firstTag = (String)rb_first_rb7.getText();
                break;
            case R.id.complete_info_second_rb0:
                secondTag = (String)rb_second_rb0.getText();
                break;
            case R.id.complete_info_second_rb1:
                secondTag = (String)rb_second_rb1.getText();
                break;
            case R.id.complete_info_second_rb2:
                secondTag = (String)rb_second_rb2.getText();
                break;
            case R.id.complete_info_second_rb3:
                secondTag = (String)rb_second_rb3.getText();
                break;
            case R.id.complete_info_third_rb0:
                thirdTag = (String)rb_third_rb0.getText();
                break;
            case R.id.complete_info_third_rb1:
                thirdTag = (String)rb_third_rb1.getText();
                break;
            case R.id.complete_info_third_rb2:
                thirdTag = (String)rb_third_rb2.getText();
                break;
            case R.id.complete_info_third_rb3:
                thirdTag = (String)rb_third_rb3.getText();
                break;
            case R.id.complete_info_third_rb4:
                thirdTag = (String)rb_third_rb4.getText();
                break;
            case R.id.complete_info_third_rb5:
                thirdTag = (String)rb_third_rb5.getText();
                break;
            case R.id.complete_info_third_rb6:
                thirdTag = (String)rb_third_rb6.getText();
                break;
            // rb_third_rb7 has a case here even though initViews never sets its text.
            case R.id.complete_info_third_rb7:
                thirdTag = (String)rb_third_rb7.getText();
                break;
        }
    }

    /**
     * Returns null until the first row has a check; the second and third getters behave the same
     * way for their rows.
     */
    @Override
    public String getFirstTag() {
        return firstTag;
    }

    @Override
    public String getSecondTag() {
        return secondTag;
    }

    @Override
    public String getThirdTag() {
        return thirdTag;
    }
}
