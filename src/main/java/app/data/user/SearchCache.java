/*
 * Rebuilds a SearchCriteria from the "pre_search" group. The country is copied as stored, and the
 * comma-joined spoken-language string is split into a list.
 */
package app.data.user;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class SearchCache {
    private static Context context = BaseApplication.getAppContext();

    public static SearchCriteria getSearchCriteria() {
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setCountry(SharedPreferenceUtil.getValue(context, "pre_search", "search_country", null));
        List<String> spokenLanguage = new ArrayList<>();
        String SpokenLanguage = SharedPreferenceUtil.getValue(context, "pre_search", "search_language", null);
        // A missing or empty string gives an empty list, never null. "en,fr" gives ["en", "fr"];
        // items are not trimmed, so "en, fr" keeps the leading space in " fr".
        if (!TextUtils.isEmpty(SpokenLanguage)) {
            String[] SpokenLanguageArray = SpokenLanguage.split(",");
            if (SpokenLanguageArray.length > 0) {
                for (String item : SpokenLanguageArray
                        ) {
                    spokenLanguage.add(item);
                }
            }
        }
        searchCriteria.setSpokenLanguage(spokenLanguage);
        return searchCriteria;
    }
}
