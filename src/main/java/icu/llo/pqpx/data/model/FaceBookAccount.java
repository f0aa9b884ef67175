/*
 * Carries six lookup tables, each mapping a stored option key to the text shown for it: education,
 * relationship, income, occupation and two sets of user tags. The getters return the held maps
 * themselves, so callers share them and any change made through a getter is seen by every holder
 * of this object.
 */
package icu.llo.pqpx.data.model;

import java.util.Map;

/**
 * Init data: the option maps (key to shown text) for the profile fields.
 */
public class FaceBookAccount {
    /**
     * Each map stays null until it is set, so a reply without that field leaves its getter
     * returning null.
     */
    private Map<String, String> educationMap;
    private Map<String, String> relationshipMap;
    private Map<String, String> incomeMap;
    private Map<String, String> occupationMap;
    /**
     * Tags come as two separate maps, one for men and one for women, and nothing in this class
     * chooses between them.
     */
    private Map<String, String> manUserTagMap;
    private Map<String, String> womanUserTagMap;

    public Map<String, String> getEducationMap() {
        return educationMap;
    }

    public void setEducationMap(Map<String, String> educationMap) {
        this.educationMap = educationMap;
    }

    public Map<String, String> getRelationshipMap() {
        return relationshipMap;
    }

    public void setRelationshipMap(Map<String, String> relationshipMap) {
        this.relationshipMap = relationshipMap;
    }

    public Map<String, String> getIncomeMap() {
        return incomeMap;
    }

    public void setIncomeMap(Map<String, String> incomeMap) {
        this.incomeMap = incomeMap;
    }

    public Map<String, String> getOccupationMap() {
        return occupationMap;
    }

    public void setOccupationMap(Map<String, String> occupationMap) {
        this.occupationMap = occupationMap;
    }

    public Map<String, String> getManUserTagMap() {
        return manUserTagMap;
    }

    public void setManUserTagMap(Map<String, String> manUserTagMap) {
        this.manUserTagMap = manUserTagMap;
    }

    public Map<String, String> getWomanUserTagMap() {
        return womanUserTagMap;
    }

    public void setWomanUserTagMap(Map<String, String> womanUserTagMap) {
        this.womanUserTagMap = womanUserTagMap;
    }
}
