/*
 * Shows a customer-service dialog with a description line, a tappable phone entry and a cancel
 * entry. The title passed to newInstance becomes the phone entry's text. The stored phone
 * description from UserPrefs, when non-empty, replaces the layout's default description. Tapping
 * the phone entry calls onConfirm, tapping cancel calls onCancel, and both then dismiss.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import icu.llo.pqpx.R;
import app.data.user.UserPrefs;

/**
 * @desc: 客服dialog
 */

public class CustomerServiceDialog extends BaseDialogFragment {

    /**
     * Not kept in the arguments, so it is null after the system recreates the dialog, and the
     * clicks then only dismiss.
     */
    private DialogClickListener listener;

    public CustomerServiceDialog() {
    }

    public static CustomerServiceDialog newInstance(String title, DialogClickListener listener) {

        CustomerServiceDialog dialog = new CustomerServiceDialog();
        dialog.listener = listener;
        // Only the title slot is filled; setDialogContentView reads it back and shows it on
        // tv_phone.
        dialog.setArguments(getDialogBundle(title, "", "", "", true));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View viewDialog) {
        TextView tv_kf_desc = viewDialog.findViewById(R.id.tv_kf_desc);
        String phoneDesc = UserPrefs.getPhoneDesc();
        if (!TextUtils.isEmpty(phoneDesc)) {
            tv_kf_desc.setText(phoneDesc);
        }
        TextView tv_phone = viewDialog.findViewById(R.id.tv_phone);
        TextView tv_cancel = viewDialog.findViewById(R.id.tv_cancel);
        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_phone.setText(title);
        }
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_kefu;
    }
}
