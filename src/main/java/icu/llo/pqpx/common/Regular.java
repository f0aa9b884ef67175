package icu.llo.pqpx.common;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @Describe 正则
 */
public class Regular {
    //region ~~手机号~~

    /**
     * 是否为移动手机号码
     *
     * @param mobile
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isChinaMobile(String mobile) throws PatternSyntaxException {
        // Null or any length other than 11 returns false before the pattern runs.
        if (null == mobile) {
            return false;
        }
        //先判断长度
        if (mobile.length() != 11) {
            return false;
        }
        // 1[3-9]开头 \d代表任意数字 { } 中间是判断个数
        String format = "^(1[3-9]\\d{9}$)";
        // 1, then a digit 3 to 9, then nine digits. 13900000000 matches, 12900000000 does not.
        return Pattern.compile(format).matcher(mobile).matches();
    }
    //endregion
}
