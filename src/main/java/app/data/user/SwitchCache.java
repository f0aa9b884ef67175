/*
 * Saves the payment and wallet switch flags from a Switch object as ints in the "switch" group.
 * saveSwitch writes all six together, and the getters read back the all-pay, Alipay and VIP flags.
 */
package app.data.user;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.Switch;

public class SwitchCache {
    private static Context context = BaseApplication.getAppContext();

    public static void saveSwitch(Switch fSwitch) {
        // A null Switch writes nothing, so the previous flags remain.
        if (fSwitch != null) {
            setAllpaySwitch(fSwitch.getAllpaySwitch());
            setAlipaySwitch(fSwitch.getAlipaySwitch());
            setWeixinpaySwitch(fSwitch.getWeixinpaySwitch());
            setBeanpaySwitch(fSwitch.getBeanpaySwitch());
            setVippaySwitch(fSwitch.getVippaySwitch());
            setWalletSwitch(fSwitch.getWalletSwitch());
        }
    }


    private static void setAllpaySwitch(int allpaySwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "allpaySwitch", allpaySwitch);
    }


    private static void setAlipaySwitch(int alipaySwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "alipaySwitch", alipaySwitch);
    }


    private static void setWeixinpaySwitch(int weixinpaySwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "weixinpaySwitch", weixinpaySwitch);
    }


    private static void setBeanpaySwitch(int beanpaySwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "beanpaySwitch", beanpaySwitch);
    }


    private static void setVippaySwitch(int vippaySwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "vippaySwitch", vippaySwitch);
    }


    private static void setWalletSwitch(int walletSwitch) {
        SharedPreferenceUtil.setValue(context, "switch", "walletSwitch", walletSwitch);
    }

    public static int getAllpaySwitch() {
        // -1 is returned until saveSwitch has stored this key, which lets callers tell an unset
        // flag from any stored value other than -1.
        return SharedPreferenceUtil.getValue(context, "switch", "allpaySwitch", -1);
    }

    public static int getAlipaySwitch() {
        return SharedPreferenceUtil.getValue(context, "switch", "alipaySwitch", -1);
    }

    public static int getVippaySwitch() {
        return SharedPreferenceUtil.getValue(context, "switch", "vippaySwitch", -1);
    }
}
