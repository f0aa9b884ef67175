/*
 * Carries one userId set in the constructor; it shares its simple name with the model IsFollow.
 */
package icu.llo.pqpx.event;

public class IsFollow {

    private String userId;

    public IsFollow(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
