package icu.llo.pqpx.view.dialog;

import android.app.Dialog;

import icu.llo.pqpx.data.model.Gift;

/**
 * Callbacks from the gift dialog for giving a gift and closing it.
 */
public interface GiftDialogCallback {
    /**
     * 赠送礼物回调（当点击赠送礼物按钮时）
     *
     * @param selectedGift   选中的礼物
     * @param num      赠送礼物数量
     */
    void onGiftGiven(Gift selectedGift, int num);

    /**
     * 关闭礼物弹出框
     *
     * @param dialog
     */
    void onDialogDismissed(Dialog dialog);
}
