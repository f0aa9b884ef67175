/*
 * Builds and shows the app's bottom-sheet dialogs: a report and block menu for one user, a diamond
 * purchase sheet, a batch greeting sheet, and the payment success and failure notices. The
 * purchase path starts in purchaseDiamondShow, which fills a two-column grid from a cached JSON
 * PayWay and keeps the chosen item and payment channel in static fields. On confirm, paySureCommit
 * reads those fields and either calls PaymentManager with Alipay or hands a PayInfoParcelable to
 * AppManager.startPay for WeChat. Alipay results go to paySucceedShow or payFaildShow, which
 * update the cached diamond count, the VIP flag and the pay-finished flag. Because the selection
 * is static, it is shared by every sheet: the last sheet opened or the last tap decides what is
 * paid for.
 */
package icu.llo.pqpx.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.DateTimeUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs.CallEndEvent;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.BlockBean;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.UserPhoto;
import app.data.user.GiftCache;
import app.data.user.InitDataCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.FinishWxActivity;
import icu.llo.pqpx.event.FirstPayFaildEvent;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.parcelable.ReportParcelable;
import icu.llo.pqpx.ui.binding.BindingMobileActivity;
import icu.llo.pqpx.ui.detail.ReportActivity;
import icu.llo.pqpx.ui.detail.album.UserPhotoAdapter;
import app.ui.dialog.GiftDialogActivity;
import app.ui.dialog.PurchaseDialogActivity;
import icu.llo.pqpx.ui.dialog.purchase.PurchaseDiamondsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomDialogAboutPay
{
    /**
     * List index that weChatPay reads when payType is 3; it starts at 0.
     */
    private static int keypos;
    /**
     * List index that weChatPay reads when payType is 2, fixed at 2, so such a list needs at least
     * three items.
     */
    private static int vippos = 2;
    /**
     * Selected payment channel: 1 means WeChat and 2 means Alipay. purchaseDiamondShow sets it
     * from UserPrefs and payClick sets it on a row tap; paySureCommit reads it, and any value
     * other than 2 goes to WeChat.
     */
    private static int ALIPAYANDWEIXINFILE = 2;

    /**
     * Service id of the selected pay item, sent to PaymentManager.pay and to PayInfoParcelable. It
     * is null until a non-empty list is shown, and it keeps the earlier sheet's value when a new
     * list is empty.
     */
    private static String PAYFIELD;
    private static final String TAG = "CustomDialogAboutPay";
    private static int pos;
    private static int diamondspos2;
    /**
     * Position of the selected diamond item. It is reset to 0 for each non-empty list, changed on
     * each item tap, and read by the Alipay success callback and weChatPay.
     */
    private static int diamondspos;

    /**
     * Shows a report and block sheet for userid. The block row's label doubles as state:
     * fetchBlockStatus sets it to the block or block_cancel text, and the click handler compares
     * it with the block text to choose between blockUser and unblockUser.
     */
    public static void reportShow(Context content, final String userid)
    {
        final Dialog bottomDialog = new Dialog(content, R.style.BottomDialog);
        View contentView = LayoutInflater.from(content).inflate(R.layout.dialog_report, null);
        bottomDialog.setContentView(contentView);
        final RelativeLayout dialog_rl_report = (RelativeLayout) contentView.findViewById(R.id.dialog_rl_report);
        final RelativeLayout dialog_rl_lahei = (RelativeLayout) contentView.findViewById(R.id.dialog_rl_lahei);
        final TextView tv_block = (TextView) contentView.findViewById(R.id.tv_block);

        dialog_rl_report.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomDialog.dismiss();
                ActivityNavigator.getInstance().startActivityWithParcelable(content, ReportActivity.class, new ReportParcelable(userid));

            }
        });
        // Until this reply arrives the label shows the layout's own text. On error it falls back
        // to the block text, so a tap then sends a block request.
        ServerApi.fetchBlockStatus(userid, new ResultCallback<BlockBean>()
        {
            @Override
            public void onResult(BlockBean result, boolean haveMore)
            {
                // A null result leaves the label as it was.
                if (result != null)
                {
                    if (result.getIsBlock() == 0)
                    {
                        tv_block.setText(content.getString(R.string.block));
                    }
                    else
                    {
                        tv_block.setText(content.getString(R.string.block_cancel));
                    }
                }
            }

            @Override
            public void onError(String message, boolean success)
            {
                tv_block.setText(content.getString(R.string.block));
            }
        });

        dialog_rl_lahei.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //网络请求拉黑
                if (tv_block.getText().toString().trim().equals(content.getString(R.string.block)))
                {
                    // The sheet closes at once, and the toast appears later when the server
                    // answers.
                    bottomDialog.dismiss();
                    //请求拉黑
                    ServerApi.blockUser(userid, new ResultCallback<BaseModel>()
                    {
                        @Override
                        public void onResult(BaseModel result, boolean haveMore)
                        {
                            Toast.makeText(content, content.getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String message, boolean success)
                        {
                            ToastUtil.show(message);
                        }
                    });
                }
                else
                {
                    bottomDialog.dismiss();
                    //请求取消拉黑
                    ServerApi.unblockUser(userid, new ResultCallback<BaseModel>()
                    {
                        @Override
                        public void onResult(BaseModel result, boolean haveMore)
                        {
                            Toast.makeText(content, content.getString(R.string.block_cancel_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String message, boolean success)
                        {
                            ToastUtil.show(message);
                        }
                    });
                }

            }
        });

        //显示
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //计算dialog宽高
        layoutParams.width = content.getResources().getDisplayMetrics().widthPixels - dp2px(content, 16);
        // Together with the width set above (screen width less 16dp, e.g. 1080px at density 3
        // gives 1080 − 48 = 1032px), this leaves an 8dp gap under the sheet.
        layoutParams.bottomMargin = dp2px(content, 8);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        // Unlike the other sheets, this one is anchored to the top of the window and sets no
        // window animation.
        bottomDialog.getWindow().setGravity(Gravity.TOP);

        bottomDialog.show();
    }

    /**
     * Lays the purchase list out as a vertical grid with two columns.
     */
    private static void setRecyclerView(Context mContext, RecyclerView recyclerview)
    {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setHasFixedSize(true);
    }

    /**
     * Shows the diamond purchase sheet. context must be an Activity, because it is cast for the
     * isFinishing check and again for PaymentManager.pay. paySource is passed on unchanged to the
     * success dialog or to the WeChat pay info.
     */
    public static void purchaseDiamondShow(Context context, final int paySource)
    {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_purchase_diamonds, null);
        bottomDialog.setContentView(contentView);//设置弹出框消失的事件
        // Dismissing the sheet in any way also finishes a hosting PurchaseDialogActivity or
        // GiftDialogActivity, so the host closes together with the sheet.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (context instanceof PurchaseDialogActivity)
                {
                    ((PurchaseDialogActivity) context).finish();
                }

                if (context instanceof GiftDialogActivity)
                {
                    ((GiftDialogActivity) context).finish();
                }
            }
        });

        ImageView purchase_diamonds_iv_dismiss = (ImageView) contentView.findViewById(R.id.purchase_diamonds_iv_dismiss);
        TextView purchase_diamonds_tv_diamonds = (TextView) contentView.findViewById(R.id.purchase_diamonds_tv_diamonds);
        RecyclerView purchase_diamonds_recyclerview = (RecyclerView) contentView.findViewById(R.id.purchase_diamonds_recyclerview);
        RelativeLayout purchase_diamonds_rl_weixin = (RelativeLayout) contentView.findViewById(R.id.purchase_diamonds_rl_weixin);
        RelativeLayout purchase_diamonds_rl_alipay = (RelativeLayout) contentView.findViewById(R.id.purchase_diamonds_rl_alipay);
        Button purchase_diamonds_btn_sure = (Button) contentView.findViewById(R.id.purchase_diamonds_btn_sure);
        LinearLayout diamonds_ll_alipay = (LinearLayout) contentView.findViewById(R.id.diamonds_ll_alipay);
        LinearLayout diamonds_ll_weixin = (LinearLayout) contentView.findViewById(R.id.diamonds_ll_weixin);

        // If neither flag is set, both rows stay visible and the channel left by the previous
        // sheet stays in effect. If both are set, the WeChat branch runs last and its value wins.
        if (UserPrefs.isAlipayOnly())
        {
            diamonds_ll_weixin.setVisibility(View.GONE);
            ALIPAYANDWEIXINFILE = 2;//是支付宝
        }
        if (UserPrefs.isWechatOnly())
        {
            diamonds_ll_alipay.setVisibility(View.GONE);
            // Highlights the WeChat row so the background matches the channel value set just
            // below.
            setDrawable(purchase_diamonds_rl_weixin, purchase_diamonds_rl_alipay, true);
            ALIPAYANDWEIXINFILE = 1;//是微信
        }
        setRecyclerView(context, purchase_diamonds_recyclerview);

        purchase_diamonds_tv_diamonds.setText(GiftCache.getDionmadsNum() + "");

        // The options are parsed from the JSON string cached in GiftCache; the PayWay's
        // dictPayList feeds both the grid and the pay calls.
        PayWay payWay = new Gson().fromJson(GiftCache.getDiamondPurchase(), PayWay.class);
        final List<PayDict> dictPayList = payWay.getDictPayList();

        // Preselects the first item, so confirming without a tap buys item 0. With a null or empty
        // list, PAYFIELD and diamondspos keep their earlier values.
        if (dictPayList != null && dictPayList.size() > 0)
        {
            diamondspos = 0;
            PAYFIELD = dictPayList.get(0).getServiceId();
        }

        final PurchaseDiamondsAdapter adapter = new PurchaseDiamondsAdapter(context, R.layout.dialog_purchase_diamonds_item, dictPayList);
        adapter.enableSelection();
        purchase_diamonds_recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder)
            {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Keeps the static position and service id in step with the tapped item; both are
                // read only later, when the confirm button is pressed.
                diamondspos = position;
                PAYFIELD = dictPayList.get(position).getServiceId();
            }
        });

        cancelDialog(bottomDialog, purchase_diamonds_iv_dismiss);

        payClick(purchase_diamonds_rl_weixin, purchase_diamonds_rl_alipay);

        // payType 1 marks a diamond purchase. It decides how paySucceedShow updates the cache and
        // which index weChatPay reads.
        paySureCommit(context, bottomDialog, purchase_diamonds_btn_sure, dictPayList, 1, paySource);

        // The sheet is not shown while the host Activity is finishing.
        if (!((Activity) context).isFinishing())
        {
            dialogShow(context, bottomDialog, contentView);
        }

    }


    /**
     * Shows a five-column grid of avatars for the given users. On confirm it sends one batch
     * greeting request with their ids joined by commas. Null entries are skipped, so the ids and
     * photos stay aligned.
     */
    public static void sayHelloShow(Context content, List<SearchUser> listsearch)
    {
        final Dialog bottomDialog = new Dialog(content, R.style.BottomDialog);
        View contentView = LayoutInflater.from(content).inflate(R.layout.dialog_say_hello, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        RecyclerView sayHello_recyclerview = (RecyclerView) contentView.findViewById(R.id.say_hello_recyclerview);
        TextView say_hello_btn_sure = (TextView) contentView.findViewById(R.id.say_hello_btn_sure);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(content, 5);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        sayHello_recyclerview.setLayoutManager(gridLayoutManager);
        sayHello_recyclerview.setHasFixedSize(true);
        final UserPhotoAdapter adapter = new UserPhotoAdapter(content, R.layout.album_recyclerview_item, 0);
        sayHello_recyclerview.setAdapter(adapter);

        List<UserPhoto> listphoto = new ArrayList<>();

        List<String> userIds = new ArrayList<>();

        if (listsearch != null && listsearch.size() > 0)
        {
            for (int i = 0; i < listsearch.size(); i++)
            {
                UserPhoto userPhoto = new UserPhoto();
                SearchUser dataBean = listsearch.get(i);
                if (dataBean != null)
                {
                    userIds.add(String.valueOf(dataBean.getUesrId()));
                    userPhoto.setFileUrlMinimum(dataBean.getIconUrlMininum());
                    listphoto.add(userPhoto);
                    // bind is called with the growing list after each add, and the last call holds
                    // every photo.
                    adapter.bind(listphoto);
                }
            }
        }

        dialogShow2(content, bottomDialog, contentView);

        say_hello_btn_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The success toast appears at once, whatever the server later replies; both
                // callbacks below are empty.
                Toast.makeText(content, content.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();
                StringBuffer userid = new StringBuffer();
                for (int i = 0; i < userIds.size(); i++)
                {
                    userid.append(userIds.get(i)).append(",");
                }
                String useridall = userid.toString();
                if (!TextUtils.isEmpty(useridall))
                {
                    // Drops the trailing comma: ids 12 and 34 give "12,34," and then "12,34". With
                    // no ids, the request is skipped but the sheet still closes.
                    useridall = useridall.substring(0, useridall.length() - 1);
                    //请求后台接口
                    ServerApi.batchSayHello(useridall, new ResultCallback<BaseModel>()
                    {
                        @Override
                        public void onResult(BaseModel result, boolean haveMore)
                        {

                        }

                        @Override
                        public void onError(String message, boolean success)
                        {

                        }
                    });
                }


                bottomDialog.dismiss();

            }
        });
    }


    /**
     * Shows the result of a payment and updates local caches by payType: 1 adds the parsed price
     * to the cached diamond count, 2 sets VIP, and 4 only shows the price; any other value leaves
     * the amount text empty. aliPay passes the item's service name as price and its price as
     * money.
     */
    public static void paySucceedShow(Context context, String price, String money, final int payType, int paySource)
    {
        // The flow is marked finished first, even when the dialog is later skipped because the
        // activity is finishing.
        UserPrefs.setPayFinished(true);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_succed, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);

        TextView pay_succed_tv_howmaney = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney);
        TextView pay_succed_tv_howmaney_fuwu = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_fuwu);
        TextView pay_succed_tv_howmaney_yuan = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_yuan);
        TextView pay_succed_tv_howmaney_time = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_time);
        Button pay_succed_btn_sure = (Button) contentView.findViewById(R.id.pay_succed_btn_sure);

        pay_succed_tv_howmaney_yuan.setText(context.getString(R.string.money) + money + context.getString(R.string.payment_order_yuan));

        if (payType == 1)
        {
            pay_succed_tv_howmaney.setText(price);
            pay_succed_tv_howmaney_fuwu.setText(context.getString(R.string.number_diamonds));
            int numberzuanshi = GiftCache.getDionmadsNum();
            int numberzuanshi1 = 0;
            try
            {
                // A non-numeric price leaves the added amount at 0, so the balance does not
                // change. For example, "100" on a balance of 20 gives 120.
                numberzuanshi1 = Integer.parseInt(price);
            }catch (Exception e)
            {

            }
            int newnumber = numberzuanshi + numberzuanshi1;
            GiftCache.setDionmadsNum(newnumber);
        }
        else if (payType == 2)
        {
            pay_succed_tv_howmaney.setText(price);
            pay_succed_tv_howmaney_fuwu.setText("VIP");
            UserPrefs.setVip(true);
        }
        else if (payType == 4)
        {
            pay_succed_tv_howmaney.setText(price);
            pay_succed_tv_howmaney_fuwu.setVisibility(View.GONE);
        }
        // The time shown is when this dialog is built on the device.
        pay_succed_tv_howmaney_time.setText(DateTimeUtil.convertTimeMillis2String(System.currentTimeMillis()));

        pay_succed_btn_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
                // Offers phone binding after a success only when no mobile number is stored.
                if (TextUtils.isEmpty(UserPrefs.getBindMobile()) || UserPrefs.getBindMobile().length() < 1)
                {
                    showPhoneDialog(context);
                }
            }
        });

        if (!((Activity) context).isFinishing())
        {
            dialogShow(context, bottomDialog, contentView);
        }

    }

    /**
     * Shows a prompt that cannot be cancelled, whose only action opens BindingMobileActivity; that
     * tap does not dismiss the prompt.
     */
    private static void showPhoneDialog(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

        View receiveDialogView = LayoutInflater.from(context).inflate(R.layout.binding_phone_dialog, null);
        TextView binding_phone = (TextView) receiveDialogView.findViewById(R.id.tv_phone);
        binding_phone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.getInstance().startActivity(context, BindingMobileActivity.class);

            }
        });
        builder.setView(receiveDialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // The width is changed after show(). For example, a 1080px display gives (int)(1080 × 0.7)
        // = 756px.
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm1.getDefaultDisplay();
        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        //设置dialog显示宽度为当前屏幕的%70
        double w = display.getWidth();
        Double.isNaN(w);
        lp1.width = (int) (w * 0.7);
        dialog.getWindow().setAttributes(lp1);

    }

    /**
     * Shows the failure notice. With type 2, the confirm button first opens a chat with the cached
     * VIP customer-service account; the contact link always opens a chat with a fixed support
     * account. Both paths dismiss the dialog and then post FinishWxActivity.
     */
    public static void payFaildShow(final Context context, final int type)
    {
        UserPrefs.setPayFinished(true);
        // FirstPayFaildEvent is posted only for a user's first payment, before the dialog is
        // built.
        if (UserPrefs.isFirstPay())
        {
            EventBus.getDefault().post(new FirstPayFaildEvent());
        }

        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_faild, null);
        bottomDialog.setContentView(contentView);
        TextView pay_faild_tv_lianxi = (TextView) contentView.findViewById(R.id.pay_faild_tv_lianxi);
        Button pay_faild_btn_sure = (Button) contentView.findViewById(R.id.pay_faild_btn_sure);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);

        pay_faild_btn_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (type == 2)
                {
                    String appuserphone = UserPrefs.getVipCustomerNumber();
                    String appuserid = UserPrefs.getVipCustomerId();
                    String URL = UserPrefs.getVipCustomerAvatar();
                    String USERNAME1 = UserPrefs.getVipCustomerName();
                    // A stored number of "0" means no VIP contact, so the button only closes the
                    // dialog. Otherwise the stored id must parse as a long.
                    if (!appuserphone.equals("0"))
                    {
                        CallEndEvent event = new CallEndEvent(Long.parseLong(appuserid), appuserphone, USERNAME1, URL);
                        AppManager.startChat(event);
                    }
                }

                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });
        pay_faild_tv_lianxi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CallEndEvent event = new CallEndEvent(10000L, "100010000", context.getString(R.string.kefu_desc), InitDataCache.getSystemIcon());
                AppManager.startChat(event);
                bottomDialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());

            }
        });

        if (!((Activity) context).isFinishing())
        {
            dialogShow(context, bottomDialog, contentView);
        }


    }

    /**
     * Sizes and shows a bottom sheet: screen width less 16dp, an 8dp bottom margin, bottom gravity
     * and the slide animation style. The cast expects contentView to be the dialog's content
     * already, as every caller sets it first. Any exception is caught and logged, so the caller
     * carries on.
     */
    private static void dialogShow(Context content, Dialog bottomDialog, View contentView)
    {
        try
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            //计算dialog宽高
            layoutParams.width = content.getResources().getDisplayMetrics().widthPixels - dp2px(content, 16);
            layoutParams.bottomMargin = dp2px(content, 8);
            contentView.setLayoutParams(layoutParams);
            // Overrides an earlier outside-touch setting, so the purchase, success and failure
            // sheets are never dismissed by a tap outside them.
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same size and position as dialogShow, but allows closing with an outside tap and
     * lets exceptions reach the caller.
     */
    private static void dialogShow2(Context content, Dialog bottomDialog, View contentView)
    {
        //显示
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //计算dialog宽高
        layoutParams.width = content.getResources().getDisplayMetrics().widthPixels - dp2px(content, 16);
        layoutParams.bottomMargin = dp2px(content, 8);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        bottomDialog.show();
    }

    /**
     * Highlights the first row when bool is true, and the second otherwise. Callers pass the
     * WeChat row first and the Alipay row second.
     */
    private static void setDrawable(RelativeLayout ra1, RelativeLayout ralipay, boolean bool)
    {
        if (bool)
        {
            ra1.setBackgroundResource(R.drawable.purchase_diamond_selected);
            ralipay.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
        else
        {
            ralipay.setBackgroundResource(R.drawable.purchase_diamond_selected);
            ra1.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
    }

    private static void cancelDialog(final Dialog bottomDialog, ImageView purchase_diamonds_iv_dismiss)
    {
        purchase_diamonds_iv_dismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomDialog.dismiss();
                // Closing with the icon also ends the pay flow. The dismiss runs the sheet's own
                // dismiss listener as well.
                UserPrefs.setPayFinished(true);
            }
        });
    }

    /**
     * Each row tap updates both the highlight and the static channel read at confirm time: WeChat
     * sets 1 and Alipay sets 2.
     */
    private static void payClick(final RelativeLayout rl_weixin, final RelativeLayout rl_alipay)
    {
        rl_weixin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setDrawable(rl_weixin, rl_alipay, true);
                ALIPAYANDWEIXINFILE = 1;
            }
        });
        rl_alipay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setDrawable(rl_weixin, rl_alipay, false);
                ALIPAYANDWEIXINFILE = 2;
            }
        });
    }

    public static int dp2px(Context context, float dpValue)
    {
        // Multiplies by the screen density and truncates: 8dp at density 2.75 is 22px, and 5dp at
        // 2.75 is 13.75, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * The channel is read when the button is tapped, not when the sheet is built, so the last row
     * tap decides. The sheet is dismissed before payment starts.
     */
    private static void paySureCommit(final Context context, final Dialog bottomDialog, Button purchase_diamonds_btn_sure, final List<PayDict> dictPayList, final int payType, final int paySource)
    {
        purchase_diamonds_btn_sure.setOnClickListener((view) -> {
            bottomDialog.dismiss();
            if (ALIPAYANDWEIXINFILE == 2)
            {
                aliPay(context, payType, dictPayList, paySource);
            }
            else
            {
                weChatPay(payType, dictPayList, paySource);
            }
        });
    }

    /**
     * Starts an Alipay payment for PAYFIELD. On success it reads diamondspos when the callback
     * runs. Failure shows the failure dialog with type 1, which has no VIP chat, and cancel only
     * shows a toast.
     */
    private static void aliPay(final Context context, final int type, final List<PayDict> dictPayList, final int paySource)
    {
        PaymentManager.pay((Activity) context, PayType.ALIPAY, PAYFIELD, new PaymentCallback()
        {
            @Override
            public void onPaymentSuccess()
            {
                CustomDialogAboutPay.paySucceedShow(context,
                        dictPayList.get(diamondspos).getServiceName(),
                        dictPayList.get(diamondspos).getPrice(),
                        type, paySource);

            }

            @Override
            public void onPaymentFailure(int errorCode, String errorMessage)
            {
                //payFail
                if (context != null)
                {
                    CustomDialogAboutPay.payFaildShow(context, 1);
                }
            }

            @Override
            public void onPaymentCancel()
            {
                ToastUtil.show("取消支付");
            }
        });
    }

    /**
     * Picks the list index by payType: diamondspos for 1, vippos for 2 and keypos for 3. It then
     * sends the name, price and coupon text to AppManager.startPay. Any other payType sends empty
     * strings. PAYFIELD is sent for every type, whichever index was picked.
     */
    private static void weChatPay(int payType, List<PayDict> dictPayList, int paySource)
    {
        String servicename = "";
        String servicemoney = "";
        String couponAmount = "";
        if (payType == 1)
        {
            servicename = dictPayList.get(diamondspos).getServiceName();
            servicemoney = dictPayList.get(diamondspos).getPrice();
            couponAmount = dictPayList.get(diamondspos).getServiceDescTwo();

        }
        else if (payType == 2)
        {
            servicename = dictPayList.get(vippos).getServiceName();
            servicemoney = dictPayList.get(vippos).getPrice();
            couponAmount = dictPayList.get(vippos).getServiceDescTwo();


        }
        else if (payType == 3)
        {
            servicename = dictPayList.get(keypos).getServiceName();
            servicemoney = dictPayList.get(keypos).getPrice();
            couponAmount = dictPayList.get(keypos).getServiceDescTwo();


        }
        AppManager.startPay(new PayInfoParcelable(PAYFIELD, servicename, payType, servicemoney, paySource, couponAmount));

    }
}
