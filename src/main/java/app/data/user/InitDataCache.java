/*
 * Keeps the init-data JSON and a set of session values in the "init_data" preference group, and
 * builds lookup tables from that JSON when asked. Each map getter re-reads the stored string and
 * parses it with Gson into FaceBookAccount, so nothing is held in memory and a new saveInitData
 * call affects the next lookup. findKeyByValue and findValueByKey pick one of those maps by a
 * numeric selector and search it entry by entry. The tag-list getters turn the tag maps into lists
 * of their values. The remaining accessors store screen size, call-partner details, chat state and
 * timing values as single keys.
 */
package app.data.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.Logger;
import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.FaceBookAccount;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InitDataCache {
    private static Context context = BaseApplication.getAppContext();

    public static void saveInitData(String result) {
        // An empty or null result is not stored, so the previous init JSON stays in place.
        if (!TextUtils.isEmpty(result)) {
            setInitDataJson(result);
        }
    }

    /**
     * 设置屏幕宽度
     */
    public static void setScreenWidth(int sw) {
        SharedPreferenceUtil.setValue(context, "init_data", "screen_width", sw);

    }

    /**
     * 设置屏幕高度
     */
    public static void setScreenHeight(int sh) {
        SharedPreferenceUtil.setValue(context, "init_data", "screen_height", sh);

    }

    /**
     * 获取当前电话对象的Uid
     */
    public static String getVideoCallUid() {
        // The video-call getters in this class return the string "0" when nothing has been stored
        // under their key.
        return SharedPreferenceUtil.getValue(context, "init_data", "video_call_uid", String.valueOf(0));
    }


    /**
     * 设置ChatActivity是否已销毁
     */
    public static void setChatActivityDestroyed(int isDestroy) {
        SharedPreferenceUtil.setValue(context, "init_data", "chat_activity_is_destory", isDestroy);

    }

    /**
     * 设置ChatActivity的账号
     */
    public static void setChatActivityAccount(String account) {
        SharedPreferenceUtil.setValue(context, "init_data", "chat_activity_account", account);
    }


    /**
     * 获取当前电话对象的账号
     */
    public static String getVideoCallAccount() {
        return SharedPreferenceUtil.getValue(context, "init_data", "video_call_account", String.valueOf(0));
    }

    /**
     * 获取当前电话对象的名字
     */
    public static String getVideoCallName() {
        return SharedPreferenceUtil.getValue(context, "init_data", "video_call_name", String.valueOf(0));
    }


    /**
     * 获取当前电话对象的头像地址
     */
    public static String getVideoCallImageUrl() {
        return SharedPreferenceUtil.getValue(context, "init_data", "video_call_imageurl", String.valueOf(0));
    }

    public static void setYejiaoInviteString(int paiedType) {
        // Only paiedType 1 stores the fixed waiting text; any other value stores null under the
        // same key.
        String yejiao_invite_string = paiedType == 1 ? "正在建立连接请稍等......" : null;
        SharedPreferenceUtil.setValue(context, "init_data", "yejiao_invite_string", yejiao_invite_string);
    }


    public static void setSystemIcon(String url) {
        Logger.d("kefuICOn=" + url);
        SharedPreferenceUtil.setValue(context, "init_data", "icon_system", url);
    }

    public static String getSystemIcon() {
        return SharedPreferenceUtil.getValue(context, "init_data", "icon_system", "");
    }


    public static void setYejiaoTime(long t) {
        SharedPreferenceUtil.setValue(context, "init_data", "save_yejiao_time", String.valueOf(t));
    }

    public static long getYejiaoTime() {
        long yejiao_time = 0;
        // The time is kept as a string written by setYejiaoTime through String.valueOf, so 90000
        // is stored as "90000" and read back as 90000L. A missing or empty value gives 0.
        String str_time = SharedPreferenceUtil.getValue(context, "init_data", "save_yejiao_time", null);
        if (!TextUtils.isEmpty(str_time) && str_time.length() > 0) {
            yejiao_time = Long.parseLong(str_time);
        }
        return yejiao_time;
    }

    public static String getYejiaoJson() {
        return SharedPreferenceUtil.getValue(context, "init_data", "yejiao_json", null);
    }

    public static void setYejiaoJson(String json) {
        SharedPreferenceUtil.setValue(context, "init_data", "yejiao_json", json);
    }

    public static void setInitDataJson(String json) {
        SharedPreferenceUtil.setValue(context, "init_data", "init_data_json", json);

    }

    public static String getInitDataJson() {
        // Returns the string "0" when nothing has been saved. getManUserTagMap and
        // getWomanUserTagMap check for a leading "{" before parsing.
        return SharedPreferenceUtil.getValue(context, "init_data", "init_data_json", String.valueOf(0));
    }


    public static Map<String, String> getEducationMap() {
        Map<String, String> educationMap = null;
        // A fresh Gson parse runs on every call, and a null parse result leaves the returned map
        // null.
        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {
            educationMap = account.getEducationMap();
        }

        return educationMap;
    }

    public static Map<String, String> getRelationshipMap() {
        Map<String, String> relationshipMap = null;
        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {
            relationshipMap = account.getRelationshipMap();
        }

        return relationshipMap;
    }

    public static Map<String, String> getIncomeMap() {
        Map<String, String> map = null;
        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {
            map = account.getIncomeMap();
        }

        return map;
    }

    public static Map<String, String> getManUserTagMap() {
        // Any stored text that does not start with "{", such as the "0" default, returns null
        // before Gson is used.
        if (!getInitDataJson().substring(0, 1).equals("{")) {
            return null;
        }
        Map<String, String> map = null;


        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {

            map = account.getManUserTagMap();
        }

        return map;
    }

    public static Map<String, String> getWomanUserTagMap() {
        if (!getInitDataJson().substring(0, 1).equals("{")) {
            return null;
        }
        Map<String, String> map = null;

        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {

            map = account.getWomanUserTagMap();
        }
        if (map != null) {
            // Copying into a TreeMap ordered by String.compareTo sorts the woman tags by key as
            // text, so keys "1", "10" and "2" come out in that order rather than in numeric order.
            Map<String, String> newmap = new TreeMap<String, String>(
                    new Comparator<String>() {
                        public int compare(String obj1, String obj2) {
                            // 升序排序
                            return obj1.compareTo(obj2);
                        }
                    });


            newmap.putAll(map);
            map = newmap;
        }
        return map;
    }

    public static List<String> getManUserTagList() {
        Map<String, String> map = getManUserTagMap();
        // Values are listed in the map's iteration order. A null map gives an empty list, not
        // null.
        List<String> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    public static List<String> getWomanUserTagList() {
        // getWomanUserTagMap returns a sorted copy, so this list follows the text order of the
        // keys.
        Map<String, String> map = getWomanUserTagMap();
        List<String> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }


    public static Map<String, String> getOccupationMap() {
        Map<String, String> map = null;
        FaceBookAccount account = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        if (account != null) {
            map = account.getOccupationMap();
        }

        return map;
    }

    /**
     * @param select 0-教育程度，1-感情状态，2-收入水平，3-行业身份，4-男用户标签，5-女用户标签
     */
    public static String findKeyByValue(String findValue, int select) {
        String key = null;
        Map<String, String> selectMap = null;
        if (select == 0) {
            selectMap = getEducationMap();
        } else if (select == 1) {
            selectMap = getRelationshipMap();
        } else if (select == 2) {
            selectMap = getIncomeMap();
        } else if (select == 3) {
            selectMap = getOccupationMap();
        } else if (select == 4) {
            selectMap = getManUserTagMap();
        } else if (select == 5) {
            selectMap = getWomanUserTagMap();
        }
        // The loop has no break, so when several entries hold findValue, the key of the last one
        // visited is returned. If nothing matches, the result is null.
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (val.equals(findValue)) {
                key = (String) entry.getKey();
            }
        }
        return key;
    }


    /**
     * @param select 0-教育程度，1-感情状态，2-收入水平，3-行业身份
     */
    public static String findValueByKey(String findKey, int select) {
        String value = null;
        Map<String, String> selectMap = null;
        if (select == 0) {
            selectMap = getEducationMap();
        } else if (select == 1) {
            selectMap = getRelationshipMap();
        } else if (select == 2) {
            selectMap = getIncomeMap();
        } else if (select == 3) {
            selectMap = getOccupationMap();
        }
        // Only selectors 0 to 3 choose a map here. Keys are compared with equals, so findKey must
        // match the stored key exactly; for example "2" and "02" are different keys.
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            if (key.equals(findKey)) {
                value = (String) entry.getValue();
            }
        }
        return value;
    }


}
