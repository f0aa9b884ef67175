/*
 * Looks up strings in lists of string maps and splits comma-separated text. getMapValue reads a
 * map's first entry, which getMapListString and getSignkey rely on, while getSignValue scans every
 * entry; both sign lookups walk the list from Util.getSignString and keep the last match rather
 * than stopping at the first.
 */
package icu.llo.pqpx.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsUtils {
    public ParamsUtils() {
    }

    /**
     * Only the first entry the iterator yields is read; an empty map makes next() throw, and a
     * null or empty value becomes null.
     */
    private static String getMapValue(Map<String, String> m) {
        String str = (m.entrySet().iterator().next()).getValue();
        return !TextUtils.isEmpty(str) ? str : null;
    }

    private static String getMapKey(Map<String, String> m) {
        String str = (m.entrySet().iterator().next()).getKey();
        return !TextUtils.isEmpty(str) ? str : null;
    }

    /**
     * One element per map in list order; a map whose first value is empty adds a null rather than
     * being skipped.
     */
    public static List<String> getMapListString(List<Map<String, String>> maps) {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < maps.size(); i++) {
            list.add(getMapValue(maps.get(i)));
        }
        return list;
    }

    public static String getSignkey(String value) {
        String key = null;
        List<Map<String, String>> list = Util.getSignString();

        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            String keyValue = ParamsUtils.getMapValue(map);
            if (keyValue.equals(value)) {
                // A fresh iterator yields the same first entry getMapValue read, so the key
                // returned pairs with the matched value.
                key = iterator.next().getKey();
            }
        }
        return key;
    }

    public static String getSignValue(String key) {
        String str = null;
        List<Map<String, String>> list = Util.getSignString();

        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String mapKey = next.getKey();
                String mapVlue = next.getValue();
                if (mapKey.equals(key)) {
                    str = mapVlue;
                }
            }
        }
        return str;
    }

    public static List<String> getLanguageList(String language) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces: "en,zh," gives [en, zh], but "en,,zh" keeps an
        // empty middle element.
        String[] split = language.split(",");

        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }

        return list;
    }
}
