/*
 * Shows a match screen that pairs the current user's avatar with the matched person's, using the
 * MatchParcelable delivered through onDataReceived. During setup it posts a MatcherEvent on the
 * default EventBus, which MessageFragment handles by calling its presenter's onResume. The chat
 * button opens ChatActivity for the matched person, and both the back area and the finish label
 * close the screen.
 */
package icu.llo.pqpx.ui.match;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.MatcherEvent;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.parcelable.MatchParcelable;
import app.ui.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

public class MatchActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_match_with)
    TextView tv_match_with;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.iv_match_mine)
    ImageView iv_match_mine;
    @BindView(R.id.iv_match_person)
    ImageView iv_match_person;
    @BindView(R.id.btn_match_chat)
    Button btn_match_chat;
    @BindView(R.id.rl_back_match)
    RelativeLayout rl_back_match;

    /**
     * Set only by onDataReceived; if no data arrived it stays null, and initData then leaves the
     * text and images unset.
     */
    private MatchParcelable matchParcelable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
        matchParcelable = (MatchParcelable) data;
    }

    @Override
    protected void initData() {
        // Posting needs no registration, so this works even though isEventBusEnabled returns false
        // for this activity.
        EventBus.getDefault().post(new MatcherEvent());
        if (matchParcelable != null) {
            tv_match_with.setText(getString(R.string.match_with_who, matchParcelable.nickName));
            ImgUtils.loadCircle(this,matchParcelable.iconUrlMininum,iv_match_person);
            ImgUtils.loadCircle(this,UserPrefs.getSmallIconUrl(),iv_match_mine);
        }

    }

    @Override
    protected void initListeners() {
        btn_match_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat parcel uses the same guid, account, nickname and small icon URL as the
                // header, so the chat opens with the person just matched.
                ActivityNavigator.getInstance().startActivity(activityContext,ChatActivity.class,new ChatParcelable(matchParcelable.guid,matchParcelable.account,matchParcelable.nickName,
                        matchParcelable.iconUrlMininum,0));
            }
        });
        rl_back_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        // This screen receives no events; it only posts the one in initData.
        return false;
    }


}
