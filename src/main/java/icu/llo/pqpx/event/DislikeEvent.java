package icu.llo.pqpx.event;

/**
 * 不喜欢
 */

public class DislikeEvent {
}
