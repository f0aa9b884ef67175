/*
 * Stores the bean count from a UserBean and copies it into GiftCache's diamond count, so both
 * stores hold the same number after each setBeanCount call.
 */
package app.data.user;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.UserBean;

public class BeanCache {
    private static Context context = BaseApplication.getAppContext();

    public static void saveBean(UserBean data) {
        if (data != null) {
            setBeanCount(data.getCounts());
        }
    }

    public static void setBeanCount(int counts) {
        SharedPreferenceUtil.setValue(context, "pre_bean", "bean_count", counts);
        // Keeps GiftCache.getDionmadsNum equal to the bean count just written.
        GiftCache.setDionmadsNum(counts);
    }

    public static int getBeanCount() {
        return SharedPreferenceUtil.getValue(context, "pre_bean", "bean_count", 0);
    }

}
