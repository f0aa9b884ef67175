package icu.llo.pqpx.data.model;

/**
 * Reply model for the follower and following lists.
 */
public class FollowUser extends BaseModel {
}
