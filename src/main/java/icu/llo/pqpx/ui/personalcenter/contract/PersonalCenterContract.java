/*
 * Declares PersonalView, the screen interface that PersonalCenterPresenter drives. The presenter
 * calls these setters with values from server responses and switch settings, and uses showToast
 * from ToastBridge for messages.
 */
package icu.llo.pqpx.ui.personalcenter.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.ui.detail.album.UserPhotoAdapter;

public interface PersonalCenterContract {

    interface PersonalView extends ToastBridge {

        void setAccount(String value);

        //头像性别
        void showAvatar(String iconurl, String certifyText);

        /**
         * isMan is false when the user's type is 0 and true for any other type.
         */
        void setGender(boolean isMan);

        void setNickName(String name);

        void setVipDays(int days);

        void setVipType(int viptype);

        void setVipVisible(boolean visible);

        /**
         * The presenter passes both numbers from CheckStatus through unchanged.
         */
        void showAuditStatus(int auditStatus, int showStatus);

        //支付选项的开关
        void setAllPayEnabled(boolean enabled);

        void setBeanPayEnabled(boolean enabled);

        void setWalletEnabled(boolean enabled);

        void setVipPayEnabled(boolean enabled);

        void setRefundHelpEnabled(boolean enabled);

        void setRoseEnabled(boolean enabled);

        /**
         * Called with the opposite of the requested state when a status update fails, which puts
         * the switch back.
         */
        void setPayTypeChecked(boolean checked);

        //收入
        void setMonthlyIncome(String income);

        void setIncomeBalance(String balance);

        //视频 语音价格
        void showPhoto(String videoPrice, int audioPrice);

        //余额
        void showBalance(float balance);

        //虚拟币
        void showUserBean(String beanNumber, String dayBeanNumber);

        /**
         * The presenter shows this before a photo upload and hides it on both success and error.
         */
        void showLoading();

        void hideLoading();

        //相册
        void setAdapter(UserPhotoAdapter adapter);

    }
}
