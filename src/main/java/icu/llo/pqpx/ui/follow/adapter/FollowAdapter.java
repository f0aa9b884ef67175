/*
 * Binds each followed user to an item_follow row and sets up two actions on it. A tap on the row
 * launches UserDetailActivity with the user's guid as a string. The unfollow view sends the
 * unfollow request for that guid. On success only an UpdataFollowUser event is posted on the
 * default EventBus; the row is not removed here, so the list changes only when a subscriber
 * reloads it. On failure the error text is shown as a toast.
 */
package icu.llo.pqpx.ui.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ellarex.library.util.ToastUtil;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.event.UpdataFollowUser;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * One followed user a row: avatar, nickname and age. A tap opens their detail page; the unfollow
 * button unfollows them (UNFOLLOW_URL) and posts UpdataFollowUser, on which the list reloads.
 */
public class FollowAdapter extends CommonRecyclerViewAdapter<UserBase> {

    public FollowAdapter(Context context) {
        super(context, R.layout.item_follow);
        setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // getItemByPosition may return null, and in that case the tap does nothing instead
                // of launching the detail screen without an id.
                UserBase user = getItemByPosition(position);
                if (user != null) {
                    ActivityNavigator.getInstance().launch(mContext, UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(user.getGuid())));
                }
            }
        });
    }

    @Override
    public void convert(final UserBase user, int position, RecyclerViewHolder holder) {
        ImgUtils.load(mContext, user.getIconUrlMininum(), (ImageView) holder.getView(R.id.item_follow_iv_avatar));
        holder.setText(R.id.item_follow_tv_nickname, user.getNickName());
        // The age and the localized suffix are joined directly; for example, age 24 becomes "24"
        // followed by the edit_info_years_old string.
        holder.setText(R.id.item_follow_tv_age, user.getAge() + mContext.getString(R.string.edit_info_years_old));
        // Rows are recycled, so a new listener is set on every bind. It captures this bind's final
        // user, so a tap always unfollows the user the row shows at that moment.
        holder.setOnClickListener(R.id.item_follow_tv_unfollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerApi.unfollowUser(String.valueOf(user.getGuid()), new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean fromCache) {
                        EventBus.getDefault().post(new UpdataFollowUser());
                    }

                    @Override
                    public void onError(String error, boolean isNetworkError) {
                        // The isNetworkError flag is ignored, and the error text is toasted
                        // unchanged.
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
