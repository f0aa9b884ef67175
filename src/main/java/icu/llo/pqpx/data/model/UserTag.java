package icu.llo.pqpx.data.model;

/**
 * A profile tag of a user.
 */
public class UserTag {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
