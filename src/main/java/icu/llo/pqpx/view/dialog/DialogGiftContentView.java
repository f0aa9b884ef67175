/*
 * Gift-giving panel for a bottom sheet: it shows the recipient's name and avatar, the current
 * diamond balance and a four-column grid of gifts, and reports the chosen gift through
 * GiftDialogCallback. The constructor inflates the layout, binds the views with ButterKnife,
 * builds the grid and fills it from GiftUtil. Picking a gift stores it and enables the give
 * button; give and recharge then call the callback, and give also dismisses the dialog passed to
 * setHostView.
 */
package icu.llo.pqpx.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.GiftUtil;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.ResourceHelper;
import app.data.user.GiftCache;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DialogGiftContentView extends ConstraintLayout implements GiftAdapter.OnGiftClickListener {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_give)
    Button btnGive;
    private boolean reloadPending;
    private GiftAdapter giftAdapter;
    private Gift gift;
    private GiftDialogCallback giveGiftCallback;
    private BottomSheetDialog hostDialog;

    public void setGiveGiftCallback(final GiftDialogCallback giveGiftCallback) {
        this.giveGiftCallback = giveGiftCallback;
    }

    public DialogGiftContentView(Context context) {
        this(context, null);
    }

    public DialogGiftContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogGiftContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_give_gift_panel, this, true);
        // Must come before setupRecycler, which reads tvBalance and recyclerView.
        ButterKnife.bind(this);
        setupRecycler();
        loadGifts();
    }

    /**
     * Returns early on a null or empty list, leaving whatever the adapter already shows. Removing
     * from a copy leaves the list from GiftUtil untouched; two gifts with fixed ids are left out
     * of the panel.
     */
    private void loadGifts() {
        List<Gift> gifts = GiftUtil.getInstance().getGifts();
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        List<Gift> gifList = new ArrayList<>(gifts);

        gifList.remove(GiftUtil.getInstance().getGiftById("145"));
        gifList.remove(GiftUtil.getInstance().getGiftById("188"));


        giftAdapter.setGifts(gifList);
    }

    private void setupRecycler() {
        updateBalance();
        // The adapter's four columns match the four spans of the grid layout manager.
        giftAdapter = new GiftAdapter(4);
        giftAdapter.setOnGiftClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(giftAdapter);
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.d("DialogGiftContentView onVisibilityChanged : " + visibility);
        // The balance is read again from GiftCache on every visibility change, so it is current
        // each time the sheet is shown.
        updateBalance();
    }

    private void updateBalance() {
        int balance =  GiftCache.getDionmadsNum();
        tvBalance.setText(ResourceHelper.format(R.string.diamond_balance_format, balance));
    }

    /**
     * Empty values keep the previous text or image instead of clearing them.
     */
    public void bindUser(final String nickname, final String avatar) {

        if (!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            ImgUtils.load(getContext(), avatar, civAvatar);
        }
    }

    /**
     * Rebuilds the grid from GiftUtil's current list.
     */
    public void requestReload() {
        reloadPending = true;
        loadGifts();
    }

    @OnClick({R.id.btn_give, R.id.btn_recharge})
    public void onClick(final View view) {
        // Recharge hands the host dialog to onDialogDismissed and leaves closing it to the
        // callback.
        if (view.getId() == R.id.btn_recharge) {
            if (giveGiftCallback != null) {
                giveGiftCallback.onDialogDismissed(hostDialog);
            }
            return;
        }
        if (view.getId() == R.id.btn_give) {
            if (giveGiftCallback != null) {
                // The count is always 1; the dialog is closed only when a callback exists and
                // setHostView was called.
                giveGiftCallback.onGiftGiven(gift, 1);
                if (hostDialog != null) {
                    hostDialog.dismiss();
                }
            }
            return;
        }
    }

    @Override
    public void onGiftClick(Gift gift) {
        this.gift = gift;
        btnGive.setEnabled(true);
    }

    public void setHostView(BottomSheetDialog hostDialog) {
        this.hostDialog = hostDialog;
    }
}
