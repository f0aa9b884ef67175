/*
 * Binds SearchUser rows for ListPresenter's list: avatar, nickname, age, own words, gender
 * background, two VIP badges, an animated online indicator and a call-status label. convert sends
 * every full bind to bindUser, while the payload-aware onBindViewHolder rebinds only when no
 * payload is given. Each check sets visibility in both branches, so recycled rows don't keep a
 * previous user's badges. The video icon is shown only to VIP viewers; it logs a tracking event
 * and then sends a video call invite unless the viewer is in status 3.
 */
package icu.llo.pqpx.ui.homepage.list;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.SearchUser;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {


    /**
     * layoutResId is the row layout; it must contain every view id that bindUser looks up.
     */
    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser item) {
        bindUser(helper, item);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindWithPayloads((BaseViewHolder) holder,position,payloads);
    }

    public void bindWithPayloads(BaseViewHolder helper, int positions, @NonNull List<Object> payloads) {
        // Only an empty payload list triggers a full rebind through the base onBindViewHolder; a
        // non-empty one, such as the item that ListPresenter.markSayHello passes, leaves the row
        // as it was bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper,positions);
        }
    }

    protected void bindUser(BaseViewHolder helper, SearchUser item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            ImageView mCiv_popula_ranking_avatar = helper.getView(R.id.item_homepage_iv_avatar);
            ImageView mIvIsOnline =  helper.getView(R.id.item_is_online);
            ImgUtils.load(mContext, item.getIconUrlMiddle(),mCiv_popula_ranking_avatar);
            helper.setText(R.id.item_homepage_tv_nickname,item.getNickName());
            // Shows the age followed by the years-old suffix and the distance label; no distance
            // value is appended.
            helper.setText(R.id.item_homepage_tv_age_and_height,
                    item.getAge()+mContext.getString(R.string.edit_info_years_old)+"  "+mContext.getString(R.string.distance));

            TextView mTv_status = helper.getView(R.id.item_homepage_tv_state);
            TextView mTv_age = helper.getView(R.id.item_homepage_tv_age);

            TextView mTv_answered = helper.getView(R.id.item_homepage_big_tv_online);
            TextView mTv_word = helper.getView(R.id.item_homepage_tv_heard_word);
            RelativeLayout mRl_age_sex = helper.getView(R.id.item_homepage_rl_age_sex);
            TextView mTv_video_status = helper.getView(R.id.item_homepage_big_tv_state);
            ImageView mIv_vip  =  helper.getView(R.id.item_homepage_iv_vip);
            ImageView mIv_video = helper.getView(R.id.item_homepage_iv_video);
            // The video shortcut depends on the viewer's own VIP status, not the listed user's;
            // the listener is set again on each bind, so it captures the current item.
            if (UserPrefs.isVip()) {
                mIv_video.setVisibility(View.VISIBLE);
                mIv_video.setOnClickListener(v -> {
                    this.onVideoClick(item, v);
                });
            } else {
                mIv_video.setVisibility(View.GONE);
            }

            ImageView mIv_status = helper.getView(R.id.item_homepage_iv_state);
            // Here vipDays -1 counts as VIP: 0 or -5 hides this badge, while -1 or 30 shows it.
            if (item.getVipDays() <= 0 && item.getVipDays() != -1) {
                mIv_vip.setVisibility(View.GONE);
            }else {
                mIv_vip.setVisibility(View.VISIBLE);
            }
            // getGender() must be non-null; "0" selects the male background and any other value
            // the female one.
            if (item.getGender().equals("0")){
                mRl_age_sex.setBackgroundResource(R.drawable.icon_male);
            }else {
                mRl_age_sex.setBackgroundResource(R.drawable.icon_famle);
            }

            mTv_word.setText(item.getOwnWords());
            mTv_age.setText(item.getAge());

            int status = item.getStatus();
            int stat = item.getOnlineStatus();

            // onlineStatus picks the badge background, label and frame list: 3 gets red with the
            // not-online label, 2 gets green with the chat label, and anything else gets green
            // with the default status label; each branch starts its own animation, passing 250 to
            // getFrameAnim.
            if (stat == 3) {
                mTv_answered.setBackgroundResource(R.drawable.linear_circle_red_bg);
                mTv_answered.setVisibility(View.VISIBLE);
                mTv_video_status.setText( mContext.getString(R.string.not_online));
                AnimationDrawable drawable = Util.getFrameAnim(Util.getLoadingDrawableList3(mContext), true, 250);
                mIvIsOnline.setImageDrawable(drawable);
                drawable.start();
            } else if (stat == 2) {
                mTv_answered.setBackgroundResource(R.drawable.linear_circle_green_bg);
                mTv_answered.setVisibility(View.VISIBLE);
                mTv_video_status.setText(mContext. getString(R.string.online_status_chat));
                AnimationDrawable drawable = Util.getFrameAnim(Util.getLoadingDrawableList2(mContext), true, 250);
                mIvIsOnline.setImageDrawable(drawable);
                drawable.start();
            } else {
                mTv_answered.setBackgroundResource(R.drawable.linear_circle_green_bg);
                mTv_answered.setVisibility(View.VISIBLE);
                mTv_video_status.setText(mContext.getString(R.string.edit_info_status));
                AnimationDrawable drawable = Util.getFrameAnim(Util.getLoadingDrawableList(mContext), true, 250);
                mIvIsOnline.setImageDrawable(drawable);
                drawable.start();
            }

            // Unlike the badge above, this second VIP icon needs vipDays above 0, so -1 hides it.
            if (item.getVipDays() > 0) {
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

            // Runs after the onlineStatus block, so status 3 overwrites the video-status text set
            // there with the do-not-disturb label; status 1 and any unknown value show the same
            // invitable state.
            switch (status) {
                case 1://空闲
                    mIv_status.setVisibility(View.VISIBLE);
                    mTv_status.setVisibility(View.VISIBLE);
                    mIv_status.setImageResource(R.drawable.ic_video_free);
                    mTv_status.setText( mContext.getString(R.string.invitable));
                    break;
                case 2://忙音
                    mIv_status.setVisibility(View.VISIBLE);
                    mTv_status.setVisibility(View.VISIBLE);
                    mIv_status.setImageResource(R.drawable.ic_video_busy);
                    mTv_status.setText(mContext.getString(R.string.talking));
                    break;
                case 3://勿扰
                    mIv_status.setVisibility(View.GONE);
                    mTv_status.setVisibility(View.GONE);
                    mTv_video_status.setText(mContext.getString(R.string.message_state_nodistrub));
                    break;
                default:
                    mIv_status.setVisibility(View.VISIBLE);
                    mTv_status.setVisibility(View.VISIBLE);
                    mIv_status.setImageResource(R.drawable.ic_video_free);
                    mTv_status.setText(mContext.getString(R.string.invitable));
            }
        }
    }

    private void onVideoClick(SearchUser item, View view) {
        // The tracking call fires on every click and its result is ignored; the call decision
        // below does not wait for it.
        ServerApi.trackEvent("CLIENT_CLICK_RECOMMEND_VIDEO", new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean hasError) {

            }

            @Override
            public void onError(String errorMsg, boolean hasError) {

            }
        });
        String status = UserPrefs.getStatus();

        // Status "3" from the viewer's own prefs blocks the invite with a toast; any other value
        // sends the invite with the user id as a string, the nickname and the getIconUrlMininum
        // URL.
        if (status.equals("3")){
            Toast.makeText(mContext,"您当前处于勿扰模式，请从设置中修改状态",Toast.LENGTH_SHORT).show();
        }else {
            CallPluginHelper.sendVideoCallInvite(item.getUesrId()+"", item.getNickName(), item.getIconUrlMininum());
        }
    }

}
