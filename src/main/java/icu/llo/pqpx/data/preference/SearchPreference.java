/*
 * Stores the user's search filters, a country and a comma-joined list of languages, in the
 * "pre_search" preference file and turns them into a SearchCriteria on request.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class SearchPreference {
    private SearchPreference(){}
    public static final String NAME = "pre_search";
    private static final String COUNTRY = "search_country";
    private static final String LANGUAGE = "search_language";

    private static Context mContext = BaseApplication.getAppContext();

    public static void saveSearchCountry(String country){
        SharedPreferenceUtil.setStringValue(mContext, NAME, COUNTRY, country);
    }

    /**
     * The languages are taken as one string. getSearchCriteria splits it on commas, so callers
     * must join several languages that way.
     */
    public static void saveSearchLanguage(String language){
        SharedPreferenceUtil.setStringValue(mContext, NAME, LANGUAGE, language);
    }

    /**
     * Always returns a non-null language list, while the country may be null. For "en,fr" the list
     * is [en, fr]; a null or empty value, or ",", gives an empty list, since split drops trailing
     * empty pieces.
     */
    public static SearchCriteria getSearchCriteria(){
        SearchCriteria criteria = new SearchCriteria();
        criteria.setCountry(SharedPreferenceUtil.getStringValue(mContext, NAME, COUNTRY, null));
        List<String> list = new ArrayList<>();
        String strLan = SharedPreferenceUtil.getStringValue(mContext, NAME, LANGUAGE, null);
        if (!TextUtils.isEmpty(strLan)) {
            String[] lanArr = strLan.split(",");
            if (lanArr.length > 0) {
                for (String s : lanArr) {
                    list.add(s);
                }
            }
        }
        criteria.setSpokenLanguage(list);
        return criteria;
    }
}
