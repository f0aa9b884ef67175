package icu.llo.pqpx.event;

/**
 * 用户标签的视频事件
 */
public class UserTagVideoEvent {
}
