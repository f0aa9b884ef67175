/*
 * Extends BaseModel with one isFollow value, kept as a String rather than a boolean.
 */
package icu.llo.pqpx.data.model;

public class IsFollow extends BaseModel {

    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
