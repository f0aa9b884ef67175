/*
 * Shows the phone-fee description layout as a dialog fragment. Its only interaction is the cancel
 * text, which notifies an optional listener and then closes the dialog.
 */
package icu.llo.pqpx.ui.dialog.purchase;

import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import icu.llo.pqpx.R;
import app.ui.dialog.DialogClickListener;

public class PhoneFeeDesDialog extends BaseDialogFragment {
    private DialogClickListener listener;

    /**
     * The listener is stored in a field on the new instance and not in the arguments bundle. The
     * bundle carries only empty strings and a true flag.
     */
    public static PhoneFeeDesDialog newInstance(DialogClickListener listener) {
        PhoneFeeDesDialog alipayDialog = new PhoneFeeDesDialog();
        alipayDialog.listener = listener;
        alipayDialog.setArguments(getDialogBundle("", "",
                "", "", true));
        return alipayDialog;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null. In that case the click still dismisses the dialog.
                if (listener != null) {
                    listener.onCancel(view);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_phone_fee_des;
    }
}
