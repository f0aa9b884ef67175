/*
 * Stores and reads typed values in the app's default SharedPreferences. Each call fetches the
 * preferences through the application context from BaseApplication, and every write goes through
 * an editor and commit, so it reaches storage synchronously before the method returns. Reads
 * return the caller's default when a key is absent, or null for strings. The single instance is
 * created lazily on the first getInstance call.
 */
package icu.llo.pqpx.common;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import icu.llo.pqpx.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;

public class PreferencesTools {
    /**
     * Created on first use without locking; the class holds no data of its own, since all values
     * live in SharedPreferences.
     */
    private static PreferencesTools instance;

    public static PreferencesTools getInstance(){
        if(instance==null){
            instance = new PreferencesTools();
        }
        return instance;
    }

    /**
     * Looked up anew on every call rather than kept in a field.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    private Editor getEditor() {
        SharedPreferences sp = this.getPreferences();
        return sp != null ? sp.edit() : null;
    }

    public void putBoolean(String key, boolean isTrue) {
        Editor edit = this.getEditor();
        if (edit != null) {
            edit.putBoolean(key, isTrue);
            // commit writes on the calling thread, and its boolean result is not checked here.
            edit.commit();
        }

    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = this.getPreferences();
        return sp.getBoolean(key, def);
    }

    public void remove(String key) {
        Editor edit = this.getEditor();
        if (edit != null) {
            edit.remove(key);
            edit.commit();
        }

    }

    public void putString(String key, String value) {
        Editor edit = this.getEditor();
        if (edit != null) {
            edit.putString(key, value);
            edit.commit();
        }

    }

    public String getString(String key) {
        SharedPreferences sp = this.getPreferences();
        return sp.getString(key, (String)null);
    }

    public void putInt(String key, int value) {
        Editor edit = this.getEditor();
        if (edit != null) {
            edit.putInt(key, value);
            edit.commit();
        }

    }

    public int getInt(String key, int def) {
        SharedPreferences sp = this.getPreferences();
        return sp.getInt(key, def);
    }

    public void putLong(String key, long value) {
        Editor edit = this.getEditor();
        if (edit != null) {
            edit.putLong(key, value);
            edit.commit();
        }

    }

    public long getLong(String key, long def) {
        SharedPreferences sp = this.getPreferences();
        return sp.getLong(key, def);
    }

    /**
     * Writes every supported entry through one editor and a single commit, so one write covers the
     * whole map.
     */
    public void putHashMap(HashMap<String, Object> hashMap) {
        if (hashMap != null) {
            Editor edit = this.getEditor();
            if (edit != null) {
                Iterator localIterator = hashMap.keySet().iterator();

                while(localIterator.hasNext()) {
                    String key = (String)localIterator.next();
                    Object value = hashMap.get(key);
                    // Each value's runtime type picks the putter, so 5L goes to putLong and 5 to
                    // putInt. Only Long, Integer, String and Boolean are stored; any other type,
                    // such as a Double, or a null value is skipped without notice.
                    if (value instanceof Long) {
                        edit.putLong(key, ((Long)value).longValue());
                    } else if (value instanceof Integer) {
                        edit.putInt(key, ((Integer)value).intValue());
                    } else if (value instanceof String) {
                        edit.putString(key, (String)value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(key, ((Boolean)value).booleanValue());
                    }
                }

                edit.commit();
            }

        }
    }
}
