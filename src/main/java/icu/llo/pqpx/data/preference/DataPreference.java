package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;

/**
 * Gen-B stored values that belong to no user record: the anchor's mass call times (when the
 * running mass call went out, when the last voice mass call was sent) and whether the video call
 * screen has left the foreground.
 */
public class DataPreference {
    private DataPreference() {
    }

    public static final String NAME = "pre_data";
    private static final String MASS_CALL_TIME = "mass_call_time";
    private static final String MASS_CALL_CURRENT_TIME = "mass_call_current_time";
    private static final String NO_SEE_VIDEO = "no_see_video";

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    /** When the running mass call went out (ms); 0 when none runs. */
    public static void saveTime(long time) {
        SharedPreferenceUtil.setLongValue(context(), NAME, MASS_CALL_TIME, time);
    }

    public static long getTime() {
        return SharedPreferenceUtil.getLongValue(context(), NAME, MASS_CALL_TIME, 0L);
    }

    /** When the last mass call was sent (ms), for the wait between two; 0 when none is pending. */
    public static void saveCurrentTime(long time) {
        SharedPreferenceUtil.setLongValue(context(), NAME, MASS_CALL_CURRENT_TIME, time);
    }

    public static long getCurrentTime() {
        return SharedPreferenceUtil.getLongValue(context(), NAME, MASS_CALL_CURRENT_TIME, 0L);
    }

    /** Whether the video call screen has gone to the background. */
    public static void saveNoSeeVideo(boolean noSee) {
        SharedPreferenceUtil.setBooleanValue(context(), NAME, NO_SEE_VIDEO, noSee);
    }

    /** The male user tags' values from the init data (see InitDataCache); empty when none. */
    public static java.util.List<String> getManUserTagValue() {
        return app.data.user.InitDataCache.getManUserTagList();
    }

    /** The female user tags' values in ascending key order; empty when none. */
    public static java.util.List<String> getWomanUserTagValue() {
        return app.data.user.InitDataCache.getWomanUserTagList();
    }

    /** The relationship (marital status) texts from the init data; empty when none. */
    public static java.util.List<String> getRelationshipMapValue() {
        java.util.Map<String, String> map;
        try {
            map = app.data.user.InitDataCache.getRelationshipMap();
        } catch (RuntimeException e) {
            // No init data stored yet (the stored default is not a JSON object).
            map = null;
        }
        return map == null ? new java.util.ArrayList<String>() : new java.util.ArrayList<>(map.values());
    }

    /** Weights offered by the pickers, in kg: "35" to "120". */
    public static java.util.List<String> getWeight() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int kg = 35; kg <= 120; kg++) {
            list.add(String.valueOf(kg));
        }
        return list;
    }

    /** Heights offered by the pickers: "140cm" to "200cm". */
    public static java.util.List<String> getInchCmList() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int cm = 140; cm <= 200; cm++) {
            list.add(cm + "cm");
        }
        return list;
    }
}
