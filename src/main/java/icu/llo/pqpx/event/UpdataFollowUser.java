package icu.llo.pqpx.event;

/**
 * 关注
 */

public class UpdataFollowUser {
}
