/*
 * Keeps the user's bean count in the "pre_bean" preference file. saveUserBean copies the count
 * from a UserBean, and getBeanCount reads it back with 0 as the default.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.UserBean;

public class BeanPreference {
    private BeanPreference(){}
    public static final String NAME = "pre_bean";
    public static final String BEAN_COUNT = "bean_count";

    private static Context mContext = BaseApplication.getAppContext();
    /**
     * A null bean leaves the stored count unchanged.
     */
    public static void saveUserBean(UserBean rcvdUserBean){
        if(rcvdUserBean != null){
            setBeanCount(rcvdUserBean.getCounts());
        }
    }

    public static void setBeanCount(int count){
        SharedPreferenceUtil.setIntValue(mContext, NAME, BEAN_COUNT, count);
    }
    public static int getBeanCount(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, BEAN_COUNT, 0);
    }
}
