/*
 * Shows 29 tappable label views filled with tags from server config, lets the user pick three to
 * six of them, sends the chosen labels' keys to the server, then opens the main screen. The base
 * activity's hooks set the order: initData marks the user as in the label step, initOthers fetches
 * config and fills the views, and a null result, an empty tag list or a fetch error skips straight
 * to main. The click handler and toggleLabel share the selection state in selectedLabels and
 * labelBackgrounds, both keyed by each view's text. The hardware back key needs two presses within
 * two seconds to leave, and the second press goes to the home screen.
 */
package icu.llo.pqpx.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.InitDataCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through the router path shown; the top bar is hidden and no title or content root view is
 * supplied to the base class.
 */
@Route(path = "/user/select_label")
public class MyPersonalityLabelsActivity extends BaseTopBarActivity {

    @BindView(R.id.oval_1) TextView oval1;
    @BindView(R.id.oval_2) TextView oval2;
    @BindView(R.id.oval_3) TextView oval3;
    @BindView(R.id.oval_4) TextView oval4;
    @BindView(R.id.oval_5) TextView oval5;
    @BindView(R.id.oval_6) TextView oval6;
    @BindView(R.id.oval_7) TextView oval7;
    @BindView(R.id.oval_8) TextView oval8;
    @BindView(R.id.oval_9) TextView oval9;
    @BindView(R.id.oval_10) TextView oval10;
    @BindView(R.id.oval_11) TextView oval11;
    @BindView(R.id.oval_12) TextView oval12;
    @BindView(R.id.oval_13) TextView oval13;
    @BindView(R.id.oval_14) TextView oval14;
    @BindView(R.id.oval_15) TextView oval15;
    @BindView(R.id.oval_16) TextView oval16;
    @BindView(R.id.oval_17) TextView oval17;
    @BindView(R.id.oval_18) TextView oval18;
    @BindView(R.id.oval_19) TextView oval19;
    @BindView(R.id.oval_20) TextView oval20;
    @BindView(R.id.oval_21) TextView oval21;
    @BindView(R.id.oval_22) TextView oval22;
    @BindView(R.id.oval_23) TextView oval23;
    @BindView(R.id.oval_24) TextView oval24;
    @BindView(R.id.oval_25) TextView oval25;
    @BindView(R.id.oval_26) TextView oval26;
    @BindView(R.id.oval_27) TextView oval27;
    @BindView(R.id.oval_28) TextView oval28;
    @BindView(R.id.oval_29) TextView oval29;
    /**
     * Its background switches between two drawables in toggleLabel to show whether the current
     * selection count can be submitted.
     */
    @BindView(R.id.tv_finish) TextView tvFinish;
    @BindView(R.id.hsv_all_lables) HorizontalScrollView hsvAllLables;
    @BindView(R.id.back) RelativeLayout back;

    /**
     * Texts of the selected labels in tap order, which is also the order of the submitted keys.
     * Entries are texts, not views, so two views showing the same tag share one entry.
     */
    private List<String> selectedLabels = new ArrayList<>();

    /**
     * Background each label view had before it was greyed out, keyed by its text, so deselecting
     * can restore it; selecting the text again overwrites the entry, and nothing removes entries.
     */
    Map<String, Drawable> labelBackgrounds = new HashMap<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; every view field stays null until this call.
        ButterKnife.bind(this);

    }

    protected void onPrepare() {
        // Cleared only on a successful submit in onViewClicked, so leaving through back, the home
        // screen or a failed config fetch leaves it set.
        UserPrefs.setIntoPersonalityLabels(true);
    }

    protected void onRelease() {

    }

    @Override protected void initListeners() {

    }

    @Override protected int getLayoutId() {
        return R.layout.activity_my_personlity_labels;
    }

    @Override protected boolean isImmersionEnabled() {
        // The result of the inner call is passed to the outer overload as a side effect; the
        // method still reports immersion as off.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override protected String getTitleText() {
        return null;
    }

    @Override protected boolean isTopBarVisible() {
        return false;
    }

    @Override protected void initData() {
        // The base class's data-init hook is where the in-label-step flag gets set.
        onPrepare();
    }

    @Override protected void initOthers() {
        loadData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    @Override protected View getContentRootView() {
        return null;
    }

    @Override protected boolean isEventBusEnabled() {
        return false;
    }

    @Override protected void onNetDisconnected() {
    }

    @Override protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override protected void onDataReceived(Parcelable status) {

    }

    protected void loadData() {
        // The callback touches the bound views, so it relies on ButterKnife.bind having run in
        // onCreate.
        ServerApi.fetchConfig(new ResultCallback<String>() {
            @Override public void onResult(String result, boolean isCache) {
                if (result != null) {
                    // The config string is cached before the tag lists are read from
                    // InitDataCache, so the lists below come from this response.
                    InitDataCache.saveInitData(result);
                    TextView[] labelViews =
                            { oval1, oval2, oval3, oval4, oval5, oval6, oval7, oval8, oval9, oval10, oval11, oval12, oval13, oval14, oval15,
                                    oval16, oval17, oval18, oval19, oval20, oval21, oval22, oval23, oval24, oval25, oval26, oval27, oval28,
                                    oval29 };
                    List<String> tagList = null;
                    // Unset gender picks the man list and a set gender picks the woman list;
                    // submit picks form 4 or 5 by the same test, so the two must stay in step.
                    if (UserPrefs.isGenderUnset()) {
                        tagList = InitDataCache.getManUserTagList();
                    } else {
                        tagList = InitDataCache.getWomanUserTagList();
                    }
                    if (tagList != null && tagList.size() >= 1) {
                        // sub is how many tags exceed the number of views; when it is zero or
                        // positive each view gets the tag at its own index and any tags past the
                        // 29th are not shown.
                        int sub = tagList.size() - labelViews.length;

                        if (sub == 0 || sub > 0) {
                            for (int i = 0; i < labelViews.length; i++) {
                                if (tagList.size() > 0) {
                                    labelViews[i].setText(tagList.get(i));
                                }
                            }
                        } else {
                            // Fewer tags than label views: the remaining views repeat tags from the list
                            for (int i = 0; i < labelViews.length - sub; i++) {
                                if (tagList.size() > 0) {
                                    if (tagList.size() > i) {
                                        labelViews[i].setText(tagList.get(i));
                                    } else {
                                        // The loop bound 29 - sub passes the end of the array when
                                        // sub is negative, and the labelViews.length > i check
                                        // keeps only indices up to 28. With 20 tags: views 0 to 19
                                        // get tags 0 to 19, view 20 gets tag 0 (odd 0), view 21
                                        // gets tag 0 (odd 1), view 22 gets tag 1, and view 28 gets
                                        // tag 7.
                                        int odd = i % tagList.size();
                                        if (labelViews.length > i) {
                                            if (odd != 0) {
                                                labelViews[i].setText(tagList.get(odd - 1));
                                            } else {
                                                labelViews[i].setText(tagList.get(0));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No tags to show: the label step is skipped and the main screen opens.
                        AppManager.openMain();
                        finish();
                        return;
                    }
                } else {
                    AppManager.openMain();
                    finish();
                    return;
                }
            }

            // A failed fetch also skips the step; the flag set in onPrepare stays set.
            @Override public void onError(String message, boolean isCache) {
                AppManager.openMain();
                finish();
            }
        });
    }

    @OnClick({ R.id.oval_1, R.id.oval_2, R.id.oval_3, R.id.oval_4, R.id.oval_5, R.id.oval_6, R.id.oval_7, R.id.oval_8, R.id.oval_9,
            R.id.oval_10, R.id.oval_11, R.id.oval_12, R.id.oval_13, R.id.oval_14, R.id.oval_15, R.id.oval_16, R.id.oval_17, R.id.oval_18,
            R.id.oval_19, R.id.oval_20, R.id.oval_21, R.id.oval_22, R.id.oval_23, R.id.oval_24, R.id.oval_25, R.id.oval_26, R.id.oval_27,
            R.id.oval_28, R.id.oval_29, R.id.tv_finish, R.id.back }) public void onViewClicked(View view) {
        // The back view finishes without submitting, each oval toggles its own view, and tv_finish
        // checks the selection and submits it.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.oval_1:
                toggleLabel(oval1);
                break;
            case R.id.oval_2:
                toggleLabel(oval2);
                break;
            case R.id.oval_3:
                toggleLabel(oval3);
                break;
            case R.id.oval_4:
                toggleLabel(oval4);
                break;
            case R.id.oval_5:
                toggleLabel(oval5);
                break;
            case R.id.oval_6:
                toggleLabel(oval6);
                break;
            case R.id.oval_7:
                toggleLabel(oval7);
                break;
            case R.id.oval_8:
                toggleLabel(oval8);
                break;
            case R.id.oval_9:
                toggleLabel(oval9);
                break;
            case R.id.oval_10:
                toggleLabel(oval10);
                break;
            case R.id.oval_11:
                toggleLabel(oval11);
                break;
            case R.id.oval_12:
                toggleLabel(oval12);
                break;
            case R.id.oval_13:
                toggleLabel(oval13);
                break;
            case R.id.oval_14:
                toggleLabel(oval14);
                break;
            case R.id.oval_15:
                toggleLabel(oval15);
                break;
            case R.id.oval_16:
                toggleLabel(oval16);
                break;
            case R.id.oval_17:
                toggleLabel(oval17);
                break;
            case R.id.oval_18:
                toggleLabel(oval18);
                break;
            case R.id.oval_19:
                toggleLabel(oval19);
                break;
            case R.id.oval_20:
                toggleLabel(oval20);
                break;
            case R.id.oval_21:
                toggleLabel(oval21);
                break;
            case R.id.oval_22:
                toggleLabel(oval22);
                break;
            case R.id.oval_23:
                toggleLabel(oval23);
                break;
            case R.id.oval_24:
                toggleLabel(oval24);
                break;
            case R.id.oval_25:
                toggleLabel(oval25);
                break;
            case R.id.oval_26:
                toggleLabel(oval26);
                break;
            case R.id.oval_27:
                toggleLabel(oval27);
                break;
            case R.id.oval_28:
                toggleLabel(oval28);
                break;
            case R.id.oval_29:
                toggleLabel(oval29);
                break;
            case R.id.tv_finish:
                // Accepts 3 to 6 selections, the same range toggleLabel uses to choose the finish
                // button's background.
                if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
                    int newForm = 4;
                    if (!UserPrefs.isGenderUnset()) {
                        newForm = 5;
                    }
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < selectedLabels.size(); i++) {
                        // Maps each label text back to its key in form newForm; keys are joined
                        // with commas and no trailing comma, so three labels give "k1,k2,k3".
                        String key = InitDataCache.findKeyByValue(selectedLabels.get(i), newForm);
                        if (i != selectedLabels.size() - 1) {
                            key = key + ",";
                        }
                        str.append(key);
                    }
                    // Both requests run without waiting: the flag is cleared and main opens
                    // straight away, whatever the server answers.
                    if (!TextUtils.isEmpty(str)) {
                        uploadLabels(str.toString());
                        reportLabels(str.toString());
                    }
                    UserPrefs.setIntoPersonalityLabels(false);
                    AppManager.openMain();
                    finish();
                } else {
                    ToastUtil.show(getString(R.string.seclect_three_labels));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips selection by the view's text: a text already listed is removed and the view gets its
     * saved background back; otherwise the current background is saved under the text, the text is
     * added and the view is greyed. It then updates the finish button and warns once more than six
     * labels are chosen.
     */
    private void toggleLabel(TextView oval) {
        boolean contains = false;
        if (selectedLabels != null && selectedLabels.size() > 0) {
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (selectedLabels.get(i).equals(oval.getText().toString())) {
                    selectedLabels.remove(i);
                    contains = true;
                }
            }
            if (contains) {
                // The background to restore is found by text, so it is the one saved by the last
                // view with this text that was selected.
                if (labelBackgrounds != null) {
                    for (Map.Entry<String, Drawable> entry : labelBackgrounds.entrySet()) {
                        if (entry.getKey().equals(oval.getText().toString())) {
                            oval.setBackground(entry.getValue());
                        }
                    }
                }
            } else {
                Drawable oldDrawable = oval.getBackground();
                labelBackgrounds.put(oval.getText().toString(), oldDrawable);
                selectedLabels.add(oval.getText().toString());

                oval.setBackgroundResource(R.drawable.oval_gray_1);
            }
        } else {
            // Empty list: nothing can be deselected, so this runs the same select steps as the
            // branch above.
            Drawable oldDrawable = oval.getBackground();
            labelBackgrounds.put(oval.getText().toString(), oldDrawable);
            selectedLabels.add(oval.getText().toString());
            oval.setBackgroundResource(R.drawable.oval_gray_1);
        }

        if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
            tvFinish.setBackgroundResource(R.drawable.make_free_call_icon);
        } else {
            tvFinish.setBackgroundResource(R.drawable.make_free_uncall_icon);
        }

        // A seventh selection is kept; the finish button shows as unavailable and the toast asks
        // the user to reduce the choice before submitting.
        if (selectedLabels != null && selectedLabels.size() > 6) {
            ToastUtil.show(getString(R.string.seclect_three_labels));
        }
    }

    private void uploadLabels(String selectedTags) {
        // Sends the comma-joined keys with the current user id and fixed arguments; success and
        // failure are both ignored.
        ServerApi.sendExtendTags(UserPrefs.getUserId(), "0", "17", selectedTags, new ResultCallback<BaseModel>() {
            @Override public void onResult(BaseModel result, boolean isCache) {

            }

            @Override public void onError(String message, boolean isCache) {

            }
        });
    }

    private void reportLabels(String selectedTags) {
        // Sends the same key string through a second endpoint; its result is also ignored.
        ServerApi.uploadUserTags(selectedTags, new ResultCallback<String>() {
            @Override public void onResult(String result, boolean isCache) {

            }

            @Override public void onError(String message, boolean isCache) {

            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long time = 0;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press shows the toast and records the time; a second press within 2000 ms
            // starts the home screen instead of finishing, so this activity stays in its task.
            // Presses at t and t+1500 go home, while presses at t and t+2500 only show the toast
            // again.
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            }
        }
        // Other keys and key-up events get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
