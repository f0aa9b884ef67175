package icu.llo.pqpx.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdadex.payment.util.GsonUtils;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.PicInfoData;
import icu.llo.pqpx.data.model.VideoMsg;

public class VideoMessageAdapter extends CommonRecyclerViewAdapter<VideoMsg> {
    public VideoMessageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void bindMessage(VideoMsg msg, int position, RecyclerViewHolder holder) {
        TextView nickname, message;
        RelativeLayout rl_msg;

        LinearLayout ll_gift;
        TextView tv_gift_num, tv_gift_name, tv_gift_send_who;
        ImageView iv_gift;

        if (msg != null) {

            nickname = holder.getView(R.id.item_video_nickname);
            message = holder.getView(R.id.item_video_msg);
            rl_msg = holder.getView(R.id.item_video_rl_msg);
            //设置礼物
            ll_gift = holder.getView(R.id.item_video_ll_gift);
            tv_gift_num = holder.getView(R.id.item_video_tv_gift_num);
            iv_gift = holder.getView(R.id.item_video_iv_gift);
            tv_gift_name = holder.getView(R.id.item_video_tv_gift_name);
            tv_gift_send_who = holder.getView(R.id.item_video_tv_gift_send_who);
            //消息内容为 JSON 时按礼物消息显示
            if (msg.getMessage().contains("{") && msg.getMessage().contains("}") && GsonUtils.canParse(msg.getMessage(), PicInfoData.class)) {

                rl_msg.setVisibility(View.GONE);
                ll_gift.setVisibility(View.VISIBLE);

                Gson gson = new Gson();
                PicInfoData picInfo = gson.fromJson(msg.getMessage(), PicInfoData.class);
                if (picInfo != null) {
                    PicInfo pi = picInfo.getData();
                    if (pi != null) {
                        if (msg.getType() == 1) {
                            tv_gift_name.setText(msg.getNickname());
                            tv_gift_send_who.setText("送我");
                        }else if (msg.getType() == 0){
                            tv_gift_name.setText("我送");
                            tv_gift_send_who.setText("美女");
                        }

                        tv_gift_num.setText(pi.getPicNum());
                        ImgUtils.load(mContext, pi.getPicIcon(), iv_gift);
                    }
                }

            } else {
                rl_msg.setVisibility(View.VISIBLE);
                ll_gift.setVisibility(View.GONE);

                if (msg.getType() ==  1) {
                    nickname.setTextColor(mContext.getResources().getColor(R.color.base_color));
                    message.setTextColor(mContext.getResources().getColor(R.color.base_color));
                } else if (msg.getType() == 0){
                    nickname.setTextColor(Color.WHITE);
                    message.setTextColor(Color.WHITE);
                }
                    nickname.setText(msg.getNickname() + "：");
                    message.setText(msg.getMessage());
            }

        }
    }



    @Override
    public void convert(VideoMsg o, int position, RecyclerViewHolder holder) {

        bindMessage(o,position,holder);

    }
}
