/*
 * Opens the diamond purchase dialog through CustomDialogAboutPay as soon as the activity is
 * created; it sets no layout of its own.
 */
package app.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import icu.llo.pqpx.common.CustomDialogAboutPay;

public class PurchaseDialogActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialogAboutPay.purchaseDiamondShow(this, 10);
    }
}
