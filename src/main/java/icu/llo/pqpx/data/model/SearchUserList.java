/*
 * Wraps the user list of a search or recommendation reply in a single field.
 */
package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for user searches and recommendations.
 */
public class SearchUserList extends BaseModel {
    /**
     * Null when the reply carried no list, so check for null before iterating.
     */
    private List<SearchUser> searchUserList;

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }

    public void setSearchUserList(List<SearchUser> searchUserList) {
        this.searchUserList = searchUserList;
    }
}
