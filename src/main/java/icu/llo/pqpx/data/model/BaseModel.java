/*
 * Base response model holding a success flag stored as a String, not a boolean.
 */
package icu.llo.pqpx.data.model;

public class BaseModel {
    private String isSucceed;

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }
}
