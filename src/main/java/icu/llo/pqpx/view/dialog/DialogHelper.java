/*
 * Shows bottom-sheet dialogs, either a simple option list or a gift picker. The string-array
 * overloads wrap each string in a SelectItem and pass it to showContentDialog, which builds a new
 * BottomSheetDialog on each call and hands the items, the dialog and the click listener to a
 * DialogSelectContentView. Both showGiftDialog overloads share the static currentDialog, so only
 * one gift dialog is tracked at a time. A gift dialog that is showing is dismissed before the next
 * one is built, and its cancel and dismiss callbacks clear the field again.
 */
package icu.llo.pqpx.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    public static void showSelectDialog(Context context, String title, String[] items, DialogInterface.OnClickListener itemClickListener) {
        // 创建选项列表
        List<DialogSelectContentView.SelectItem> selectItems = new ArrayList<>();
        // items must be non-null. An empty array still shows a dialog, just with no options. The
        // order is kept, so each string's position matches its SelectItem's position in the list.
        for (String item : items) {
            selectItems.add(new DialogSelectContentView.SelectItem(item));
        }
        showContentDialog(context, title, selectItems, itemClickListener, null);
    }

    /**
     * Behaves like the titled overload with a null title.
     */
    public static void showSelectDialog(Context context, String[] items, DialogInterface.OnClickListener itemClickListener) {
        showSelectDialog(context, null, items, itemClickListener);
    }

    /**
     * Each call creates and shows a new dialog and keeps no reference to it, so the caller can
     * reach it only through the dialog passed to the listeners. A null dismissListener is handed
     * straight to setOnDismissListener, which leaves the dialog without a dismiss listener.
     */
    public static void showContentDialog(Context context, String title, List<DialogSelectContentView.SelectItem> items, DialogInterface.OnClickListener itemClickListener, DialogInterface.OnDismissListener dismissListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        DialogSelectContentView selectContentView = new DialogSelectContentView(context);
        selectContentView.setTitle(title);
        selectContentView.setItems(items, bottomSheetDialog, itemClickListener);
        bottomSheetDialog.setContentView(selectContentView);
        bottomSheetDialog.setOnDismissListener(dismissListener);
        bottomSheetDialog.show();//显示dialog
    }

    /**
     * 展示图片来源选择（拍照或从相册中选择）
     *
     * @param context
     * @param itemClickListener 选项点击监听
     * @param dismissListener   关闭对话框的监听
     */
    public static void showPhotoSourceDialog(Context context, DialogInterface.OnClickListener itemClickListener, DialogInterface.OnDismissListener dismissListener) {
        // 创建选项列表
        List<DialogSelectContentView.SelectItem> items = new ArrayList<>();
        // 添加选项，并设置前景色
        items.add(new DialogSelectContentView.SelectItem("拍照", ResourceHelper.getColor(context, R.color.colorPrimary)));
        // Both options share the primary color, and they reach showContentDialog in the order they
        // are added here.
        items.add(new DialogSelectContentView.SelectItem("从相册中选择", ResourceHelper.getColor(context, R.color.colorPrimary)));

        DialogHelper.showContentDialog(context, null, items, itemClickListener, dismissListener);
    }

    /**
     * Gift dialog shared by both showGiftDialog overloads. It is null until the first call and
     * again after the tracked dialog is cancelled or dismissed.
     */
    private static BottomSheetDialog currentDialog;

    /**
     * @param context
     * @param nickname
     * @param avatar
     * @param loadData           是否加载礼物数据 true：加载数据 false：不请求数据
     * @param giveGiftCallback   点击送礼物按钮回调
     * @param onDismissListener  弹出框被销毁回调
     */
    public static void showGiftDialog(Context context, String nickname, String avatar, boolean loadData, GiftDialogCallback giveGiftCallback, DialogInterface.OnDismissListener onDismissListener) {
        // Only one gift dialog is kept at a time. Any exception from dismiss is printed and
        // swallowed, so the new dialog is still built.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is reassigned right after the old dialog's dismiss, and Dialog posts its
        // dismiss callback, so that callback can arrive after this line. The identity checks in
        // the listeners below stop it from clearing the new reference.
        currentDialog = new BottomSheetDialog(context,R.style.BottomSheetDialogStyle);
        DialogGiftContentView giftContentView = new DialogGiftContentView(context);
        giftContentView.setGiveGiftCallback(giveGiftCallback);
        giftContentView.setHostView(currentDialog);
        if (loadData) {
            giftContentView.requestReload();
        }

        giftContentView.bindUser(nickname, avatar);

        currentDialog.setContentView(giftContentView);

        // 获取父布局
        View parentLayout = (View) giftContentView.getParent();
        // 获取 BottomSheetBehavior
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parentLayout);

        // 计算内容高度
        giftContentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the height is the content's own
        // desired height, not one capped by the screen. Using that height as the peek height lets
        // the collapsed sheet show the whole content.
        int contentHeight = giftContentView.getMeasuredHeight();

        // 调整 peekHeight
        behavior.setPeekHeight(contentHeight);

        // The cast holds because setContentView placed the content inside the sheet container of a
        // CoordinatorLayout. BottomSheetBehavior.from above already needs that container to carry
        // CoordinatorLayout params with a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentLayout.getLayoutParams();
        // Replaces the container's gravity with top and horizontal centre, and setLayoutParams
        // applies the edited params again.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentLayout.setLayoutParams(params);

        // 设置 dialog 背景为透明
        Window window = currentDialog.getWindow();
        if (window != null) {
            // The window background and the sheet container below are both made transparent, so
            // only the gift view's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // 可以再次设置 bottomSheet 的背景色
        View bottomSheet = currentDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The delegate may have no view with this id, so the result is checked before use.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }


        // 监听对话框取消
        currentDialog.setOnCancelListener(dialog -> {
            // The field is cleared only while it still points to this dialog, so a callback from
            // an older dialog never drops a newer one.
            if (currentDialog == dialog) {
                currentDialog = null;
            }
        });
        // setOnDismissListener replaces any earlier dismiss listener. That is why the caller's
        // listener, when not null, is called from inside this one instead of being registered
        // separately.
        currentDialog.setOnDismissListener(dialog -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
            if (currentDialog == dialog) {
                currentDialog = null;
            }
        });
        // If show() fails, the exception is printed and swallowed, and currentDialog keeps the
        // unshown dialog until the next call replaces it.
        try {
            currentDialog.show();//显示dialog
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param nickname
     * @param avatar
     * @param loadData          是否加载礼物数据 true：加载数据 false：不请求数据
     * @param giveGiftCallback  点击送礼物按钮回调
     */
    public static void showGiftDialog(Context context, String nickname, String avatar, boolean loadData, GiftDialogCallback giveGiftCallback) {
        // Same steps as the overload above, except that there is no caller dismiss listener. Here
        // dismissing only clears the field.
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        DialogGiftContentView dialogGiftContentView = new DialogGiftContentView(context);
        dialogGiftContentView.setGiveGiftCallback(giveGiftCallback);
        dialogGiftContentView.setHostView(currentDialog);
        if (loadData) {
            dialogGiftContentView.requestReload();
        }

        dialogGiftContentView.bindUser(nickname, avatar);

        currentDialog.setContentView(dialogGiftContentView);

        // 获取父布局
        View parentLayout = (View) dialogGiftContentView.getParent();
        // 获取 BottomSheetBehavior
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parentLayout);

        // 计算内容高度
        dialogGiftContentView.measure(0, 0);
        int contentHeight = dialogGiftContentView.getMeasuredHeight();

        behavior.setPeekHeight(contentHeight);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentLayout.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentLayout.setLayoutParams(params);

        // 设置 dialog 背景为透明
        Window window = currentDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // 可以再次设置 bottomSheet 的背景色
        View bottomSheet = currentDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }


        // 监听对话框取消
        currentDialog.setOnCancelListener(dialog -> {
            if (currentDialog == dialog) {
                currentDialog = null;
            }
        });
        currentDialog.setOnDismissListener(dialog -> {
            if (currentDialog == dialog) {
                currentDialog = null;
            }
        });

        try {
            currentDialog.show();//显示dialog
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
