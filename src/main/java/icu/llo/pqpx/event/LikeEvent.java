package icu.llo.pqpx.event;

/**
 * 点赞
 */
public class LikeEvent {
}
