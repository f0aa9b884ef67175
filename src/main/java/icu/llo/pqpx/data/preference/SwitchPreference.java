/*
 * Saves the server's payment switch settings to the "switch" preference file, one int per payment
 * channel. saveSwitch copies all six values from a Switch object at once, and the getters read
 * each one back separately. The per-channel setters are private, so writes happen only through
 * saveSwitch.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.Switch;

public class SwitchPreference {
    private SwitchPreference(){}
    public static final String NAME = "switch";
    private static final String ALLAPYSWITCH = "allpaySwitch";
    private static final String WEIXINPAYSWITCH = "weixinpaySwitch";
    private static final String ALIPAYSWITCH = "alipaySwitch";
    private static final String VIPPAYSWITCH = "vippaySwitch";
    private static final String BEANPAYSWITCH = "beanpaySwitch";
    private static final String WALLETSWITCH = "walletSwitch";
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * A null switch leaves every stored mode untouched.
     */
    public static void saveSwitch(Switch mSwitch){
        if(mSwitch != null){

            SwitchPreference.saveAllPay(mSwitch.getAllpaySwitch());
            SwitchPreference.saveAlipay(mSwitch.getAlipaySwitch());
            SwitchPreference.saveWeixinPay(mSwitch.getWeixinpaySwitch());
            SwitchPreference.saveBeanPay(mSwitch.getBeanpaySwitch());
            SwitchPreference.saveVipPay(mSwitch.getVippaySwitch());
            SwitchPreference.saveWalletPay(mSwitch.getWalletSwitch());

        }
    }

    /**
     * Stores the mode exactly as received. No range check is made, so any int the server sends,
     * including negative ones, is saved.
     */
    private static void saveAllPay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, ALLAPYSWITCH, mode);
    }

    private static void saveAlipay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, ALIPAYSWITCH, mode);
    }

    private static void saveWeixinPay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, WEIXINPAYSWITCH, mode);
    }

    private static void saveBeanPay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, BEANPAYSWITCH, mode);
    }

    private static void saveVipPay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, VIPPAYSWITCH, mode);
    }

    private static void saveWalletPay(int mode){
        SharedPreferenceUtil.setIntValue(mContext, NAME, WALLETSWITCH, mode);
    }
    /**
     * 支付开关值，未保存时返回 -1
     */
    public static int getAllPay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, ALLAPYSWITCH, -1);
    }

    /**
     * Uses the same default as getAllPay, so a stored -1 reads the same as an entry that was never
     * saved.
     */
    public static int getAlipay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, ALIPAYSWITCH, -1);
    }

    public static int getWeixinPay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME,  WEIXINPAYSWITCH, -1);
    }

    public static int getBeanPay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME,  BEANPAYSWITCH, -1);
    }

    public static int getVipPay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, VIPPAYSWITCH, -1);
    }

    public static int getWalletPay(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, WALLETSWITCH, -1);
    }

}
