/*
 * Static shortcuts that build one of the dialog fragments through its newInstance factory and show
 * it on the given FragmentManager. Every method uses the same tag, so a lookup by that tag cannot
 * tell which kind of dialog is showing.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentManager;

import icu.llo.pqpx.ui.dialog.purchase.PhoneFeeDesDialog;

/**
 * @desc: dialog 形式
 */
public class DialogShowHelper {

    //双按钮/单按钮dialog
    public static void showTwoButtonDialog(FragmentManager manager, String title, String message, String positive, String negative, boolean showBoth, DialogClickListener listener) {
        DoubleBtnDialog.newInstance(title, message, positive, negative, showBoth, listener).show(manager, "doubleBtnDialog");
    }
    //购买玫瑰花提示
    public static void showBuyRoseDialog(FragmentManager manager, DialogClickListener listener) {
        BuyRoseDialog.newInstance(listener).show(manager, "doubleBtnDialog");
    }

    //客服dialog
    public static void showCustomerServiceDialog(FragmentManager manager, String tel, DialogClickListener listener) {
        // The tel value travels as the dialog title and ends up as the text of the phone entry.
        CustomerServiceDialog.newInstance(tel, listener).show(manager, "doubleBtnDialog");
    }

    public static void showPromptDialog(FragmentManager manager, DialogClickListener listener) {
        PhoneFeeDesDialog.newInstance(listener).show(manager,"doubleBtnDialog");
    }

    //可编辑dialog
    public static void showEditDialog(FragmentManager manager, String title, String message, String positive, String negative, boolean showBoth, EditDialogClickListener listener) {
        // Confirm delivers the typed text through EditDialogClickListener instead of a plain
        // confirm.
        EditDoubleBtnDialog.newInstance(title, message, positive, negative, showBoth, listener).show(manager, "doubleBtnDialog");
    }


}
