/*
 * Bundles the two search filters, a country text and a list of spoken-language texts, into one
 * mutable object.
 */
package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Search filter sent with user searches.
 */
public class SearchCriteria {
    private String country;
    /**
     * The list is stored and returned as the same reference, so changing it after the setter call
     * also changes the filter. A null list and an empty list are kept distinct.
     */
    private List<String> spokenLanguage;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getSpokenLanguage() {
        return spokenLanguage;
    }

    public void setSpokenLanguage(List<String> spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }
}
